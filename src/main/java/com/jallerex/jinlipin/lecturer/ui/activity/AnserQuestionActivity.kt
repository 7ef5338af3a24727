/*
 * Runs the screen for answering a question. It fills the question header from a QuestionDetailBean
 * passed in the intent, collects up to nine picked images and the typed answer, and passes them to
 * the presenter when the answer is released. When type is 1, each onResume asks the presenter for
 * the remaining time, and setTimeState then starts a one-second Handler countdown through
 * TimeTask, which redraws the label with setTime until time reaches zero. The give-up button asks
 * the presenter for reasons, and getQidaReason shows them in a CounterWindow whose choice is sent
 * to fangqi. The adapter, the picker callback and the release click all share mImgList.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.controller.TextWatcherController
import com.talvetra.basemodel.apublic.manager.GlideEngine
import com.talvetra.basemodel.apublic.util.PictureUtil
import com.talvetra.basemodel.apublic.util.TextUtl
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.adapter.AddImgAdapter
import com.jallerex.jinlipin.lecturer.ui.adapter.ImgAdapter
import com.jallerex.jinlipin.lecturer.ui.api.bean.QidaReasonBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionDetailBean
import com.jallerex.jinlipin.lecturer.ui.presenter.AnserQuestionPresenter
import com.jallerex.jinlipin.lecturer.ui.widget.CounterWindow

class AnserQuestionActivity : BaseActivity<AnserQuestionActivity, AnserQuestionPresenter>() {
    var tiwenId=0 //提问id
    /**
     * Counted in seconds: setTime splits it with /60 and %60, and TimeTask lowers it by one per
     * tick.
     */
    var time=0 //剩余时间
    var mTimeTask:TimeTask?=null
    /**
     * Reassigned in initView, with 0 as the default when the extra is missing; only 1 enables the
     * countdown in onResume.
     */
    var type=1
    /**
     * The same list instance is handed to AddImgAdapter, so adds made here appear after
     * notifyDataSetChanged, and askQuestion receives it as it stands.
     */
    var mImgList= ArrayList<String>()
    val maxImgNum=9
    override fun getLayout(): Int {
        return R.layout.activity_lecturer_anser_question
    }

    override fun initPresenter(): AnserQuestionPresenter {
        return AnserQuestionPresenter()
    }

    override fun initView() {
        super.initView()
        tiwenId=intent.getIntExtra("tiwenId",0)
        type=intent.getIntExtra("type",0)
        val data=intent.getSerializableExtra("data") as QuestionDetailBean.DataBean?
        if (data!=null){
            Glide.with(this)
                    .load(data.user_portrait)
                    .apply(RequestOptions.circleCropTransform())
                    .skipMemoryCache(false)
                    .into(findViewById<ImageView>(R.id.ivIcon))
            findViewById<TextView>(R.id.tvName).text=data.user_nick_name
            findViewById<TextView>(R.id.tvXueFen).text=data.dengji_title
            findViewById<TextView>(R.id.tvFocus).visibility=View.INVISIBLE
            val listImg=ArrayList<String>()
            if (!TextUtils.isEmpty(data.images)){
                // images is a comma-separated string; "a.jpg,b.jpg" yields two entries, and an
                // empty or null value leaves the list empty.
                listImg.addAll(data.images.split(","))
            }
            // Exactly one image gets a one-column grid and the single-image item layout; zero or
            // two or more images use three columns.
            findViewById<RecyclerView>(R.id.listImg).layoutManager=GridLayoutManager(this,if (listImg.size==1)1 else 3)
            val itemRes=if (listImg.size==1){
                R.layout.item_lecturer_list_note_type_1_img_list
            }else{
                R.layout.item_lecturer_list_note_type_3_img_list
            }
            val imgAdapter=ImgAdapter(this,listImg, itemRes)
            findViewById<RecyclerView>(R.id.listImg).adapter=imgAdapter
            imgAdapter.setOnItemClickListener { _, _, pos ->
                PictureUtil.showPicturePreview(listImg,this@AnserQuestionActivity,pos)
            }
            findViewById<TextView>(R.id.tvQuesitionTitle).text=data.title
            findViewById<TextView>(R.id.tvLeft).text=data.category_title
            TextUtl.calculateTag2(findViewById(R.id.tvLeft),findViewById(R.id.tvQuesitionTitle),findViewById<TextView>(R.id.tvQuesitionTitle).text.toString())
            findViewById<TextView>(R.id.tvContent).text=data.content
            // Looked up inside itemQuestion so that the post time goes to that row's tvTime.
            findViewById<View>(R.id.itemQuestion).findViewById<TextView>(R.id.tvTime).text=data.add_time
            findViewById<TextView>(R.id.tvBrowse).text=data.tiwen_browse.toString()+"人浏览"
        }
        findViewById<RecyclerView>(R.id.imgList).layoutManager= GridLayoutManager(this,3)
        findViewById<RecyclerView>(R.id.imgList).isNestedScrollingEnabled=false
        val adapter=AddImgAdapter(this,mImgList)
        findViewById<RecyclerView>(R.id.imgList).adapter=adapter
        adapter.setOnSelectImgLisenter { selectImg() }
        // After a delete, only the counter label is refreshed here.
        adapter.setOnDeleteImgLisenter { setImgNum() }
        findViewById<EditText>(R.id.edContent).addTextChangedListener(TextWatcherController(findViewById<EditText>(R.id.edContent),300,findViewById(R.id.tvNum)))
        findViewById<TextView>(R.id.tvRelease).setOnClickListener {//发布回答
            // The checkbox is sent to askQuestion as 1 when checked and 0 otherwise.
            val isGood=if (findViewById<CheckBox>(R.id.cbGood).isChecked) 1 else 0
            mPresenter?.askQuestion(isGood,mImgList,findViewById<EditText>(R.id.edContent).text.toString(),tiwenId,type)
        }
        findViewById<TextView>(R.id.tvFangqi).setOnClickListener {
            mPresenter?.getQidaReason()
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen fetches the remaining time again.
        if (type==1){
            mPresenter?.getQuestionTime(tiwenId)
        }else{
            findViewById<RelativeLayout>(R.id.itemTime).visibility=View.GONE
        }
    }
    private fun setImgNum(){
        // For example, three images show "(3/9)".
        findViewById<TextView>(R.id.tvImgNum).text="("+mImgList.size+"/"+maxImgNum+")"
    }
    fun selectImg(){
        // The picker opens only while fewer than nine images are held, and maxSelectNum limits a
        // pick to the free slots: with 7 held, at most 2 more can be chosen.
        if (mImgList.size==maxImgNum){
            ToastUtil.showToast("最多添加"+maxImgNum+"张图片")
        }else{
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .compress(true)
                    .maxSelectNum(maxImgNum-mImgList.size)
                    .forResult(object :OnResultCallbackListener<LocalMedia?> {
                        override fun onResult(result: MutableList<LocalMedia?>?) {
                            if (result!=null){
                                result.forEach{
                                    // Uses the compressed path when one was produced; otherwise
                                    // Android Q and later use androidQToPath and older versions
                                    // use path.
                                    if (it!!.isCompressed){
                                        mImgList.add(it.compressPath)
                                    }else{
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            mImgList.add(it.androidQToPath)
                                        }else{
                                            mImgList.add(it.path)
                                        }
                                    }
                                }
                                findViewById<RecyclerView>(R.id.imgList).adapter?.notifyDataSetChanged()
                                setImgNum()
                            }
                        }

                        override fun onCancel() {
                        }

                    })
        }
    }
    /**
     * Created without a looper argument while the activity is built, so TimeTask runs on that
     * thread and can update views.
     */
    var mHandler= Handler()
    inner class TimeTask:Runnable{
        override fun run() {
            // Each tick lowers time, redraws the label and schedules itself one second later; at
            // zero it stops scheduling, which ends the chain.
            if (time>0){
                time--
                setTime()
                mHandler.postDelayed(this,1000)
            }else{
                mHandler.removeCallbacksAndMessages(this)
            }
        }
    }
    override fun onDestroy() {
        // Drops any pending tick so that TimeTask cannot touch views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    /**
     * Shows the new value at once. When it is positive, the first call creates the TimeTask, and
     * later calls first clear pending callbacks so that only one countdown chain ticks.
     */
    fun setTimeState(times:Int){
        this.time=times
        setTime()
        if (time>0){
            if (mTimeTask==null){
                mTimeTask= TimeTask()
            }else{
                mHandler.removeCallbacksAndMessages(null)
            }
            mHandler.postDelayed(mTimeTask!!,1000)
        }
    }
    fun setTime(){
        // Hours are lost to %60: time=125 shows "02′05″", and 3725 also shows "02′05″".
        val minute=time/60%60
        val second=time%60
        var minutes=minute.toString()
        var seconds=second.toString()
        if (minute<10){
            minutes="0$minute"
        }
        if (second<10){
            seconds="0$second"
        }
        findViewById<TextView>(R.id.tvTime).text= "剩余时间 ："+minutes+"′"+seconds+"″"
    }
    /**
     * The reason the user picks is sent to fangqi together with tiwenId.
     */
    fun getQidaReason(data:List<QidaReasonBean.DataBean>){
        val window=CounterWindow(this,data,"请选择弃答理由")
        window.setOnConterSelectClickListener {
            mPresenter?.fangqi(tiwenId,it)
        }
        window.show()
    }
}
