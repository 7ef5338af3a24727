/*
 * Runs a three-step lecturer certification flow: all three step fragments sit in one container,
 * and only the current step is visible while a two-dot step indicator follows it. The calls run in
 * this order. sendCode asks the presenter for a code, and sendCodeSuccess stores the returned
 * code. getCertOneDate checks the typed code against it, keeps the step-one form values and moves
 * to step two. selectImg then records the image paths per type. commitCertification checks those
 * paths and passes everything to the presenter, whose success call, commitSuccess, shows step
 * three.
 */
package com.jallerex.jinlipin.lecturer.ui.activity

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.manager.GlideEngine
import com.talvetra.basemodel.apublic.route.ClassPath
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.talvetra.basemodel.apublic.widget.HeadLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.SendCodeBean
import com.jallerex.jinlipin.lecturer.ui.fragment.CertificationOneFragment
import com.jallerex.jinlipin.lecturer.ui.fragment.CertificationThreeFragment
import com.jallerex.jinlipin.lecturer.ui.fragment.CertificationTwoFragment
import com.jallerex.jinlipin.lecturer.ui.presenter.LecturerCertificationPresentrer

@ClassPath(path = "lecturer/certification")
class LecturerCertificationAty :
    BaseActivity<LecturerCertificationAty, LecturerCertificationPresentrer>() {

    /**
     * Type keys for selectImg that pick which path field receives the picked image; any other
     * value only hands the path to the callback.
     */
    companion object {
        val TYPE_TEACHER_ICON = 1
        val TYPE_ID_CARD = 2
        val TYPE_ID_CARD_SIDE = 3
        val TYPE_CERT = 4
    }

    /**
     * Index of the visible step, read by back handling, the step indicator and result forwarding.
     */
    private var mSelectPosition: Int = 0

    override fun getLayout() = R.layout.activity_lecturer_certification

    override fun initPresenter() = LecturerCertificationPresentrer()

    override fun initView() {
        super.initView()
        // A "phone" extra prefills userPhone; without it userPhone keeps its initial value.
        intent.getStringExtra("phone")?.apply {
            userPhone = this
        }
        initFragment()
        findViewById<HeadLayout>(R.id.head).apply {
            setOnBackListener {
                this@LecturerCertificationAty.onBackPressed()
            }
        }
    }

    private fun initFragment() {
        fragmentList.add(CertificationOneFragment())
        fragmentList.add(CertificationTwoFragment())
        fragmentList.add(CertificationThreeFragment())
        // Each fragment is added once, and steps are later switched with show/hide rather than
        // replace, so every step keeps its entered state.
        val ft = supportFragmentManager.beginTransaction()
        for (f in fragmentList) {
            ft.add(R.id.frame, f)
        }
        ft.commit()
        // The "index" extra chooses the starting step, defaulting to 0; it must lie in 0..2 or
        // showFragment's list access throws.
        showFragment(intent.getIntExtra("index", 0))
    }

    /**
     * Updates the indicator, shows the given step and hides the other two; commitAllowingStateLoss
     * lets this run even after the activity state was saved.
     */
    fun showFragment(position: Int) {
        mSelectPosition = position
        setTitleState()
        val ft = supportFragmentManager.beginTransaction()
        ft.show(fragmentList[position])
        for (i in 0 until fragmentList.size) {
            if (i != position) {
                ft.hide(fragmentList[i])
            }
        }
        ft.commitAllowingStateLoss()
    }

    /**
     * Only step 1 goes back to step 0; on step 0 or the final step 2, back closes the activity.
     * The header's back button also comes here.
     */
    override fun onBackPressed() {
        when (mSelectPosition) {
            1 -> showFragment(0)
            else -> finish()
        }
    }

    private var teacherIconPath = ""
    private var idcardPath = ""
    private var idcardInSidePath = ""
    private var certPath = ""
    /**
     * Opens the gallery for one compressed image. The compressed path is used when present;
     * otherwise androidQToPath is used on Android Q and later, and path below Q. On cancel nothing
     * is stored and imgPath is not called.
     */
    fun selectImg(type: Int, imgPath: (path: String) -> Unit) {
        var path = ""
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine()) // 加载图片引擎
            .compress(true)
            //最大图片选择数量 int
            .maxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    for (file in result) {
                        path = if (file.isCompressed) {
                            file.compressPath
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                file.androidQToPath
                            } else {
                                file.path
                            }
                        }
                    }
                    // For example, type 2 (TYPE_ID_CARD) stores the path in idcardPath before the
                    // callback receives it.
                    when (type) {
                        TYPE_TEACHER_ICON -> {
                            teacherIconPath = path
                        }
                        TYPE_ID_CARD -> {
                            idcardPath = path
                        }
                        TYPE_ID_CARD_SIDE -> {
                            idcardInSidePath = path

                        }
                        TYPE_CERT -> {
                            certPath = path
                        }
                    }
                    imgPath.invoke(path)
                }

                override fun onCancel() {
                }
            })

    }

    /**
     * Step-one values kept between steps; sCode holds the code from the send-code response and is
     * compared with the typed code.
     */
    var userName = ""
    var userPhone = ""
    var code = ""
    var tvBirthday = ""
    var tvCert = ""
    var sex = ""
    var sCode = ""
    /**
     * Rejects the step with a toast if no code has arrived yet or if the typed code differs, so
     * sCode "1234" against typed "1243" stays on step 0. Only a match stores the values and shows
     * step 1.
     */
    fun getCertOneDate(
        userName: String,
        userPhone: String,
        code: String,
        tvBirthday: String,
        tvCert: String,
        sex: String
    ) {
        if (TextUtils.isEmpty(sCode)) {
            ToastUtil.showToast("请发送验证码")
            return
        }
        if (sCode != code) {
            ToastUtil.showToast("请输入正确的验证码")
            return
        }
        this.userName = userName
        this.userPhone = userPhone
        this.code = code
        this.tvBirthday = tvBirthday
        this.tvCert = tvCert
        this.sex = sex
        showFragment(1)
    }

    /**
     * Delegates to the presenter, passing 6 as the second argument as written.
     */
    fun sendCode(phone: String) {
        mPresenter?.apply {
            sendCode(phone, 6)
        }
    }

    /**
     * The cast relies on initFragment placing CertificationOneFragment at index 0.
     */
    fun sendCodeSuccess(data: SendCodeBean.DataBean) {
        sCode = data.scode
        (fragmentList[0] as CertificationOneFragment).sendCodeSuccess()
    }

    /**
     * Checks the ID card front, then the back, then the certificate, and stops at the first one
     * missing. teacherIconPath is not required and is sent as it stands.
     */
    fun commitCertification() {
        if (TextUtils.isEmpty(idcardPath)) {
            ToastUtil.showToast("请上传身份证正面")
            return
        }
        if (TextUtils.isEmpty(idcardInSidePath)) {
            ToastUtil.showToast("请上传身份证反面")
            return
        }
        if (TextUtils.isEmpty(certPath)) {
            ToastUtil.showToast("请上传证书")
            return
        }
        mPresenter?.apply {
            commitCertification(
                teacherIconPath,
                userName,
                sex,
                tvBirthday,
                sCode,
                code,
                tvCert,
                idcardPath,
                idcardInSidePath,
                certPath
            )
        }
    }

    /**
     * Called after the presenter's commit succeeds; shows the final step.
     */
    fun commitSuccess() {
        showFragment(2)
    }

    /**
     * The first dot and line are always blue; the second dot and line turn blue only on step 2 and
     * stay gray on steps 0 and 1.
     */
    fun setTitleState() {
        setImgState(findViewById<TextView>(R.id.img1), R.mipmap.icon_blue_circle)
        findViewById<TextView>(R.id.img1).setTextColor(resources.getColor(R.color.appblue))
        findViewById<TextView>(R.id.tvLine1).setBackgroundResource(R.mipmap.icon_blue_line)
        if (mSelectPosition == 2) {
            setImgState(findViewById<TextView>(R.id.img2), R.mipmap.icon_blue_circle)
            findViewById<TextView>(R.id.tvLine2).setBackgroundResource(R.mipmap.icon_blue_line)
            findViewById<TextView>(R.id.img2).setTextColor(resources.getColor(R.color.appblue))
        } else {
            setImgState(findViewById<TextView>(R.id.img2), R.mipmap.icon_gray_circle)
            findViewById<TextView>(R.id.tvLine2).setBackgroundResource(R.mipmap.icon_gray_line)
            findViewById<TextView>(R.id.img2).setTextColor(resources.getColor(R.color.grayb5))
        }
    }

    private fun setImgState(view: TextView, res: Int) {
        // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
        // drawable's minimum size before it is placed above the text.
        val imgDraw1 = resources.getDrawable(res)
        imgDraw1.setBounds(0, 0, imgDraw1.minimumWidth, imgDraw1.minimumHeight)
        view.setCompoundDrawables(null, imgDraw1, null, null)
    }

    /**
     * The list order is the step order: 0, 1, 2.
     */
    var fragmentList = arrayListOf<Fragment>()
    /**
     * Results go only to the visible step, so a result that arrives after a step switch reaches
     * the new step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragmentList[mSelectPosition].onActivityResult(requestCode, resultCode, data)
    }
}
