/*
 * Shows the detail page of one of the user's own questions, loaded by id from the "tiwenId" intent
 * extra each time the screen resumes. The presenter fetches the question and calls back
 * getMyAskDetail, which first fills the question section through setQuestionDetail. It then
 * switches the answer, reject and reward views according to is_qiangda and is_status. Clicks on
 * the reward, rating and follow-up views either go back to the presenter or open other activities.
 * The isXuanShan flag is shared between the detail setup, the reward click and xuanShanSuccess.
 */
package com.jallerex.jinlipin.ui.activity.study

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.manager.MediaPlayerManager
import com.talvetra.basemodel.apublic.util.PictureUtil
import com.talvetra.basemodel.apublic.util.TextUtl
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.AskDetailBean
import com.jallerex.jinlipin.presenter.MyStudyQuestionDetailPresenter
import com.jallerex.jinlipin.ui.activity.ask.AskActivity
import com.jallerex.jinlipin.ui.adapter.AnswerQuestionAdapter
import com.jallerex.jinlipin.ui.adapter.ImgAdapter
import com.jallerex.jinlipin.ui.widget.XuanShanWindow
import kotlinx.android.synthetic.main.activity_mystudy_detail.*

class MyStudyQuestionDetailAty : BaseActivity<MyStudyQuestionDetailAty, MyStudyQuestionDetailPresenter>() {

    // True once a reward exists, either because xuanshang_jindou was above zero or because
    // xuanShanSuccess ran; while true, tapping tvXuanShan opens no window.
    var isXuanShan = false

    override fun getLayout() = R.layout.activity_mystudy_detail

    override fun initPresenter() = MyStudyQuestionDetailPresenter()

    // tvFoucs stays hidden here, but setQuestionDetail shows tvQuesition again whenever is_pingjia
    // is not 0.
    override fun initView() {
        super.initView()

        //隐藏评价结果和关注按钮
        tvQuesition.visibility = View.GONE
        tvFoucs.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Reloading in onResume rather than once in initView refreshes the page after returning
        // from AskActivity or AskQuestionActivity; if the extra is absent the id sent is 0.
        mPresenter?.getMyAskDetail(intent.getIntExtra("tiwenId", 0))
    }

    // Presenter callback. When is_qiangda is 0, only is_status 0 and 4 change the answer views,
    // and any other status leaves them as they were.
    fun getMyAskDetail(data: AskDetailBean.DataBean) {
        //问题详情
        setQuestionDetail(data)

        if (data.is_qiangda == 0) {
            //待抢答
            when (data.is_status) {
                0 -> setNoAnswerState(data)
                4 -> setRejectState(data)
            }
        } else {
            itemTeacher.visibility = View.VISIBLE
            Glide.with(this).load(data.teacher_portrait).apply(RequestOptions.circleCropTransform())
                .skipMemoryCache(false).into(ivAnswerIcon)
            tvAnswerName.text = data.teacher_name
            tvAnswerCert.text = data.label_name

            if (data.huida_list.size > 0) {
                tvAnswerTime.visibility = View.VISIBLE
                tvAnswerTime.text = data.huida_list?.get(0)?.huida_time

                // list is the bean's own huida_list, so the liyou entry (type 3, no images,
                // liyou_time as its time) is added to the data itself as its last row.
                var list = data.huida_list
                if (!TextUtils.isEmpty(data.liyou)) {
                    val huidaBean = AskDetailBean.DataBean.HuidaListBean()
                    huidaBean.type = 3
                    huidaBean.contents = data.liyou
                    huidaBean.imgs = ""
                    huidaBean.huida_time = data.liyou_time
                    list?.add(huidaBean)
                }
                val manager = LinearLayoutManager(this)
                recyclerList.layoutManager = manager
                val adapter = AnswerQuestionAdapter(this, list)
                recyclerList.adapter = adapter
                // Auto-measure plus disabled nested scrolling let the list take the height of all
                // its rows, so it does not scroll on its own.
                manager.isAutoMeasureEnabled = true
                recyclerList.isNestedScrollingEnabled = false
            }

            when (data.is_status) {
                1 -> {
                    // Status 1: the "no answer" text shows only when there are no replies, and the
                    // rating area only when there is at least one.
                    tvNoAnswer.visibility = if (data.huida_list.size > 0) View.GONE else View.VISIBLE
                    tvUpdate.visibility = View.GONE
                    tvXuanShan.visibility = View.GONE
                    itemRejected.visibility = View.GONE

                    itemComment.visibility = if (data.huida_list.size > 0) View.VISIBLE else View.GONE
                }
                2 ->
                    //再次提问
                    setAnswerState(data)
                // Status 3 hides the bottom bar and shows the teacher's liyou as the reason for
                // giving up, but only when there are no replies.
                3 -> {
                    itemBottom.visibility = View.GONE
                    if (data.huida_list.size == 0) {
                        itemRejected.visibility = View.VISIBLE
                        tvRejectedTitle.text = "老师放弃回答您的问题"
                        tvRejected.text = "放弃原因：${data.liyou}"
                    }
                }
            }
        }
    }

    //追问即再次提问
    private fun setAnswerState(data: AskDetailBean.DataBean) {
        // The data parameter is not read, so the result depends only on the fixed visibility set
        // here.
        tvNoAnswer.visibility = View.GONE
        tvUpdate.visibility = View.GONE
        tvXuanShan.visibility = View.GONE
        itemRejected.visibility = View.GONE

        itemComment.visibility = View.VISIBLE
    }

