/*
 * Shows the detail screen for one question: initData asks the presenter for the question named by
 * the "tiwenId" extra, and getQuestionDetail then fills the asker header, image grid, voice clip,
 * answer block, recommended courses and a banner of related questions from the returned data.
 * Answers live in two lists: huidaList backs the answer adapter and holds only the first answer
 * until tvMore flips showAllData, while AllhuidaList keeps every answer so jiesuoSuccess can judge
 * whether tvMore should appear after an unlock. getQuestionDetail, jiesuoSuccess and noBeans are
 * public so results can be pushed back into the screen.
 */
package com.jallerex.jinlipin.ui.activity.question

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.manager.MediaPlayerManager
import com.talvetra.basemodel.apublic.util.DisplayUtil
import com.talvetra.basemodel.apublic.util.PictureUtil
import com.talvetra.basemodel.apublic.util.TextUtl
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.util.UmengUtil
import com.talvetra.basemodel.apublic.widget.HeadLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.transformer.ZoomOutPageTransformer
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.setOnCheckLoginListener
import com.jallerex.jinlipin.bean.AskDetailBean
import com.jallerex.jinlipin.bean.QuestionDetailBean
import com.jallerex.jinlipin.presenter.QuestionDetailPresenter
import com.jallerex.jinlipin.ui.activity.course.KeChenDetailActivity
import com.jallerex.jinlipin.ui.adapter.AnswerQuestionAdapter
import com.jallerex.jinlipin.ui.adapter.ImgAdapter
import com.jallerex.jinlipin.ui.adapter.RecommendKechenListAdapter
import com.jallerex.jinlipin.ui.adapter.RecommendkeChenAdapter
import com.jallerex.jinlipin.ui.widget.NoBeansWindow
import kotlinx.android.synthetic.main.activity_question_detail.*

class QuestionDetailAty : BaseActivity<QuestionDetailAty, QuestionDetailPresenter>() {

    override fun getLayout(): Int {
        return R.layout.activity_question_detail
    }

    override fun initPresenter(): QuestionDetailPresenter {
        return QuestionDetailPresenter()
    }

    override fun initView() {
        super.initView()
        // Runs before any data arrives, so tvMore starts with the down arrow that matches
        // showAllData being false.
        setShowAllQuestionDetail()
    }

