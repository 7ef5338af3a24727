/*
 * Builds the form parameters for the app's server requests and hands them to mService, the
 * ApiService instance inherited from BaseModel, returning each call's RxJava Observable unchanged.
 * Most methods create a fresh HashMap, add the current user's id read from App.userId at call
 * time, copy their arguments in under server field names, and make one mService call. Optional
 * fields are left out of the map when an argument equals a sentinel such as 0, -1 or an empty
 * string; which sentinel applies differs from method to method. Methods that send images, audio or
 * profile pictures also build an OkHttp multipart body from local file paths and pass it next to
 * the map. A single shared instance is exposed through the companion object, and the class holds
 * no state of its own between calls.
 */
package com.jallerex.jinlipin.api

import android.text.TextUtils
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BaseModel
import com.talvetra.basemodel.apublic.util.LgUtil
import com.umeng.socialize.bean.SHARE_MEDIA
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.bean.AboutBean
import com.jallerex.jinlipin.bean.AgreementBean
import com.jallerex.jinlipin.bean.AskBean
import com.jallerex.jinlipin.bean.AskDetailBean
import com.jallerex.jinlipin.bean.AskListBean
import com.jallerex.jinlipin.bean.AskQuestionBean
import com.jallerex.jinlipin.bean.AskSuccessBean
import com.jallerex.jinlipin.bean.BBSLikeBean
import com.jallerex.jinlipin.bean.BankCardBean
import com.jallerex.jinlipin.bean.BeansDetailBean
import com.jallerex.jinlipin.bean.BillDetailBean
import com.jallerex.jinlipin.bean.CateBean
import com.jallerex.jinlipin.bean.CateListBean
import com.jallerex.jinlipin.bean.CateListTiwenBean
import com.jallerex.jinlipin.bean.CertBean
import com.jallerex.jinlipin.bean.CheckVersionBean
import com.jallerex.jinlipin.bean.CouponInfoBean
import com.jallerex.jinlipin.bean.CouponsBean
import com.jallerex.jinlipin.bean.CreateOrderBean
import com.jallerex.jinlipin.bean.ErjiListBean
import com.jallerex.jinlipin.bean.ExamDetailBean
import com.jallerex.jinlipin.bean.ExamNotifaBean
import com.jallerex.jinlipin.bean.ExamOrderBean
import com.jallerex.jinlipin.bean.ExamSignUpBean
import com.jallerex.jinlipin.bean.FansBean
import com.jallerex.jinlipin.bean.FindDetailBean
import com.jallerex.jinlipin.bean.FindTeacherListBean
import com.jallerex.jinlipin.bean.HasCommentBean
import com.jallerex.jinlipin.bean.HomeBean
import com.jallerex.jinlipin.bean.HotSearchBean
import com.jallerex.jinlipin.bean.JindouDetailBean
import com.jallerex.jinlipin.bean.KeChenCommentListBean
import com.jallerex.jinlipin.bean.KeChenDetailBean
import com.jallerex.jinlipin.bean.KeChenDirectoryListBean
import com.jallerex.jinlipin.bean.KeChenListBean
import com.jallerex.jinlipin.bean.LoginBean
import com.jallerex.jinlipin.bean.MsgBean
import com.jallerex.jinlipin.bean.MyCollectBean
import com.jallerex.jinlipin.bean.MyKeChenListBean
import com.jallerex.jinlipin.bean.MyStudyBean
import com.jallerex.jinlipin.bean.MyTikuListBean
import com.jallerex.jinlipin.bean.MyWatchBean
import com.jallerex.jinlipin.bean.OrderBean
import com.jallerex.jinlipin.bean.OrderListBean
import com.jallerex.jinlipin.bean.PayBean
import com.jallerex.jinlipin.bean.PaySuccessBean
import com.jallerex.jinlipin.bean.QianDaoBean
import com.jallerex.jinlipin.bean.QuestionBankBean
import com.jallerex.jinlipin.bean.QuestionDetailBean
import com.jallerex.jinlipin.bean.RecommendKechenBean
import com.jallerex.jinlipin.bean.ReleaseBean
import com.jallerex.jinlipin.bean.SendCodeBean
import com.jallerex.jinlipin.bean.ShopDetailBean
import com.jallerex.jinlipin.bean.ShopListBean
import com.jallerex.jinlipin.bean.StudyReportBean
import com.jallerex.jinlipin.bean.TaskCenterBean
import com.jallerex.jinlipin.bean.TeacherInfoBean
import com.jallerex.jinlipin.bean.TeacherKeChenListBean
import com.jallerex.jinlipin.bean.TeacherListBean
import com.jallerex.jinlipin.bean.TikuIndexBean
import com.jallerex.jinlipin.bean.TikuListBean
import com.jallerex.jinlipin.bean.TopRecordBean
import com.jallerex.jinlipin.bean.UserBean
import com.jallerex.jinlipin.bean.UserHomeBean
import com.jallerex.jinlipin.bean.VideoPlayerBean
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable

