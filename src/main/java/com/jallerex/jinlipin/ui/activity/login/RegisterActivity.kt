/*
 * Registration screen that takes a phone number and SMS code, or a QQ or WeChat sign-in, and
 * passes each action to RegisterPresenter. Results come back through sendCodeSuccess,
 * loginSuccess, toSettingPwd and toBindPhone. These save the code response, close the screen, or
 * open the next page. sendCodeSuccess stores two values that the register request sends along, so
 * the code request should come first.
 */
package com.jallerex.jinlipin.ui.activity.login

import com.talvetra.basemodel.apublic.route.ClassPath
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.listener.UmAuthListener
import com.talvetra.basemodel.apublic.util.CountDownTimerUtils
import com.talvetra.basemodel.apublic.util.SpannableUtil
import com.talvetra.basemodel.apublic.util.UmengUtil
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.polyv.PolyvUserClient
import com.jallerex.jinlipin.presenter.RegisterPresenter
import com.jallerex.jinlipin.ui.activity.WebViewActivity

/**
 *
 *注册页面
 */
@ClassPath(path = "app/register")
class RegisterActivity : BaseActivity<RegisterActivity, RegisterPresenter>() {

    /**
     * A new timer is made for each successful code request. onDestroy cancels it so its ticks stop
     * touching the send button once the screen is gone.
     */
    var timerUtils: CountDownTimerUtils? = null
    /**
     * Both start empty and are filled only by sendCodeSuccess. Until then the register button
     * sends empty strings for them.
     */
    var sCode = ""
    var userMobiles = ""

    override fun initPresenter() = RegisterPresenter()


    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvPwdLogin).setOnClickListener {
            toActivity(LoginActivity::class.java, null)
        }
        findViewById<TextView>(R.id.tvRegister).setOnClickListener {
            // The fields are read when the button is clicked, so the latest typed values are sent.
            // If the presenter is null, the click does nothing.
            mPresenter?.login(
                findViewById<EditText>(R.id.edPhone).text.toString(),
                findViewById<EditText>(R.id.edCode).text.toString(),
                sCode,
                userMobiles
            )
        }
        findViewById<TextView>(R.id.tvSend).setOnClickListener {

            val phone = findViewById<EditText>(R.id.edPhone).text.toString()
            // The countdown does not start on click. It starts only in sendCodeSuccess.
            mPresenter?.sendCode(phone,2)

        }
        setAgreementClick()
        findViewById<LinearLayout>(R.id.llQQ).setOnClickListener {

            // The QQ and WeChat branches differ only in the platform passed to auth and tridLogin.
            UmengUtil.auth(this@RegisterActivity,SHARE_MEDIA.QQ,object :UmAuthListener{
                override fun authSuccess(openId: String, iconurl: String, name: String, unionid: String) {

                    mPresenter?.tridLogin(openId, iconurl, name, unionid,SHARE_MEDIA.QQ)

                }
            })

        }

        findViewById<LinearLayout>(R.id.llWeixin).setOnClickListener {

            UmengUtil.auth(this@RegisterActivity,SHARE_MEDIA.WEIXIN,object :UmAuthListener{
                override fun authSuccess(openId: String, iconurl: String, name: String, unionid: String) {

                    mPresenter?.tridLogin(openId, iconurl, name, unionid,SHARE_MEDIA.WEIXIN)

                }
            })
        }

    }

    override fun getLayout() = R.layout.activity_register

    fun sendCodeSuccess(scode: String, user_mobiles: String) {

        this.sCode = scode
        this.userMobiles = user_mobiles

        // The countdown runs 60 000 ms in 1 000 ms ticks, so the send button counts down once a
        // second for a minute.
        timerUtils = CountDownTimerUtils(findViewById<TextView>(R.id.tvSend), 60 * 1000, 1000)
        timerUtils?.start()

    }

    override fun onDestroy() {
        timerUtils?.cancel()
        super.onDestroy()
    }

    fun loginSuccess(user_id:String) {

        // The same id is stored in App, set as the alias, and logged into PolyvUserClient before
        // the screen closes.
        App.setUserId(user_id)
        App.setAlias(user_id)
        PolyvUserClient.getInstance().login(user_id, this)

        finish()

    }

    fun toSettingPwd(user_id: String) {
        val bundle = Bundle()
        // The "userId" key must match the one SettingPwdActivity reads from its intent.
        bundle.putString("userId", user_id)
        toActivity(SettingPwdActivity::class.java, bundle)
    }

    /**
     * 绑定手机号
     */
    fun toBindPhone(oauth_id:String) {

        val bundle = Bundle()
        bundle.putString("oauth_id", oauth_id)
        toActivity(BindPhoneActivity::class.java, bundle)
    }

    /**
     * This span hands its clicks to the given listener. updateDrawState replaces the default link
     * look with blackaa text and no underline.
     */
    inner class Clickable(private val mListener: View.OnClickListener) : ClickableSpan(),
        View.OnClickListener {
        override fun onClick(v: View) {
            mListener.onClick(v)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = (resources.getColor(R.color.blackaa))    //设置文字颜色
            ds.isUnderlineText = false    //去掉下划线
        }

    }

    private fun setAgreementClick() {
        var builder = SpannableUtil.changePartText(
            this,
            1,
            R.color.blackaa,
            "登录即代表阅读并同意《用户协议》和《隐私政策》",
            arrayOf("《用户协议》", "《隐私政策》")
        )
        // Without LinkMovementMethod, touches never reach the ClickableSpans. The transparent
        // highlight hides the pressed background.
        findViewById<TextView>(R.id.tvAgreement).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvAgreement).highlightColor = Color.TRANSPARENT //设置点击后的颜色为透明
        // The offsets are character indices. Ten characters come before 《用户协议》, so it covers 10 to
        // 15 with end 16 exclusive. 和 sits at 16, so 《隐私政策》 covers 17 to 22, end 23. If the
        // sentence changes, both ranges must change too.
        builder.setSpan(Clickable(View.OnClickListener {
            toAgreement("用户协议", Constants.USER_AGREEMENT)
        }), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(Clickable(View.OnClickListener {
            toAgreement("隐私政策", Constants.PLATFORM_AGREEMENT)
        }), 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        findViewById<TextView>(R.id.tvAgreement).text = builder

    }

    private fun toAgreement(title: String, url: String) {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("url", url)
        toActivity(WebViewActivity::class.java, bundle)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This forwards the result to the Umeng API, which the QQ and WeChat auth flows need to
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