    //驳回后的修改
    private fun setRejectState(data: AskDetailBean.DataBean) {
        // A rejected question hides the teacher card and offers tvUpdate, which passes the whole
        // bean as a Serializable under "data" to AskActivity for editing.
        itemTeacher.visibility = View.GONE

        tvNoAnswer.visibility = View.GONE
        tvUpdate.visibility = View.VISIBLE
        tvXuanShan.visibility = View.GONE
        itemRejected.visibility = View.VISIBLE
        tvRejected.text = "驳回原因：${data.liyou}"
        itemComment.visibility = View.GONE

        tvUpdate.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            toActivity(AskActivity::class.java, bundle)
        }
    }

    //问题详情
    private fun setQuestionDetail(data: AskDetailBean.DataBean) {
        // images is a comma-separated string. For example, "a.jpg,b.jpg" gives two entries in a
        // 3-column grid, and a single image gets one column and the one-image layout. An empty
        // string leaves the list empty.
        Glide.with(this).load(data.user_portrait).apply(RequestOptions.circleCropTransform().skipMemoryCache(false)).into(icon)
        tvName.text = data.user_nick_name
        val imgList = ArrayList<String>()
        if (!TextUtils.isEmpty(data.images))
            imgList.addAll(data.images.split(","))
        listImg.layoutManager = GridLayoutManager(this,
            if (imgList.size == 1) 1 else 3)
        val adapterImg = ImgAdapter(this, imgList, if (imgList.size == 1) R.layout.item_list_one_img else R.layout.item_list_note_type_3_img_list)
        listImg.adapter = adapterImg
        adapterImg.setOnItemClickListener { view, holder, position ->
            PictureUtil.showPicturePreview(imgList, this, position)
        }
        tvQuesitionTitle.text = data.title
        tvLeft.text = data.category_title
        tvContent.text = data.content
        tvTime.text = data.add_time
        tvBrowse.text = "${data.tiwen_browse}人浏览"

        //语音
        if (!TextUtils.isEmpty(data.yuyin)) {
            itemRecordTime.visibility = View.VISIBLE
            tvRecordTime.text = data.yuyin_time
            itemRecordTime.setOnClickListener {
                // The animated GIF runs while the clip plays, and the completion callback puts the
                // static icon back.
                Glide.with(this).asGif().load(R.mipmap.icon_yuyin_dong).into(ivYuyin)
                MediaPlayerManager.getInstance().play(data.yuyin) {
                    ivYuyin.setImageResource(R.mipmap.icon_yuyin)
                }
            }
        }
        TextUtl.calculateTag2(tvLeft, tvQuesitionTitle!!, tvQuesitionTitle?.text.toString())

        //是否可以追问
        tvAsk.setOnClickListener {
            // A follow-up is refused while the last reply has type 2. For example, types [1, 2]
            // give the toast, and [2, 1] open AskQuestionActivity.
            if (data.huida_list.size > 0 && data.huida_list.get(data.huida_list.size - 1).type == 2) {
                ToastUtil.showToast("不可连续追问，请等待老师回答")
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putInt("tiwenId", data.tiwen_id)
            toActivity(AskQuestionActivity::class.java, bundle)
        }
        // With zhuiwen_num = 3 the button becomes INVISIBLE, keeping its space, and with 2 it
        // stays visible.
        tvAsk.visibility = if (data.zhuiwen_num > 2) View.INVISIBLE else View.VISIBLE

        //评价
        tvSatisfaction.setOnClickListener {
            // The second argument is the rating: 1 for satisfied, 2 for not satisfied.
            mPresenter?.commentQuesition(data.tiwen_id, 1)
        }
        tvUnSatisfaction.setOnClickListener {
            mPresenter?.commentQuesition(data.tiwen_id, 2)
        }
        with(tvQuesition) {
            // is_pingjia 1 shows the orange "满意回答", any other nonzero value shows the grey "不满意",
            // and 0 hides the view.
            text = if (data.is_pingjia == 1) "满意回答" else "不满意"
            setBackgroundResource(if (data.is_pingjia == 1) R.drawable.shap_button_orange_10 else R.drawable.shap_gray_bg_11)
            visibility = if (data.is_pingjia == 0) View.GONE else View.VISIBLE
        }

        tvXueFen.text = data.dengji_title
        //判断是否悬赏：非免费
        if (data.xuanshang_jindou > 0) {
            // Same styling as xuanShanSuccess, so a reward already on the server looks the same as
            // one just paid.
            tvXuanShan.text = "已悬赏"
            tvXuanShan.setTextColor(resources.getColor(R.color.gray333))
            tvXuanShan.setBackgroundResource(R.drawable.shap_gray_button_18)
            isXuanShan = true
        }
    }

    // Unanswered state. Only here does tvXuanShan become visible and get its click handler.
    private fun setNoAnswerState(data: AskDetailBean.DataBean) {
        itemTeacher.visibility = View.GONE
        tvUpdate.visibility = View.GONE

        tvNoAnswer.visibility = View.VISIBLE
        tvXuanShan.visibility = View.VISIBLE
        itemComment.visibility = View.GONE
        itemRejected.visibility = View.GONE

        tvXuanShan.setOnClickListener {
            if (!isXuanShan) {
                var window = XuanShanWindow(this)
                window.setOnCommitClickListener {
                    // it is the value the window hands back on commit; it is sent together with
                    // the question id.
                    mPresenter?.xuanShanBeans(it, data.tiwen_id)
                }
                window.show()
            }
        }
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy so audio started from this page does not
        // go on after the page is gone.
        MediaPlayerManager.getInstance().release()
        super.onDestroy()
    }

    // Called by the presenter after a reward succeeds. Setting isXuanShan makes later taps on
    // tvXuanShan do nothing.
    fun xuanShanSuccess() {
        tvXuanShan.text = "已悬赏"
        tvXuanShan.setTextColor(resources.getColor(R.color.gray333))
        tvXuanShan.setBackgroundResource(R.drawable.shap_gray_button_18)
        isXuanShan = true
    }
}
