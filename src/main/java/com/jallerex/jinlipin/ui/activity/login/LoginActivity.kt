/*
 * Login screen offering password login, WeChat or QQ authorization, and links to the agreement
 * pages. Third-party authorizations go to the presenter's tridLogin, which ends in loginSuccess or
 * toBindPhone. Results from the third-party screens reach the Umeng SDK through onActivityResult.
 * loginSuccess stores the user id and alias, logs into PolyvUserClient, posts EventType.LOGIN on
 * the default EventBus and closes the screen.
 */
package com.jallerex.jinlipin.ui.activity.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.controller.ActivityController
import com.talvetra.basemodel.apublic.listener.UmAuthListener
import com.talvetra.basemodel.apublic.route.ClassPath
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.SpannableUtil
import com.talvetra.basemodel.apublic.util.UmengUtil
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.polyv.PolyvUserClient
import com.jallerex.jinlipin.presenter.LoginPresenter
import com.jallerex.jinlipin.receiver.EventType
import com.jallerex.jinlipin.ui.activity.WebViewActivity
import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus

@ClassPath(path = "app/login")
class LoginActivity : BaseActivity<LoginActivity, LoginPresenter>() {

    override fun getLayout(): Int {
        return R.layout.activity_login
    }

    override fun initPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun initView() {
        super.initView()
        // The hook extra is only logged, and a missing value becomes an empty string.
        val hook=intent?.getStringExtra("hook")?:""
        LgUtil.e(hook)
        //点击登录
        tvToMain.setOnClickListener {
            val phone=edPhone.text.toString()
            val pwd=edPwd.text.toString()
            mPresenter?.login(phone,pwd)
        }
        //点击短信登录
        tvCodeLogin.setOnClickListener {
            // Closes this screen instead of opening another one, so the user returns to whatever
            // screen started it.
            finish()
        }
        //点击微信登录
        llWeixin.setOnClickListener {
            UmengUtil.auth(this, SHARE_MEDIA.WEIXIN,object : UmAuthListener {
                override fun authSuccess(openId:String, iconurl:String, name:String, unionid:String){
                    // The platform constant passed with the credentials tells the presenter which
                    // provider authorized the user.
                    mPresenter?.tridLogin(openId,iconurl,name,unionid,SHARE_MEDIA.WEIXIN)
                }
            })
        }
        //点击QQ登录
        llQQ.setOnClickListener {
            UmengUtil.auth(this, SHARE_MEDIA.QQ,object : UmAuthListener {
                override fun authSuccess(openId:String, iconurl:String, name:String, unionid:String){
                    mPresenter?.tridLogin(openId,iconurl,name,unionid,SHARE_MEDIA.QQ)
                }
            })
        }

        //点击忘记密码
        tvForget.setOnClickListener {
            toActivity(ForgetPwdActivity::class.java, null)
        }

        setAgreementClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to UMShareAPI, which handles the activity results of the WeChat and
        // QQ authorization screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 设置协议点击内容
     */
    private fun setAgreementClick(){
        // The span offsets below index into this string, so changing its wording means recounting
        // them.
        val str = "登录即代表阅读并同意《用户协议》和《隐私政策》"
        val agreement=arrayOf("《用户协议》","《隐私政策》")
        val style = SpannableUtil.changePartText(this, 1, R.color.blackaa,str , agreement)
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.highlightColor = Color.TRANSPARENT //设置点击后的颜色为透明
        style.setSpan(Clickable(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //用户协议
                toAgreement("用户协议",Constants.USER_AGREEMENT)
            }
        }), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        style.setSpan(Clickable(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //隐私政策
                toAgreement("隐私政策",Constants.PLATFORM_AGREEMENT)
            }
        }), 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvAgreement.text = style
    }


    /**
     * Opens WebViewActivity with the page title and URL in a bundle under the keys title and url.
     */
    private fun toAgreement(title:String,url:String){
        val b = Bundle()
        b.putString("title" , title)
        b.putString("url" , url)
        toActivity(WebViewActivity::class.java, b)
    }

    fun loginSuccess(user_id: String) {
        App.setUserId(user_id)
        App.setAlias(user_id)
        // Only RegisterActivity is removed here, whereas BindPhoneActivity also removes
        // LoginActivity.
        ActivityController.removeActivity(arrayOf(RegisterActivity::class.java.name))
        PolyvUserClient.getInstance().login(user_id, this)
        // Lets other components that subscribe to EventBus react to the login.
        EventBus.getDefault().post(EventType.LOGIN)
        finish()
    }

    /**
     * Opens the phone-binding screen, which reads this value through the oauth_id extra.
     */
    fun toBindPhone(oauth_id: String){
        val b = Bundle()
        b.putString("oauth_id" , oauth_id)
        toActivity(BindPhoneActivity::class.java,b)
    }

    /**
     * Delegates taps to the supplied listener. It overrides the default link styling so the
     * agreement text keeps the blackaa color and has no underline.
     */
    inner class Clickable(private val mListener: View.OnClickListener) : ClickableSpan(), View.OnClickListener {
        override fun onClick(v: View) {
            mListener.onClick(v)
        }
        override fun updateDrawState(ds: TextPaint) {
            //设置文字的颜色
            ds.color = resources.getColor(R.color.blackaa)
            //去掉下划线
            ds.isUnderlineText = false
        }
    }
}