/**
 * Each method follows the same steps: build a map, optionally build a multipart body, then make
 * one mService call. A new endpoint is added the same way, with an ApiService method to match.
 */
class ApiModel : BaseModel<ApiService>() {
    /**
     * Supplies BaseModel's serviceClass with the ApiService interface class; mService below is
     * typed as ApiService through the BaseModel<ApiService> type argument.
     */
    override val serviceClass: Class<ApiService> get() {
        return ApiService::class.java
    }

    companion object {
        /**
         * Created once, when the companion is first used. Java code can reach it as the static
         * field ApiModel.instance or through getInstance(), which returns this same object, so all
         * callers share one ApiModel.
         */
        @JvmField val instance = ApiModel()
        @JvmStatic fun getInstance() = instance
    }

    /**
     * 发送验证码
     */
    fun sendCode(userPhone: String, codetype: Int): Observable<SendCodeBean> {
        // Only the mobile number and codetype go into the map, and codetype is passed through
        // untouched as type; no user id is added here.
        val map = HashMap<String, Any>()
        map["user_mobile"] = userPhone
        map["type"] = codetype
        return mService.sendCode(map)
    }

    /**
     * All four values are copied as given, with no user id. The same group of user_mobile, code,
     * scode and user_mobiles keys is also sent by updatePhone, updatePwd, thridLogin and
     * forgetPwd.
     */
    fun phoneLogin(user_mobile: String, code: String, sCode: String, userMobiles: String): Observable<LoginBean> {
        val map = HashMap<String, Any>()
        map["user_mobile"] = user_mobile
        map["code"] = code
        map["scode"] = sCode
        map["user_mobiles"] = userMobiles
        return mService.phoneLogin(map)
    }

    /**
     * The user id comes from the argument rather than from App.userId, so the caller decides which
     * account is addressed. Both password fields are sent unchanged, and this method does not
     * compare them.
     */
    fun setPwd(userId: String, pwd: String, chekPwd: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = userId
        map["user_password"] = pwd
        map["user_passwords"] = chekPwd
        return mService.setPwd(map)
    }

    /**
     * userName is sent under user_mobile, and the password goes out exactly as passed, with no
     * transformation in this method.
     */
    fun login(userName: String, pwd: String): Observable<LoginBean> {
        val map = HashMap<String, Any>()
        map["user_mobile"] = userName
        map["user_password"] = pwd
        return mService.login(map)
    }