    override fun initData() {
        super.initData()
        // A missing extra falls back to 0; setJiesuoState reads the same extra again for the
        // unlock request.
        mPresenter?.getQuestionDetail(intent.getIntExtra("tiwenId",0))
    }
    // Backing list of the answer adapter; it is changed in place and the adapter is told via
    // notifyDataSetChanged.
    val huidaList = ArrayList<AskDetailBean.DataBean.HuidaListBean>()
    // Holds every answer; only its size is read, in jiesuoSuccess.
    val AllhuidaList = ArrayList<AskDetailBean.DataBean.HuidaListBean>()
    fun getQuestionDetail(data: QuestionDetailBean.DataBean){
        // The content only becomes visible once data has been delivered.
        scrollView.visibility=View.VISIBLE

        Glide.with(this).load(data.user_portrait)
            .apply(RequestOptions.circleCropTransform()).skipMemoryCache(false).into(icon)
        tvName.text = data.user_nick_name
        tvFoucs.text = if(data.is_guanzhu==0) "+ 关注" else "已关注"
        setFoucsState(data.is_guanzhu)
        listImg.isNestedScrollingEnabled=false

        //创建图片适配器
        val mImgList = ArrayList<String>()
        // images is a comma-separated string; the empty check matters because splitting an empty
        // string yields one empty element, which would add a blank cell.
        if(!TextUtils.isEmpty(data.images)){
            mImgList.addAll(data.images.split(","))
        }

        // A single image gets one column and the large layout; otherwise three columns, so four
        // images fill a row of three and a row of one.
        val gridList= GridLayoutManager(this, if(mImgList.size == 1) 1 else 3)
        listImg.layoutManager=gridList
        gridList.isAutoMeasureEnabled = true
        val imgAdapter = ImgAdapter(this, mImgList, if (mImgList.size == 1) R.layout.item_list_one_img else R.layout.item_list_note_type_3_img_list)
        listImg.adapter = imgAdapter

        //图片点击预览
        imgAdapter.setOnItemClickListener { adapter, view, position ->
            PictureUtil.showPicturePreview(mImgList, this, position)
        }
        tvQuesitionTitle.text = data.title
        tvLeft.text = data.category_title
        TextUtl.calculateTag2(tvLeft,tvQuesitionTitle,tvQuesitionTitle.text.toString())
        tvContent.text = data.content
        tvTime.text = data.add_time
        // The voice row is only made visible when a voice URL exists.
        if (!TextUtils.isEmpty(data.yuyin)) {
            itemRecordTime.visibility = View.VISIBLE
            tvRecordTime.text = data.yuyin_time
            itemRecordTime.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Shows the animated icon while the clip plays; the completion callback puts
                    // back the static icon.
                    Glide.with(this@QuestionDetailAty).asGif()
                        .load(R.mipmap.icon_yuyin_dong).into(ivYuyin)
                    MediaPlayerManager.getInstance().play(data.yuyin, object : MediaPlayerManager.OnPlayingCompeleteListener {
                        override fun playingCompelete() {
                            ivYuyin.setImageResource(R.mipmap.icon_yuyin)
                        }
                    })
                }

            })
        }
        tvBrowse.text = "${data.tiwen_browse}人浏览"
        setAnswerState(data)
        // Once the presenter's follow call succeeds, the callback flips data.is_guanzhu locally
        // and re-renders text and style from it, so the next tap sends the opposite action; a null
        // user_id is sent as 0.
        tvFoucs.setOnCheckLoginListener {
            mPresenter?.foucs(data.user_id?.toInt()?:0) {
                if (data.is_guanzhu==0) {
                    data.is_guanzhu=1
                    ToastUtil.showToast("关注成功")
                } else {
                    data.is_guanzhu=0
                    ToastUtil.showToast("取消关注成功")
                }
                tvFoucs.text = if (data.is_guanzhu == 0) "+ 关注" else "已关注"
                setFoucsState(data.is_guanzhu)
            }
        }
        tvXueFen.text=data.dengji_title
        listKechen.layoutManager = LinearLayoutManager(this)
        listKechen.isNestedScrollingEnabled = false;
        val listKechenAdapter = RecommendKechenListAdapter(this, data.tuijian_kecheng_list)
        // An empty course list hides the section, though the adapter is still attached.
        related_kechen.visibility=if (data.tuijian_kecheng_list.size>0) View.VISIBLE else View.GONE
        listKechen.adapter = listKechenAdapter
        listKechenAdapter.setOnItemClickListener { _, _, position ->
            val bundle=Bundle()
            bundle.putInt("kechengId",data.tuijian_kecheng_list[position].kecheng_id)
            toActivity(KeChenDetailActivity::class.java,bundle)
            // Finishing here means leaving a course does not come back to this question.
            finish()
        }
        head.setOnRightImgClickListener(object :HeadLayout.OnRightImgClickListener{
            override fun OnRightImgClick() {
                // Sharing only happens for a logged-in user; otherwise the tap does nothing here.
                if(App.checkUserLogin()){
                    UmengUtil.sharePlane(this@QuestionDetailAty,"问题详情",data?.title,data?.url)
                }
            }

        })
    }

    private fun setAnswerState(data: QuestionDetailBean.DataBean) {
        // Only is_qiangda equal to 1 shows the answer block; any other value hides it and the
        // divider. The banner is set up in both branches.
        if(data.is_qiangda==1){
            queisionview.visibility= View.VISIBLE
            Glide.with(this).load(data.teacher_portrait)
                .apply(RequestOptions.circleCropTransform().skipMemoryCache(false)).into(ivAnswerIcon)
            tvAnswerName.text=data.teacher_name
            tvAnswerCert.text=data.label_name
            // is_pingjia 1 shows the orange "satisfied" label, 0 hides the label, and any other
            // value shows the gray "not satisfied" label.
            tvQuesition.text = if(data.is_pingjia==1) "满意回答" else "不满意"
            tvQuesition.setBackgroundResource(if(data.is_pingjia==1) R.drawable.shap_button_orange_10 else R.drawable.shap_gray_bg_11)
            tvQuesition.visibility = if(data.is_pingjia!=0) View.VISIBLE else View.GONE
                // Order matters: setJiesuoState sets tvMore first, then setAnswerData overrides
                // it, so the final visibility comes from answer count and lock state together.
                setJiesuoState(data)
                setAnswerData(data)
        }else{
            line.visibility= View.GONE
            queisionview.visibility= View.GONE
        }
        setBanner(data)
    }

    private fun setAnswerData(data: QuestionDetailBean.DataBean) {
        // Example: three answers, unlocked: tvMore is shown, the list shows answer one, and a tap
        // swaps in all three and relabels the button.
        if(data.huida_list.size>0){
            if(data.huida_list.size>1){
                tvMore.visibility=if(data.is_jiesuo!=0) View.VISIBLE else View.GONE
            }else{
                tvMore.visibility=View.GONE
            }
            val layoutManager = LinearLayoutManager(this)
            recyclerList.layoutManager = layoutManager
            layoutManager.isAutoMeasureEnabled = true
            recyclerList.isNestedScrollingEnabled = false;
           huidaList.add(data.huida_list[0])
            AllhuidaList.addAll(data.huida_list)
            recyclerList.adapter = AnswerQuestionAdapter(this, huidaList)
            tvMore.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    // showAllData is toggled before the list is rebuilt and before
                    // setShowAllQuestionDetail reads it for the arrow.
                    showAllData=!showAllData
                    huidaList.clear()
                    if(showAllData){
                        huidaList.addAll(data.huida_list)
                    }else{
                        huidaList.add(data.huida_list[0])
                    }
                    recyclerList.adapter?.notifyDataSetChanged()
                    tvMore.text=if(showAllData) "收起追问" else "查看追问"
                    setShowAllQuestionDetail()
                }

            })


        }else{
            tvMore.visibility=View.GONE
        }
    }
    // Shared by the tvMore click handler and setShowAllQuestionDetail to decide list contents and
    // arrow direction.
    var showAllData=false
    private fun setJiesuoState(data: QuestionDetailBean.DataBean) {
        // is_jiesuo 0 means locked: the glass cover and an unlock button quoting the bean price
        // are shown and tvMore is hidden.
        if(data.is_jiesuo==0){
            tvMore.visibility=View.GONE
            ivGlass.visibility=View.VISIBLE
            tvUnlock.visibility=View.VISIBLE
            tvUnlock.text="消耗${data.jiesuo_jindou}个黄金豆解锁"
            tvUnlock.setOnCheckLoginListener {
                // The unlock request uses the intent's id, not a field of data.
                mPresenter?.jiesuo(intent.getIntExtra("tiwenId",0))
            }
        }else{
            tvMore.visibility=View.VISIBLE
        }
    }

    private fun setBanner(data: QuestionDetailBean.DataBean) {
        // The banner area is shown only when there are related questions.
        if(data.tuijian_huida_list.size>0){
            itemrecommed.visibility=View.VISIBLE
            val banner=findViewById<Banner<QuestionDetailBean.DataBean.TuijianHuidaListBean, RecommendkeChenAdapter>>(R.id.banner)
            banner.setAdapter(RecommendkeChenAdapter(data.tuijian_huida_list, this))
                .setCurrentItem(3, false)
                .setLoopTime(2500)
                .isAutoLoop(false)
                .addPageTransformer(ZoomOutPageTransformer())
                .setIndicator(CircleIndicator(this))
            banner.setOnBannerListener(object : OnBannerListener<QuestionDetailBean.DataBean.TuijianHuidaListBean> {
                override fun OnBannerClick(data1: QuestionDetailBean.DataBean.TuijianHuidaListBean?, position: Int) {
                    val bundle=Bundle()

                    // The id is taken from the outer list by position rather than from data1; the
                    // screen reopens itself for that question and finishes the current one.
                    bundle.putInt("tiwenId",data.tuijian_huida_list[position].tiwen_id)
                    toActivity(QuestionDetailAty::class.java,bundle)
                    finish()
                }
            })
        }else{
            itemrecommed.visibility=View.GONE
        }
    }

    // After an unlock, tvMore appears only with more than one answer, so a single answer leaves it
    // hidden; the cover and unlock button go away either way.
    fun jiesuoSuccess() {
        if(AllhuidaList.size>1){
            tvMore.visibility=View.VISIBLE
        }
        ivGlass.visibility=View.GONE
        tvUnlock.visibility=View.GONE
    }

    fun noBeans() {
        NoBeansWindow(this).show()
    }

    // Up arrow when expanded, down when collapsed, both tinted with the line color; setBounds is
    // required because setCompoundDrawables draws using the drawable's own bounds.
    fun setShowAllQuestionDetail(){

        if(showAllData){
            var drawable = resources.getDrawable(R.mipmap.icon_gray_shangla)
            drawable.setColorFilter(resources.getColor(R.color.line),PorterDuff.Mode.SRC_ATOP)
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            tvMore.setCompoundDrawables(null,null,drawable,null)
        }else{
            var drawable = resources.getDrawable(R.mipmap.icon_gray_xiala)
            drawable.setColorFilter(resources.getColor(R.color.line),PorterDuff.Mode.SRC_ATOP)
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            tvMore.setCompoundDrawables(null,null,drawable,null)
        }
    }
    // 0 gives the outlined blue "follow" style with no icon; any other value gives the gray style
    // with a leading icon, pulled 3dp closer to the text by the negative padding.
    private fun setFoucsState(is_guanzhu: Int) {
        if(is_guanzhu==0){
            tvFoucs.setBackgroundResource(R.drawable.shap_rectangle_white_blue_5)
            tvFoucs.setTextColor(resources.getColor(R.color.appblue))
            tvFoucs.setCompoundDrawables(null,null,null,null)
        }else{
            tvFoucs.setBackgroundResource(R.drawable.shap_grayf4_gradient_button_5)
            tvFoucs.setTextColor(resources.getColor(R.color.gray999))
            val drawable=resources.getDrawable(R.mipmap.icon_guanzhu)
            tvFoucs.compoundDrawablePadding=DisplayUtil.dip2px(this@QuestionDetailAty,-3f)
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            tvFoucs.setCompoundDrawables(drawable,null,null,null)
        }
    }
}
