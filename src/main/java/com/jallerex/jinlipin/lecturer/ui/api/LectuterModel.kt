/*
 * Wraps each lecturer-side server call by packing the caller's arguments into a fresh HashMap of
 * named query parameters and passing it to the matching LectuterService method through mService.
 * The Observable that the service returns goes back to the caller unchanged, so subscribing,
 * threading and error handling stay with the caller. Two methods, commitCertification and
 * askQuestion, also build a multipart form body from local file paths, with every file labelled
 * image/png. No method keeps state between calls, and callers share the one instance held in the
 * companion object.
 */
package com.jallerex.jinlipin.lecturer.ui.api

import android.text.TextUtils

import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.base.BaseModel
import com.jallerex.jinlipin.lecturer.ui.api.bean.BillDeatilListBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.BillDetailBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.DomainCertBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.JindouDetailBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.JindouUseDetailBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.MsgBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.QidaReasonBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionDetailBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionListBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.SendCodeBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.StudentListBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.TeacherUserBean
import com.jallerex.jinlipin.lecturer.ui.api.bean.TimeBean

import java.io.File
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import rx.Observable

class LectuterModel : BaseModel<LectuterService>() {
    /**
     * Hands BaseModel the interface class. Every call in this class goes through mService, which
     * is typed as LectuterService.
     */
    override val serviceClass: Class<LectuterService> get() {
        return LectuterService::class.java
    }

    companion object {
        @JvmField val instance:LectuterModel= LectuterModel()
        @JvmStatic fun getInstance() = instance
    }

    /**
     * codetype is sent under the key "type" next to the phone number. The meaning of its values is
     * decided by the server.
     */
    fun sendCode(userPhone: String, codetype: Int): Observable<SendCodeBean> {
        var map = HashMap<String, Any>()
        map["user_mobile"]= userPhone
        map["type"]= codetype
        return mService.sendCode(map)
    }
    /**
     * Text fields go into the query map, while the four images go into a separate multipart body.
     * tvCert is sent as category_ids exactly as given, so any joining of several ids must happen
     * before this call.
     */
    fun commitCertification(userId:String, teacherIconPath:String, userName:String, sex:String, tvBirthday:String, sCode:String, code:String, tvCert:String, idcardPath:String, idcardInSidePath:String, certPath:String): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["teacher_name"]= userName
        map["teacher_sex"]= sex
        map["teacher_birthday"]= tvBirthday
        map["scode"]= sCode
        map["code"]= code
        map["category_ids"]= tvCert

        // FORM type makes this a multipart/form-data body, which the service sends as its @Body.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Each path is wrapped in a File without any existence check. OkHttp reads the file only
        // when the body is written, so a bad path fails the request rather than this method.
        File(teacherIconPath).let {
            builder.addFormDataPart("teacher_portrait", it.name, RequestBody.create(MediaType.parse("image/png"), it))
        }
        File(idcardPath).let {
            builder.addFormDataPart("teacher_idcard_zhengmian", it.name, RequestBody.create(MediaType.parse("image/png"), it))
        }
        File(idcardInSidePath).let {
            builder.addFormDataPart("teacher_idcard_fanmian", it.name, RequestBody.create(MediaType.parse("image/png"), it))
        }
        File(certPath).let {
            builder.addFormDataPart("teacher_certificate", it.name, RequestBody.create(MediaType.parse("image/png"), it))
        }

