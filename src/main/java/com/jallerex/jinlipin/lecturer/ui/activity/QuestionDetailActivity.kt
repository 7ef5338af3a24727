/*
 * Shows one record, identified by the "tiwenId" intent extra, and reloads it through
 * QuestionDetailPresenter on every onResume, so changes made in the screens it opens show up on
 * return. getQuestionDetail receives the loaded bean and fills the header, image grid, voice clip
 * and answer area, binding the click listeners against that bean each time. Taps go to the
 * presenter (foucs, qiangda, getQidaReason), and qiangdaSuccess and getQidaReason handle their
 * results. The CounterWindow choice is routed by zhuiWenNum, which the latest load stores. The
 * shared MediaPlayerManager is released in onDestroy.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.manager.MediaPlayerManager
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.PictureUtil
import com.talvetra.basemodel.apublic.util.TextUtl
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.adapter.AnswerQuestionAdapter
import com.jallerex.jinlipin.lecturer.ui.adapter.ImgAdapter
import com.jallerex.jinlipin.lecturer.ui.api.bean.QidaReasonBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionDetailBean
import com.jallerex.jinlipin.lecturer.ui.presenter.QuestionDetailPresenter
import com.jallerex.jinlipin.lecturer.ui.widget.CounterWindow
import kotlinx.android.synthetic.main.activity_lecturer_question_detail.*

class QuestionDetailActivity : BaseActivity<QuestionDetailActivity, QuestionDetailPresenter>() {
    // Read once in initView, and 0 when the extra is absent; it is sent with every presenter
    // request and put into the bundles for the next screens.
    var tiwenId:Int=0
    // Copied from zhuiwen_nums only when is_qiangda is 1; getQidaReason sends counterQuestion when
    // it is 0 and counterzhuiwen otherwise.
    var zhuiWenNum=0

    override fun getLayout(): Int = R.layout.activity_lecturer_question_detail

    override fun initPresenter(): QuestionDetailPresenter = QuestionDetailPresenter()
    override fun initView() {
        super.initView()
        tiwenId=intent.getIntExtra("tiwenId",0)
        // Bound before any data arrives; getQuestionDetail may bind the same action again.
        tvCounter.setOnClickListener {
            mPresenter?.getQidaReason()
        }
        head.setOnBackListener {
            finish()
        }
        // Runs on the layout's placeholder text; it runs again after the real title and tag are
        // set.
        TextUtl.calculateTag2(tvLeft,tvQuesitionTitle,tvQuesitionTitle.text.toString())
    }
    override fun onResume() {
        super.onResume()
        // Loads in onResume rather than initView, so returning from an answer screen shows fresh
        // data.
        mPresenter?.getQuestionDetail(tiwenId)

    }
    // Kept so qiangdaSuccess can pass the last loaded bean and its type on.
    var data:QuestionDetailBean.DataBean?=null
    var type=1
    fun getQuestionDetail(data:QuestionDetailBean.DataBean){
        type=data!!.type
        this.data=data
        Glide.with(this).load(data.user_portrait).apply(RequestOptions.circleCropTransform()).skipMemoryCache(false).into(ivIcon)
        tvName.text=data!!.user_nick_name
        tvFocus.text= if (data.is_guanzhu==0)"+ 关注" else "已关注"
        tvQuesitionTitle.text=data.title
        tvLeft.text=data.category_title
        var list=ArrayList<String>()
        // images is a comma-separated list, so "a.jpg,b.jpg" gives two entries, a 3-column grid
        // and the type_3 item layout; a single entry gets 1 column and type_1; an empty string
        // leaves the list empty.
        if (!TextUtils.isEmpty(data.images)){
            list.addAll(data.images.split(","))
        }
        listImg.layoutManager=GridLayoutManager(this,if (list.size==1)1 else 3)
        var adapter= ImgAdapter(this,list, if (list.size!=1) R.layout.item_lecturer_list_note_type_3_img_list else R.layout.item_lecturer_list_note_type_1_img_list)
        listImg.adapter=adapter
        adapter.setOnItemClickListener { view, holder, position ->
            PictureUtil.showPicturePreview(list,this,position)
        }
        TextUtl.calculateTag2(tvLeft,tvQuesitionTitle,tvQuesitionTitle.text.toString())
        tvContent.text=data.content
        tvTime.text=data.add_time
        tvBrowse.text="${data.tiwen_browse}人浏览"
        // is_pingjia 1 gives an orange label and 0 hides it; any other value shows the gray label.
        tvQuesition.text= if (data.is_pingjia==1)"满意回答" else "不满意"
        tvQuesition.setBackgroundResource(if (data.is_pingjia==1) R.drawable.shap_button_orange_10 else R.drawable.shap_gray_bg_11)
        tvQuesition.visibility= if (data.is_pingjia==0) View.GONE else View.VISIBLE

        // The local is_guanzhu flag flips only inside the presenter callback, so the button
        // toggles without a reload; a null user_id is sent as 0.
        tvFocus.setOnClickListener {
            mPresenter?.foucs((data.user_id?:"0").toInt()){
                if (data.is_guanzhu==0){
                    data.is_guanzhu=1
                    ToastUtil.showToast("关注成功")
                }else{
                    data.is_guanzhu=0
                    ToastUtil.showToast("取消关注成功")
                }

                tvFocus.text= if (data.is_guanzhu==0)"+ 关注" else "已关注"
            }
        }
        // The voice row is shown only for a non-empty yuyin and is otherwise left as the layout
        // set it.
        if (!TextUtils.isEmpty(data.yuyin)){
            itemRecordTime.visibility=View.VISIBLE
            tvRecordTime.text= data!!.yuyin_time

            itemRecordTime.setOnClickListener {
                // Shows the animated icon while playing; the completion listener puts the static
                // icon back.
                Glide.with(this).asGif().load(R.mipmap.icon_yuyin_dong).into(ivYuyin)
                MediaPlayerManager.getInstance().play(data!!.yuyin,object :MediaPlayerManager.OnPlayingCompeleteListener{
                    override fun playingCompelete() {
                        ivYuyin.setImageResource(R.mipmap.icon_yuyin)
                    }
                })
            }
        }
        // With is_qiangda 1 the teacher and the answers are shown; otherwise the answer button
        // calls qiangda instead.
        if (data.is_qiangda==1){
            teachItem.visibility=View.VISIBLE
            itemNoAnswer.visibility=View.GONE
            Glide.with(this).load(data.teacher_portrait).apply(RequestOptions.circleCropTransform().skipMemoryCache(false)).into(ivAnswerIcon)
            tvAnswerName.text =data.teacher_name
            tvAnswerCert.text=data.label_name
            if (data.huida_list.size>0){
                tvGoOn.visibility=View.GONE
                tvAswerTime.visibility=View.VISIBLE

                if (data.huida_list.size>0) {
                    tvAswerTime.visibility=View.VISIBLE
                    // The answer time is taken from the first entry of huida_list.
                    tvAswerTime.text=data.huida_list.get(0).huida_time
                    recyclerList.layoutManager=LinearLayoutManager(this)
                    val huidaList = data.huida_list
                    recyclerList.adapter= AnswerQuestionAdapter(this,huidaList)
                }
            }else{
                tvAswerTime.visibility=View.INVISIBLE
                tvGoOn.visibility=View.VISIBLE
                itemAnswer.visibility=View.GONE
            }
            zhuiWenNum=data!!.zhuiwen_nums
            // The range is inclusive, so values 0, 1 and 2 keep the answer row; any other value
            // hides it.
            if (data!!.zhuiwen_num in 0..2) {
                if (data.zhuiwen_nums==0){
                    itemAnswer.visibility=View.GONE
                    tvGoOn.visibility=View.VISIBLE
                }else{
                    tvGoOn.visibility=View.GONE
                    itemAnswer.visibility=View.VISIBLE
                }
                tvAnser.text="继续回答"
                tvCounter.text = "驳回追问"

                tvAnser.setOnClickListener {
                    // Only the last entry counts: when its type is 1, another answer is refused
                    // until a newer entry of another type arrives.
                    val type = data!!.huida_list[data.huida_list.size-1].type
                    if (type==1){
                        ToastUtil.showToast("不可连续回答，请等待新的追问")
                        return@setOnClickListener
                    }
                    LgUtil.e("type $type")
                    val bundle=Bundle()
                    bundle.putInt("tiwenId",tiwenId)
                    toActivity(AskQuestionActivity::class.java,bundle)
                }

                tvCounter.setOnClickListener {
                    mPresenter?.getQidaReason()
                }
            } else
                itemAnswer.visibility=View.GONE
        }else{
            tvGoOn.visibility=View.GONE
            itemAnswer.visibility=View.VISIBLE
            itemNoAnswer.visibility=View.VISIBLE
            teachItem.visibility=View.GONE
            // On success, qiangdaSuccess opens the answer screen.
            tvAnser.setOnClickListener {
                mPresenter?.qiangda(tiwenId)
            }

        }
        // is_status 3 hides the whole bottom bar.
        if (data.is_status==3){
            itemBottom.visibility=View.GONE
        }

        tvXueFen.text=data!!.dengji_title
        tvGoOn.setOnClickListener {
            // Applies the same rule as tvAnser but also allows an empty list, then passes tiwenId,
            // type and the Serializable bean on.
            if (data.huida_list.size>0 && data.huida_list[data.huida_list.size-1].type==1){
                ToastUtil.showToast("不可连续回答，请等待新的追问")
                return@setOnClickListener
            }
            val bundle=Bundle()
            bundle.putInt("tiwenId",tiwenId)
            bundle.putInt("type",type)
            bundle.putSerializable("data",data)
            toActivity(AnserQuestionActivity::class.java,bundle)
        }
    }

    // Opens the same screen with the same extras as tvGoOn, using the stored data and type.
    fun qiangdaSuccess() {
        val bundle=Bundle()
        bundle.putInt("tiwenId",tiwenId)
        bundle.putInt("type",type)
        bundle.putSerializable("data",data)
        toActivity(AnserQuestionActivity::class.java,bundle)
    }

    override fun onDestroy() {
        // Stops shared playback before the activity is torn down.
        MediaPlayerManager.getInstance().release()
        super.onDestroy()
    }

    fun getQidaReason(data: List<QidaReasonBean.DataBean>) {
        // The chosen reason goes to whichever counter request zhuiWenNum selects.
        val counterWindow = CounterWindow(this,data)
        counterWindow.setOnConterSelectClickListener { reason ->
            if (zhuiWenNum==0)
                mPresenter?.counterQuestion(tiwenId,reason)
            else
                mPresenter?.counterzhuiwen(tiwenId,reason)
        }
        counterWindow.show()
    }
}