    /**
     * App.userId is read each time this runs, so the request is for whichever user App holds at
     * that moment.
     */
    fun getUserInfo(): Observable<UserBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        return mService.getUserInfo(map)
    }

    fun userSign(): Observable<QianDaoBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        return mService.userSign(map)
    }

    /**
     * The parameter order differs from the key pairing: the second argument goes to user_mobiles
     * and the fourth to scode. Example: updatePhone("a", "b", "1", "2") sends user_mobile=a,
     * user_mobiles=b, code=1 and scode=2, plus user_id.
     */
    fun updatePhone(phone: String, updatePhone: String, code: String, updateCode: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["user_mobile"] = phone
        map["code"] = code
        map["scode"] = updateCode
        map["user_mobiles"] = updatePhone
        return mService.updatePhone(map)
    }

    /**
     * Sends the same mobile and code keys as phoneLogin plus user_id. The passwords go to
     * user_password and user_password2, whereas setPwd uses user_passwords for its second field.
     */
    fun updatePwd(userPhone: String, edCode: String, edPwd: String, edCheckPwd: String, sCode: String, userMobiles: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["user_mobile"] = userPhone
        map["code"] = edCode
        map["scode"] = sCode
        map["user_mobiles"] = userMobiles
        map["user_password"] = edPwd
        map["user_password2"] = edCheckPwd
        return mService.updatePwd(map)
    }

    fun getAbout(): Observable<AboutBean> {
        // Takes no parameters and delegates straight to mService.getAount, returning its
        // Observable.
        return mService.getAount()
    }

    fun getCateList(): Observable<CateBean> {
        val map = HashMap<String, Any>()
        // page is fixed at 1 and there is no page argument, so this method only ever asks for the
        // first page.
        map["page"] = 1
        return mService.getCateList(map)
    }

    /**
     * bbs_type is fixed at 1. With at least one image path, it builds a multipart form and uses
     * the two-argument release overload. With an empty list, it calls the map-only overload, so no
     * multipart body is built.
     */
    fun release(content: String, cateId: Int, beans: Int, mImgList: ArrayList<String>): Observable<ReleaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["bbs_content"] = content
        map["bbs_type"] = 1
        map["cate_id"] = cateId
        map["bbs_jindou"] = beans
        if (mImgList.size > 0) {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // Each path becomes one bbs_img[] part named after the file and labelled image/png
            // whatever its extension. OkHttp reads the file only when the body is written, so an
            // unreadable path fails during the request, not here.
            mImgList.forEach {
                val file = File(it)
                builder.addFormDataPart(
                    "bbs_img[]",
                    file.name,
                    RequestBody.create(MediaType.parse("image/png"), file)
                )
            }
            val body = builder.build()
            return mService.release(map, body)
        } else {
            return mService.release(map)
        }

    }

    /**
     * bbsId is a String here, while cateLike, deleteCate and unlock take the post id as an Int;
     * the value is put into the map as given.
     */
    fun getBeans(bbsId: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["bbs_id"] = bbsId
        return mService.getBeans(map)
    }

    /**
     * A paged list: mPage is sent as page with no adjustment, so the caller owns the page
     * counting.
     */
    fun getMainCateList(cateId: Int, mPage: Int): Observable<CateListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["cate_id"] = cateId
        map["page"] = mPage
        return mService.getMainCateList(map)
    }

    fun cateLike(bbs_id: Int): Observable<BBSLikeBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["bbs_id"] = bbs_id
        return mService.cateLike(map)
    }

    /**
     * The parameter named userId is the other user and is sent as u_id; the current user always
     * comes from App.userId.
     */
    fun foucs(userId: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["u_id"] = userId
        return mService.foucs(map)
    }

    fun getBBSDetail(bbsId: Int, mPage: Int): Observable<FindDetailBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["page"] = mPage
        map["bbs_id"] = bbsId
        return mService.getBBSDetail(map)
    }

    /**
     * commentsId defaults to -1, which leaves comments_id out of the request; any other value,
     * including 0, is sent. Example: comment(1, 5, "hi") sends four keys, while comment(1, 5,
     * "hi", 9) adds comments_id=9.
     */
    fun comment(
        type: Int,
        bbsId: Int,
        commentText: String,
        commentsId: Int = -1
    ): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["type"] = type
        map["bbs_id"] = bbsId
        map["comments_content"] = commentText
        if (commentsId != -1) map["comments_id"] = commentsId
        return mService.comment(map)
    }

    /**
     * Pages through the replies under one comment, identified by both the post id and the comment
     * id.
     */
    fun loadErjiList(bbsId: Int, commentsId: Int, mPage: Int): Observable<ErjiListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["bbs_id"] = bbsId
        map["comments_id"] = commentsId
        map["page"] = mPage
        return mService.loadErjiList(map)
    }

    fun getUserHomeData(uid: Int): Observable<UserHomeBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        // A uid of 0 omits u_id, so only the current user's id is sent; any other uid is sent as
        // u_id alongside it.
        if (uid != 0)
            map["u_id"] = uid
        return mService.getUserHomeData(map)
    }

    /**
     * Uses the same uid-0 rule as getUserHomeData. type is fixed at 1 and cate_id is always sent.
     */
    fun getUserCateList(uid: Int, cateId: Int, mPage: Int): Observable<CateListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["type"] = 1
        map["cate_id"] = cateId
        map["page"] = mPage
        if (uid != 0)
            map["u_id"] = uid
        return mService.getUserCateList(map)
    }

    fun deleteCate(bbs_id: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["bbs_id"] = bbs_id
        return mService.deleteCate(map)
    }

    /**
     * Always sends a multipart body. Each image path becomes a feedback_img[] part labelled
     * image/png.
     */
    fun feedback(
        content: String,
        imgList: List<String>,
        feedbackType: String,
        mobile: String
    ): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["feedback_type"] = feedbackType
        map["feedback_content"] = content
        map["feedback_mobile"] = mobile
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (!imgList.isEmpty()) {
            for (item in imgList) {
                val path = File(item)
                builder.addFormDataPart(
                    "feedback_img[]",
                    path.name,
                    RequestBody.create(MediaType.parse("image/png"), path)
                )
            }
        } else {
            // OkHttp's MultipartBody.Builder.build() throws when no part has been added. This
            // empty-named, empty-valued part lets a feedback without images still be built.
            builder.addFormDataPart("", "")
        }
        val body = builder.build()
        return mService.feedback(map, body)
    }

    fun getFansList(mPage: Int, type: Int): Observable<FansBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["type"] = type
        map["page"] = mPage
        return mService.getFansList(map)
    }

    /**
     * An empty imgPath sends only the placeholder part, so user_profile can be updated without a
     * new image; otherwise the file goes under user_bj_img.
     */
    fun updateUserInfo(content: String, imgPath: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["user_profile"] = content
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (TextUtils.isEmpty(imgPath)) {
            builder.addFormDataPart("", "")
        } else {
            val file = File(imgPath)
            builder.addFormDataPart(
                "user_bj_img",
                file.name,
                RequestBody.create(MediaType.parse("image/png"), file)
            )
        }
        val body = builder.build()
        return mService.updateUserInfo(map, body)
    }

    fun unlock(bbsId: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["bbs_id"] = bbsId
        return mService.unlock(map)
    }

    fun getMyBankCardList(): Observable<BankCardBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        return mService.getMyBankCardList(map)
    }

    /**
     * The parameter order (name, bank, bankNum) differs from the key names: bank goes to bank_name
     * and bankNum to bank_number.
     */
    fun addBankCard(name: String, bank: String, bankNum: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["name"] = name
        map["bank_number"] = bankNum
        map["bank_name"] = bank
        return mService.addBankCard(map)
    }

    fun unBindCard(bank_id: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["bank_id"] = bank_id
        return mService.unBindCard(map)
    }

    fun getCertList(): Observable<CertBean> {
        // Takes no parameters and no user id; this is a plain delegation.
        return mService.getCertList()
    }

    fun getHomeData(categoryId: Int): Observable<HomeBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        // A categoryId of 0 leaves category_id out, so the request carries only user_id.
        if (categoryId != 0) map["category_id"] = categoryId
        return mService.getHomeData(map)
    }

    fun getCateTiwenList(categoryId: Int): Observable<CateListTiwenBean> {
        val map = HashMap<String, Any>()
        map["category_id"] = categoryId
        // Unlike most methods here, user_id is added only when App.userId is non-empty.
        // TextUtils.isEmpty also treats null as empty, so this request can go out with no user id
        // at all.
        if (!TextUtils.isEmpty(App.userId)) map["user_id"] = App.userId
        return mService.getCateTiwenList(map)
    }

    /**
     * certId is sent under category_id, not under the erji_category_id key that several other
     * certId parameters use.
     */
    fun getTeacherList(certId: Int, mPage: Int): Observable<TeacherListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["category_id"] = certId
        map["page"] = mPage
        return mService.getTeacherList(map)
    }

    /**
     * Builds an ask request: the map always carries title, content and both bean counts, and the
     * multipart body carries the new local images and an optional voice file.
     */
    fun askQuestion(
        type: Int, category_id: Int, teacher_user_id: Int,
        title: String,
        content: String,
        images: List<String>,
        jindou: Int,
        xuanshang_jindou: Int,
        yuyin: String,
        mNetImgList: ArrayList<String>,
        tiwenId: Int
    ): Observable<AskQuestionBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["category_id"] = category_id
        map["type"] = type
        map["title"] = title
        map["content"] = content
        map["jindou"] = jindou
        map["xuanshang_jindou"] = xuanshang_jindou
        if (mNetImgList.size > 0) {
            // The brackets are stripped from List.toString(), so entries end up joined by a comma
            // and a space. Example: [a.png, b.png] becomes "a.png, b.png". An empty list sends no
            // del_images key.
            map["del_images"] = mNetImgList.toString().replace("[", "").replace("]", "")
        }
        // A tiwenId of 0 omits tiwen_id.
        if (tiwenId != 0) map["tiwen_id"] = tiwenId
        // teacher_user_id is sent only when type is 2; for any other type the argument is ignored.
        if (type == 2) map["teacher_user_id"] = teacher_user_id
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (item in images) {
            val file = File(item)
            // already uploaded images are remote URLs and are not sent again
            if (!item.startsWith("http")) {
                builder.addFormDataPart(
                    "images[]",
                    file.name,
                    RequestBody.create(MediaType.parse("image/png"), file)
                )
            }
        }
        // A non-empty yuyin path is attached as one part named yuyin and labelled audio/wav.
        if (!TextUtils.isEmpty(yuyin)) {
            var file = File(yuyin)
            builder.addFormDataPart(
                "yuyin",
                file.name,
                RequestBody.create(MediaType.parse("audio/wav"), file)
            )
        }
        // Added unconditionally, so build() succeeds even when every image starts with http and
        // there is no voice file. When real parts exist, this empty part is sent along with them.
        builder.addFormDataPart("", "")
        val body = builder.build()
        return mService.askQuestion(map, body)
    }

    fun getAskSuccessData(categoryId: Int): Observable<AskSuccessBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["category_id"] = categoryId
        return mService.getAskSuccessData(map)
    }

    fun hasComment(): Observable<HasCommentBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        return mService.hasComment(map)
    }

    /**
     * status is sent under is_status, next to page, for the current user.
     */
    fun getMyAskList(status: Int, mPage: Int): Observable<AskListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["is_status"] = status
        map["page"] = mPage
        return mService.getMyAskList(map)
    }

    fun getMyAskDetail(tiwenId: Int): Observable<AskDetailBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiwen_id"] = tiwenId
        return mService.getMyAskDetail(map)
    }

    fun xuanShanBeans(tiwenId: Int, beansNum: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiwen_id"] = tiwenId
        map["xuanshang_jindou"] = beansNum
        return mService.xuanShanBeans(map)
    }

    /**
     * pingjia is passed through as is_pingjia without any range check here.
     */
    fun commentQuesition(tiwenId: Int, pingjia: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiwen_id"] = tiwenId
        map["is_pingjia"] = pingjia
        return mService.commentQuesition(map)
    }

    fun zhuiwen(tiwenId: Int, contents: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiwen_id"] = tiwenId
        map["contents"] = contents
        return mService.zhuiwen(map)
    }

    fun getAskDetail(tiwenId: Int): Observable<AskBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiwen_id"] = tiwenId
        return mService.getAskDetail(map)
    }

    /**
     * The filter key is types (plural), unlike the type key used elsewhere, and category_id is
     * always sent, even when it is 0.
     */
    fun getQuestionList(category_id: Int, types: Int, mPage: Int): Observable<AskListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["types"] = types
        map["page"] = mPage
        map["category_id"] = category_id
        return mService.getQuestionList(map)
    }

    fun getQuestionDetail(tiwenId: Int): Observable<QuestionDetailBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiwen_id"] = tiwenId
        return mService.getQuestionDetail(map)
    }

    fun jiesuo(tiwenId: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiwen_id"] = tiwenId
        return mService.jiesuo(map)
    }

    fun getCouponInfo(): Observable<CouponInfoBean> {
        // Takes no parameters and no user id.
        return mService.getCouponInfo()
    }

    fun getMyCoupon(coupon_id: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        // Only coupon_id is sent; no user_id is put into this map.
        map["coupon_id"] = coupon_id
        return mService.getMyCoupon(map)
    }

    fun getMyCouponList(status: Int, page: Int): Observable<CouponsBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["status"] = status
        map["page"] = page
        return mService.getMyCouponList(map)
    }

    fun deteleCoupon(user_coupon_id: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["user_coupon_id"] = user_coupon_id
        return mService.deteleCoupon(map)
    }

    /**
     * An empty sanji_category_id sends erji_category_id; otherwise only sanji_category_id is sent,
     * never both. A type of 0 is omitted. Example: getKeChenList(3, "", 0, 1) sends user_id,
     * erji_category_id=3 and page=1.
     */
    fun getKeChenList(erji_category_id: Int, sanji_category_id: String, type: Int, page: Int): Observable<KeChenListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        if (TextUtils.isEmpty(sanji_category_id)) {
            map["erji_category_id"] = erji_category_id
        } else {
            map["sanji_category_id"] = sanji_category_id
        }
        if (type != 0) map["type"] = type
        map["page"] = page
        return mService.getKeChenList(map)
    }

    fun getKeChenDetail(kechenId: Int): Observable<KeChenDetailBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kechenId
        return mService.getKeChenDetail(map)
    }

    fun getKeChenDirectory(kecheng_id: Int): Observable<KeChenDirectoryListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kecheng_id
        return mService.getKeChenDirectory(map)
    }

    fun getRecommendKechenData(kecheng_id: Int): Observable<RecommendKechenBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kecheng_id
        return mService.getRecommendKechenData(map)
    }

    fun commentKeChen(kecheng_id: Int, kecheng_star: Int, content: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kecheng_id
        map["kecheng_star"] = kecheng_star
        map["content"] = content
        return mService.commentKeChen(map)
    }

    /**
     * Sends only kecheng_id, with no page and no user id; getAllComment below adds page.
     */
    fun getKeChenDetailComment(kecheng_id: Int): Observable<KeChenCommentListBean> {
        val map = HashMap<String, Any>()
        map["kecheng_id"] = kecheng_id
        return mService.getKeChenDetailComment(map)
    }

    fun getAllComment(kechengId: Int, mPage: Int): Observable<KeChenCommentListBean> {
        val map = HashMap<String, Any>()
        map["kecheng_id"] = kechengId
        map["page"] = mPage
        return mService.getAllComment(map)
    }

    fun collectionKeChen(kechengId: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kechengId
        return mService.collectionKeChen(map)
    }

    fun getVideoPlayerList(kechengId: Int): Observable<VideoPlayerBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kechengId
        return mService.getVideoPlayerList(map)
    }

    /**
     * Unlike release, it always builds a multipart body and uses the empty placeholder part when
     * there are no images. It sends is_gongkai instead of cate_id and bbs_jindou, with bbs_type
     * still fixed at 1.
     */
    fun releaseNote(content: String, is_gongkai: Int, imgList: ArrayList<String>): Observable<ReleaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["is_gongkai"] = is_gongkai
        map["bbs_content"] = content
        map["bbs_type"] = 1
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (!imgList.isEmpty()) {
            for (item in imgList) {
                val path = File(item)
                builder.addFormDataPart(
                    "bbs_img[]",
                    path.name,
                    RequestBody.create(MediaType.parse("image/png"), path)
                )
            }
        } else {
            builder.addFormDataPart("", "")
        }
        val body = builder.build()
        return mService.releaseNote(map, body)
    }

    fun getTeacherDetail(teacher_user_id: Int): Observable<TeacherInfoBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["teacher_user_id"] = teacher_user_id
        return mService.getTeacherDetail(map)
    }

    /**
     * No user id is sent; the teacher, course type and page alone select the list.
     */
    fun getTeacherKeChenList(teacher_user_id: Int, kecheng_type: Int, mPage: Int): Observable<TeacherKeChenListBean> {
        val map = HashMap<String, Any>()
        map["kecheng_type"] = kecheng_type
        map["teacher_user_id"] = teacher_user_id
        map["page"] = mPage
        return mService.getTeacherKeChenList(map)
    }

    /**
     * is_use is always sent. user_coupon_id is omitted only when it equals -1, so 0 is sent as a
     * real id.
     */
    fun getOrderInfo(kecheng_id: Int, is_use: Int, user_coupon_id: Int): Observable<OrderBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kecheng_id
        map["is_use"] = is_use
        if (user_coupon_id != -1) map["user_coupon_id"] = user_coupon_id
        return mService.getOrderInfo(map)
    }

    /**
     * A kechenId or tikuId of 0 is left out, and price is sent as the given String. Example:
     * getSelectCouponList(0, "99", 7) sends user_id, tiku_id=7 and price="99".
     */
    fun getSelectCouponList(kechenId: Int, price: String, tikuId: Int): Observable<CouponsBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        if (kechenId != 0) map["kecheng_id"] = kechenId
        if (tikuId != 0) map["tiku_id"] = tikuId
        map["price"] = price
        return mService.getSelectCouponList(map)
    }

    /**
     * Uses the same keys and the same -1 coupon rule as getOrderInfo, but returns a
     * CreateOrderBean.
     */
    fun confirmOrder(kechenId: Int, use: Int, couponId: Int): Observable<CreateOrderBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kechenId
        map["is_use"] = use
        if (couponId != -1) {
            map["user_coupon_id"] = couponId
        }
        return mService.confirmOrder(map)
    }

    /**
     * orderId is a String here and in getPayBeansInfo and getPayBeans, while cancelOrder and
     * deleteOrder take an Int order_id.
     */
    fun pay(orderId: String, paytype: Int): Observable<PayBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["paytype"] = paytype
        map["order_id"] = orderId
        return mService.pay(map)
    }

    fun getPayBeansInfo(orderId: String): Observable<PaySuccessBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["order_id"] = orderId
        return mService.getPayBeansInfo(map)
    }

    fun getPayBeans(orderId: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["order_id"] = orderId
        return mService.getPayBeans(map)
    }

    /**
     * money is sent as an Int together with paytype, and the result is a PayBean, like pay.
     */
    fun recharge(money: Int, paytype: Int): Observable<PayBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["money"] = money
        map["paytype"] = paytype
        return mService.recharge(map)

    }

    /**
     * status is a String, put into the map as given.
     */
    fun getMyOrderList(status: String, page: Int): Observable<OrderListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["status"] = status
        map["page"] = page
        return mService.getMyOrderList(map)
    }

    fun cancelOrder(order_id: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["order_id"] = order_id
        return mService.cancelOrder(map)
    }

    fun deleteOrder(order_id: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["order_id"] = order_id
        return mService.deleteOrder(map)
    }

    /**
     * openid, headimgurl and user_nick_name are always set, and the icon URL is logged through
     * LgUtil.e. For SHARE_MEDIA.WEIXIN, unionid is added and mService.tridAuth is called. For any
     * other platform, unionid is dropped and mService.tridQQAuth receives the same three keys.
     */
    fun tridAuth(openId: String, iconurl: String, name: String, unionid: String,media:SHARE_MEDIA): Observable<LoginBean> {
        val map = HashMap<String, Any>()
        map["openid"] = openId
        map["headimgurl"] = iconurl
        LgUtil.e(iconurl)
        map["user_nick_name"] = name
        if (media==SHARE_MEDIA.WEIXIN){
            map["unionid"] = unionid
            return mService.tridAuth(map)
        }else{
            return mService.tridQQAuth(map)
        }


    }

    /**
     * Identified by oauth_id rather than user_id, along with the same mobile and code group used
     * by phoneLogin.
     */
    fun thridLogin(oauth_id: String, userPhone: String, edCode: String, sCode: String, userMobiles: String): Observable<LoginBean> {
        val map = HashMap<String, Any>()
        map["oauth_id"] = oauth_id
        map["user_mobile"] = userPhone
        map["code"] = edCode
        map["scode"] = sCode
        map["user_mobiles"] = userMobiles
        return mService.thridLogin(map)
    }

    fun getMyStudyData(): Observable<MyStudyBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        return mService.getMyStudyData(map)
    }

    fun getMyKeChenList(page: Int): Observable<MyKeChenListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["page"] = page
        return mService.getMyKeChenList(map)
    }

    /**
     * Paged within one course: both kecheng_id and page are sent.
     */
    fun getMyWatchList(kechenId: Int, page: Int): Observable<MyWatchBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["page"] = page
        map["kecheng_id"] = kechenId
        return mService.getMyWatchList(map)
    }

    fun getMyCollection(page: Int): Observable<MyCollectBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["page"] = page
        return mService.getMyCollection(map)
    }

    /**
     * certId is sent under erji_category_id.
     */
    fun getMyStudyReport(certId: Int): Observable<StudyReportBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["erji_category_id"] = certId
        return mService.getMyStudyReport(map)
    }

    /**
     * No user id is sent. A certId of 0 omits category_id, so the list is not filtered by
     * category.
     */
    fun getGoodQuestion(certId: Int, page: Int): Observable<AskListBean> {
        val map = HashMap<String, Any>()
        map["page"] = page
        if (certId != 0) map["category_id"] = certId
        return mService.getGoodQuestion(map)
    }

    fun getShopList(mPage: Int): Observable<ShopListBean> {
        val map = HashMap<String, Any>()
        map["page"] = mPage
        map["user_id"] = App.userId
        return mService.getShopList(map)
    }

    fun getShopDetail(goodsId: Int): Observable<ShopDetailBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["goods_id"] = goodsId
        return mService.getShopDetail(map)
    }

    /**
     * Every address field and goods_num is sent as a String exactly as given; no validation
     * happens here.
     */
    fun commitExchangeOrder(
        goods_id: Int,
        consignee: String,
        mobile: String,
        province: String,
        city: String,
        district: String,
        address: String,
        goods_num: String
    ): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["goods_id"] = goods_id
        map["consignee"] = consignee
        map["mobile"] = mobile
        map["province"] = province
        map["city"] = city
        map["district"] = district
        map["address"] = address
        map["goods_num"] = goods_num
        return mService.commitExchangeOrder(map)
    }

    /**
     * type and page are passed through unchanged for the current user.
     */
    fun getBeansDetail(type: Int, page: Int): Observable<BeansDetailBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["type"] = type
        map["page"] = page
        return mService.getBeansDetail(map)
    }

    fun getJindouDetail(log_id: Int): Observable<JindouDetailBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["log_id"] = log_id
        return mService.getJindouDetail(map)
    }

    fun getBillDetail(page: Int): Observable<BillDetailBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["page"] = page
        return mService.getBillDetail(map)
    }

    fun getHotSearch(): Observable<HotSearchBean> {
        // Takes no parameters and no user id.
        return mService.getHotSearch()
    }

    /**
     * No user id is sent, and erji_category_id is always included, even when certId is 0.
     */
    fun searchKeChen(keywords: String, page: Int, certId: Int): Observable<KeChenListBean> {
        val map = HashMap<String, Any>()
        map["keywords"] = keywords
        map["page"] = page
        map["erji_category_id"] = certId
        return mService.searchKeChen(map)
    }

    fun getJindou(): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        return mService.getJindou(map)
    }

    fun getMsgList(type: Int, page: Int): Observable<MsgBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["type"] = type
        map["page"] = page
        return mService.getMsgList(map)
    }

    fun getTaskList(): Observable<TaskCenterBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        return mService.getTaskList(map)
    }

    /**
     * type is the only argument and is sent as type alongside the current user id.
     */
    fun getTaskBeans(type: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["type"] = type
        return mService.getTaskBeans(map)
    }

    fun getTikuIndexData(): Observable<TikuIndexBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        return mService.getTikuIndexData(map)
    }

    /**
     * An empty keywords string omits the keywords key. tiku_type, page and erji_category_id are
     * always sent.
     */
    fun getTikuList(tiku_type: Int, keywords: String, page: Int, certId: Int): Observable<TikuListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiku_type"] = tiku_type
        if (!TextUtils.isEmpty(keywords)) map["keywords"] = keywords
        map["page"] = page
        map["erji_category_id"] = certId
        return mService.getTikuList(map)
    }

    fun getQuestionBankDetail(tikuId: Int): Observable<QuestionBankBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiku_id"] = tikuId
        return mService.getQuestionBankDetail(map)
    }

    /**
     * couponsId is always sent, with no sentinel check, so whatever the caller passes, including
     * -1, reaches the server as user_coupon_id.
     */
    fun getExamOrderInfo(tikeId: Int, couponsId: Int): Observable<ExamOrderBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiku_id"] = tikeId
        map["user_coupon_id"] = couponsId
        return mService.getExamOrderInfo(map)
    }

    /**
     * Applies the same unconditional user_coupon_id as getExamOrderInfo, and returns a
     * CreateOrderBean like confirmOrder.
     */
    fun commitExamOrder(tikuId: Int, couponsId: Int): Observable<CreateOrderBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiku_id"] = tikuId
        map["user_coupon_id"] = couponsId
        return mService.commitExamOrder(map)
    }

    fun getExamDetail(tikuId: Int): Observable<ExamDetailBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiku_id"] = tikuId
        return mService.getExamDetail(map)
    }

    fun getMyTikuList(page: Int): Observable<MyTikuListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["page"] = page
        return mService.getMyTikuList(map)
    }

    /**
     * No user id is sent; only erji_category_id.
     */
    fun getExamSignData(certId: Int): Observable<ExamSignUpBean> {
        val map = HashMap<String, Any>()
        map["erji_category_id"] = certId
        return mService.getExamSignData(map)
    }

    fun getNewNotifationList(certId: Int, mPage: Int): Observable<ExamNotifaBean> {
        val map = HashMap<String, Any>()
        map["erji_category_id"] = certId
        map["page"] = mPage
        return mService.getNewNotifationList(map)
    }

    /**
     * Copies five profile fields out of userInfo inside run, so the keys read the bean's
     * properties directly. A non-empty img becomes the user_portrait part; otherwise the
     * placeholder part keeps build() from throwing.
     */
    fun updateCenterInfo(userInfo: UserBean.DataBean, img: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        userInfo.run {
            map["user_nick_name"] = user_nick_name
            map["user_sex"] = user_sex
            map["user_birthday"] = user_birthday
            map["user_address"] = user_address
            map["user_email"] = user_email
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (!TextUtils.isEmpty(img)) {
            val file = File(img)
            builder.addFormDataPart(
                "user_portrait",
                file.name,
                RequestBody.create(MediaType.parse("image/png"), file)
            )
        } else {
            builder.addFormDataPart("", "")
        }
        val body = builder.build()
        return mService.updateCenterInfo(map, body)
    }

    /**
     * Not paged: only user_id and category_id are sent. getFoucsList returns the same bean type
     * and adds page.
     */
    fun getFindTeacherList(cateId: Int): Observable<FindTeacherListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["category_id"] = cateId
        return mService.getFindTeacherList(map)
    }

    fun getFoucsList(page: Int, certId: Int): Observable<FindTeacherListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["category_id"] = certId
        map["page"] = page
        return mService.getFoucsList(map)
    }

    fun getTopicRecordList(page: Int): Observable<TopRecordBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["page"] = page
        return mService.getTopicRecordList(map)
    }

    /**
     * Sends the same keys as updatePwd except user_id, which is not included.
     */
    fun forgetPwd(userPhone: String, edCode: String, edPwd: String, edCheckPwd: String, sCode: String, userMobiles: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_mobile"] = userPhone
        map["user_mobiles"] = userMobiles
        map["code"] = edCode
        map["scode"] = sCode
        map["user_password"] = edPwd
        map["user_password2"] = edCheckPwd
        return mService.forgetPwd(map)
    }

    /**
     * The name goes under nickname here, whereas tridAuth sends it as user_nick_name, and user_id
     * links the account.
     */
    fun bindWeixin(openId: String, iconurl: String, name: String, unionid: String): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["openid"] = openId
        map["nickname"] = name
        map["headimgurl"] = iconurl
        map["unionid"] = unionid
        return mService.bindWeixin(map)
    }

    fun checkVersion(versionName: String): Observable<CheckVersionBean> {
        val map = HashMap<String, Any>()
        // The version string is sent under ver exactly as given.
        map["ver"] = versionName
        return mService.checkVersion(map)
    }

    fun getAgreement(): Observable<AgreementBean> {
        return mService.getAgreement()
    }

    /**
     * No user id is sent; certId, keywords and page are always included.
     */
    fun searchQuestion(certId: Int, keywords: String, page: Int): Observable<AskListBean> {
        val map = HashMap<String, Any>()
        map["erji_category_id"] = certId
        map["keywords"] = keywords
        map["page"] = page
        return mService.searchQuestion(map)
    }

    fun shareKechen(kechengId: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kechengId
        return mService.shareKechen(map)
    }

    /**
     * type is sent as paytype, and the result is a PayBean, as with pay and recharge.
     */
    fun xufei(kechengId: Int, type: Int): Observable<PayBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kechengId
        map["paytype"] = type
        return mService.xufei(map)
    }

    fun signVideo(): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        return mService.signVideo(map)
    }

    fun startExam(tikuId: Int): Observable<BaseBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["tiku_id"] = tikuId
        return mService.startExam(map)
    }

    /**
     * Looks up by kecheng_id but returns a TikuListBean, the same type that getTikuList returns.
     */
    fun getTikuKeChen(kechenId: Int): Observable<TikuListBean> {
        val map = HashMap<String, Any>()
        map["user_id"] = App.userId
        map["kecheng_id"] = kechenId
        return mService.getTikuKeChen(map)

    }

}