        // The map and the body travel separately: the map becomes URL query parameters and the
        // body carries only the four image parts.
        return mService.commitCertification(map, builder.build())
    }

    fun getUserData(userId:String): Observable<TeacherUserBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        return mService.getUserData(map)
    }
    /**
     * Both Int fields are sent as their decimal text. For example, a price of 50 and an
     * is_off_line of 1 become "50" and "1".
     */
    fun saveTeacher(userId: String, teacher_reply_price:Int, category_ids:String, is_off_line:Int): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["teacher_reply_price"]= teacher_reply_price
        map["category_ids"]= category_ids
        map["is_off_line"]= is_off_line
        return mService.saveTeacher(map)
    }

    fun getDomainCertList(): Observable<DomainCertBean> {
        return mService.getDomainCertList()
    }

    /**
     * mPage is passed straight through, so which number counts as the first page is up to the
     * caller and the server.
     */
    fun getQuestionList(userId: String, mPage: Int): Observable<QuestionListBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["page"]= mPage
        return mService.getQuestionList(map)
    }

    fun getQuesitionSatus(userId: String, tiwen_id: Int): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["tiwen_id"]= tiwen_id
        return mService.getQuesitionSatus(map)
    }

    fun getQuestionDetail(userId: String, tiwenId:Int): Observable<QuestionDetailBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["tiwen_id"]= tiwenId
        return mService.getQuestionDetail(map)

    }

    fun counterQuestion(tiwenId: Int, userId: String, reason:String): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["tiwen_id"]= tiwenId
        map["liyou"]= reason
        return mService.counterQuestion(map)
    }

    /**
     * Sends the same keys as counterQuestion but to a different endpoint.
     */
    fun counterzhuiwen(tiwenId: Int, userId: String, reason: String): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["tiwen_id"]= tiwenId
        map["liyou"]= reason
        return mService.counterzhuiwen(map)
    }

    fun qiangda(tiwenId: Int, userId: String): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["tiwen_id"]= tiwenId
        return mService.qiangda(map)

    }

    /**
     * Shares QuestionListBean with getQuestionList and adds an is_status filter next to the page.
     */
    fun getMyAnsertList(userId: String, status:Int, mPage: Int): Observable<QuestionListBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["is_status"]= status
        map["page"]= mPage
        return mService.getMyAnsertList(map)
    }

    fun getQuestionTime(tiwenId: Int, userId: String): Observable<TimeBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["tiwen_id"]= tiwenId
        return mService.getQuestionTime(map)
    }

    /**
     * good is sent as is_haowenti. The reply text goes into the query map, and the images go into
     * the multipart body.
     */
    fun askQuestion(userId: String, good:Int, imgList:List<String>, content:String, tiwenId:Int): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["tiwen_id"]= tiwenId
        map["contents"]= content
        map["is_haowenti"]= good

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Each path adds its own part under the repeated name "imgs[]". For example, three paths
        // give three parts with that same name.
        imgList.forEach {
            File(it).let {
                builder.addFormDataPart("imgs[]", it.name, RequestBody.create(MediaType.parse("image/png"), it))
            }
        }
        // OkHttp's MultipartBody.Builder.build() throws when no part has been added. This empty
        // part keeps the call from failing when imgList is empty.
        builder.addFormDataPart("","")

        return mService.askQuestion(map, builder.build())
    }

    fun zhuiwen(userId: String, tiwenId: Int, content: String): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["tiwen_id"]= tiwenId
        map["contents"]= content
        return mService.zhuiwen(map)
    }

    /**
     * reason comes before userId here, and both are Strings, so swapping them still compiles.
     */
    fun fangqi(tiwenId: Int, reason: String, userId: String): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["tiwen_id"]= tiwenId
        map["liyou"]= reason
        return mService.fangqi(map)
    }

    fun getBillDetail(order_id:Int, userId: String): Observable<BillDetailBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["order_id"]= order_id
        return mService.getBillDetail(map)
    }

    fun getBillDeatil(userId: String, time: String, page: Int): Observable<BillDeatilListBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        // TextUtils.isEmpty is true for "". In that case the "times" key is left out entirely, so
        // time="" with page=2 sends only user_id and page.
        if(!TextUtils.isEmpty(time)) {
            map["times"]= time
        }
        map["page"]= page
        return mService.getBillDeatil(map)
    }

    fun getJindouDetail(userId: String, time: String, mPage: Int): Observable<JindouDetailBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        // Same rule as getBillDeatil: an empty time drops the "times" filter instead of sending an
        // empty value.
        if(!TextUtils.isEmpty(time)) {
            map["times"]= time
        }
        map["page"]= mPage
        return mService.getJindouDetail(map)
    }

    fun getjindouUseDetail(userId: String, id:Int): Observable<JindouUseDetailBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["log_id"]= id
        return mService.getjindouUseDetail(map)
    }

    fun getStudentList(userId: String, page: Int): Observable<StudentListBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["page"]= page
        return mService.getStudentList(map)
    }

    /**
     * yue is sent as text under "money" without being parsed. isYue picks the "type" value.
     */
    fun withdrawal(yue: String, cardId: Int, userId: String, isYue: Boolean): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["money"]= yue
        map["bank_id"]= cardId
        // true maps to 1 and false to 2; no other value can be sent.
        map["type"]= if(isYue) 1 else 2
        return mService.withdrawal(map)
    }

    fun getMsgList(userId: String, type: Int, page: Int): Observable<MsgBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["type"]= type
        map["page"]= page
        return mService.getMsgList(map)
    }

    fun foucs(u_id: Int, userId: String): Observable<BaseBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["u_id"]= u_id
        return mService.foucs(map)
    }

    /**
     * Callers that omit type send 1.
     */
    fun getQidaReason(userId: String, type : Int = 1): Observable<QidaReasonBean> {
        var map = HashMap<String, Any>()
        map["user_id"]= userId
        map["type"]= type
        return mService.getQidaReason(map)
    }
}
