/*
 * Collects the first step of lecturer certification (avatar, real name, phone, verification code,
 * birthday, certificate domains and gender) and passes it to the host activity. The avatar path
 * and certificate ids arrive through callbacks and are kept in fields until the next button calls
 * toNext, which checks them and the form text before calling getCertOneDate. Image picking and
 * code sending are done by the host activity. sendCodeSuccess starts a countdown on the send
 * button, and onDestroy cancels it.
 */
package com.jallerex.jinlipin.lecturer.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.route.RouteManager
import com.talvetra.basemodel.apublic.util.CountDownTimerUtils
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.TimeUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.bigkoo.pickerview.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.activity.LecturerCertificationAty
import com.jallerex.jinlipin.lecturer.ui.activity.SelectDomainCertActivity
import com.jallerex.jinlipin.lecturer.ui.api.bean.DomainCertBean
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Description: 第一步填写基本信息fragment
 */
class CertificationOneFragment : BaseFragment<CertificationOneFragment, BasePresenter<CertificationOneFragment>, LecturerCertificationAty>(){
    /**
     * Stays empty until the image picker callback stores a path; toNext will not continue while it
     * is empty.
     */
    var path = ""
    /**
     * toNext always sets this again from the radio button, so this starting value only holds until
     * then.
     */
    var sex = "男"
    /**
     * Comma-joined category ids from onActivityResult, for example ids 3 and 7 give "3,7"; toNext
     * will not continue while it is empty.
     */
    var certIds = ""
    /**
     * Null until sendCodeSuccess creates a timer.
     */
    var timerUtils: CountDownTimerUtils? = null


    override fun getLayout(): Int {
        return R.layout.fragment_certification_one
    }

    override fun initPresenter(): BasePresenter<CertificationOneFragment> {
        return BasePresenter()
    }

    override fun initView(view: View) {
        super.initView(view)

        view.findViewById<TextView>(R.id.tvNext).setOnClickListener(View.OnClickListener {
           toNext()
        })
        // Filled in from the host activity; the same view is read back both when sending the code
        // and in toNext.
        view.findViewById<TextView>(R.id.edPhone).text = mActivity?.userPhone
        view.findViewById<ImageView>(R.id.ivSettingIcon).setOnClickListener(View.OnClickListener {
            // The callback receives the chosen image path, keeps it for toNext and shows it
            // circle-cropped in the same ImageView.
            mActivity?.selectImg(LecturerCertificationAty.TYPE_TEACHER_ICON) {
                path = it
                Glide.with(this).load(path).apply(RequestOptions.circleCropTransform()).into(view.findViewById<ImageView>(R.id.ivSettingIcon))
            }
        })
        // Male is checked by default, so sex resolves to "男" unless the user picks the other
        // button.
        view.findViewById<RadioButton>(R.id.checkMale).isChecked = true
        view.findViewById<TextView>(R.id.tvSend).setOnClickListener(View.OnClickListener {
            // The current phone text is sent as it is; it is not checked for being empty here.
            mActivity?.sendCode(view.findViewById<TextView>(R.id.edPhone).text.toString())
        })
        view.findViewById<TextView>(R.id.tvCert).setOnClickListener(View.OnClickListener {
            // The request code makes the selection come back through onActivityResult below.
            RouteManager.getInstance().builder()
                    .setRoute("lecturer/selectcert")
                    .setRequestCode(SELECT_CERT_REQUESTCODE)
                    .start()
        })

        view.findViewById<TextView>(R.id.tvBirthday).setOnClickListener(View.OnClickListener {
            showTimeView()
        })
    }

    /**
     * Checks run in a fixed order: avatar, name, phone, code, then certificate domains. The first
     * missing value shows a toast and stops. Birthday is never checked, so it can be passed on
     * empty.
     */
    fun toNext(){
        if (TextUtils.isEmpty(path)){
            ToastUtil.showToast("请上传用户头像")
            return
        }
        val name = view!!.findViewById<EditText>(R.id.edName).text.toString()
        if (TextUtils.isEmpty(name)){
            ToastUtil.showToast("请输入真实姓名")
            return
        }
        val phone = view!!.findViewById<TextView>(R.id.edPhone).text.toString()
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showToast("请输入手机号码")
            return
        }
        val code = view!!.findViewById<EditText>(R.id.edCode).text.toString()
        if (TextUtils.isEmpty(code)){
            ToastUtil.showToast("请输入手机验证码")
            return
        }
        val birthday = view!!.findViewById<TextView>(R.id.tvBirthday).text.toString()
        if (TextUtils.isEmpty(certIds)){
            ToastUtil.showToast("请选择证书领域")
            return
        }
        if (!view!!.findViewById<RadioButton>(R.id.checkMale).isChecked) {
            sex = "女"
        } else {
            sex = "男"
        }
        mActivity?.getCertOneDate(name, phone, code, birthday, certIds, sex)
    }

    fun sendCodeSuccess(){
        // 60000 ms total with 1000 ms ticks gives sixty one-second steps shown on the send button.
        timerUtils = CountDownTimerUtils(view!!.findViewById<TextView>(R.id.tvSend), 60000, 1000)
        timerUtils?.start()
    }

    override fun onDestroy() {
        // Stops the countdown so it does not go on updating the button after the fragment is
        // destroyed.
        timerUtils?.cancel()
        super.onDestroy()
    }

    companion object {
        val SELECT_CERT_REQUESTCODE = 100
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and the selection screen's own result code must match; any other
        // result is ignored.
        if (requestCode == SELECT_CERT_REQUESTCODE && resultCode == SelectDomainCertActivity.SelectDomainCert_RESULT_CODE) {
            val list = data?.getSerializableExtra("data") as ArrayList<DomainCertBean.CateListBean.SanjiCateListBean>
            val stringBuffer = StringBuffer()
            val idBuffer = StringBuffer()
            // Titles and ids are joined in the same order, with a comma after every entry but the
            // last; titles "A","B" give "A,B". An empty list leaves certIds empty.
            for (i in list.indices) {
                stringBuffer.append(list.get(i).category_title)
                idBuffer.append(list.get(i).category_id)
                if (i != list.size - 1) {
                    stringBuffer.append(",")
                    idBuffer.append(",")
                }
            }
            val certTitles = stringBuffer.toString()
            certIds = idBuffer.toString()
            LgUtil.e(certTitles)
            LgUtil.e(certIds)
            view!!.findViewById<TextView>(R.id.tvCert).text = certTitles

        }
    }

    /**
     * 选择时间，年月日
     */
    @Suppress("DEPRECATION")
    fun showTimeView(){
        val pvTime = TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY)
        // Years run from 1950 to the current year, and the picker opens on today.
        pvTime.setRange(1950, Calendar.getInstance().get(Calendar.YEAR))
        pvTime.setTime(Date())
        // Non-cyclic wheels stop at the ends of the range from 1950 to the current year instead of wrapping.
        pvTime.setCyclic(false)
        pvTime.setOnTimeSelectListener(object :TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?) {
                // The formatted text is only displayed here; toNext reads it back from the view as
                // the birthday.
                val time = TimeUtil.formatDate4(date)
                view!!.findViewById<TextView>(R.id.tvBirthday).text = time

            }
        })
        pvTime.show()
    }

}
