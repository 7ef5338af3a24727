/*
 * Declares the Retrofit endpoints that LectuterModel calls, each returning an RxJava 1 Observable
 * of the parsed reply bean. The paths are relative, so Retrofit resolves them against its
 * configured base URL. Every method except getDomainCertList takes a @QueryMap, so its HashMap
 * entries become URL query parameters even on POST. Only commitCertification and askQuestion add a
 * @Body, which is the multipart body built by the model.
 */
package com.jallerex.jinlipin.lecturer.ui.api

import com.talvetra.basemodel.apublic.base.BaseBean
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

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

import rx.Observable

interface LectuterService {
    /**
     * A GET whose map carries user_mobile and type.
     */
    @GET("sendsms/sendsms")
    fun sendCode(@QueryMap map: HashMap<String, Any>): Observable<SendCodeBean>

    /**
     * POST with both a query map and a raw RequestBody. Retrofit sends the body as it is, keeping
     * the multipart content type set by the builder.
     */
    @POST("User/user_renzheng_teacher")
    fun commitCertification(@QueryMap map: HashMap<String, Any>, @Body body: RequestBody): Observable<BaseBean>

    @GET("Teacher/index")
    fun getUserData(@QueryMap map: HashMap<String, Any>): Observable<TeacherUserBean>

    /**
     * POST with no body parameter, so all of its data travels in the query string.
     */
    @POST("Teacher/save_teacher")
    fun saveTeacher(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**
     * The only endpoint with no parameters at all.
     */
    @GET("CateList/cate_list_lingyu")
    fun getDomainCertList(): Observable<DomainCertBean>

    @GET("TeacherDati/tiwen_list")
    fun getQuestionList(@QueryMap map: HashMap<String, Any>): Observable<QuestionListBean>

    @GET("TeacherDati/ajax_tiwen_status")
    fun getQuesitionSatus(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    @GET("TeacherDati/tiwen_detail")
    fun getQuestionDetail(@QueryMap map: HashMap<String, Any>): Observable<QuestionDetailBean>

    @GET("TeacherDati/bohui_tiwen")
    fun counterQuestion(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    @GET("TeacherDati/bohui_tiwen_zhuiwen")
    fun counterzhuiwen(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    @GET("TeacherDati/to_qiangda")
    fun qiangda(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    @GET("TeacherDati/teacher_tiwen_list")
    fun getMyAnsertList(@QueryMap map: HashMap<String, Any>): Observable<QuestionListBean>

    @GET("TeacherDati/tiwen_time")
    fun getQuestionTime(@QueryMap map: HashMap<String, Any>): Observable<TimeBean>

    /**
     * The multipart body passed here always has at least one part, because the model adds an empty
     * one.
     */
    @POST("TeacherDati/huifu_tiwen")
    fun askQuestion(@QueryMap map: HashMap<String, Any>, @Body build: RequestBody): Observable<BaseBean>

    @POST("TeacherDati/huifu_tiwen_zhuiwen")
    fun zhuiwen(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    @POST("TeacherDati/fangqi_dati")
    fun fangqi(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    @POST("Userbill/yue_detail")
    fun getBillDetail(@QueryMap map: HashMap<String, Any>): Observable<BillDetailBean>

    @POST("Userbill/user_yue_list")
    fun getBillDeatil(@QueryMap map: HashMap<String, Any>): Observable<BillDeatilListBean>

    @POST("Userbill/user_bojindou_list")
    fun getJindouDetail(@QueryMap map: HashMap<String, Any>): Observable<JindouDetailBean>

    @POST("Userbill/bojindou_detail")
    fun getjindouUseDetail(@QueryMap map: HashMap<String, Any>): Observable<JindouUseDetailBean>

    @POST("Teacher/teacher_user_list")
    fun getStudentList(@QueryMap map: HashMap<String, Any>): Observable<StudentListBean>

    /**
     * The amount and account id go out as query parameters on this POST.
     */
    @POST("Withdrawal/to_withdrawals")
    fun withdrawal(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    @GET("Message/message_list")
    fun getMsgList(@QueryMap map: HashMap<String, Any>): Observable<MsgBean>

    @GET("Bbs/collect_user")
    fun foucs(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**
     * The model always supplies type, which defaults to 1.
     */
    @GET("TeacherDati/qida_liyou_list")
    fun getQidaReason(@QueryMap map: HashMap<String, Any>): Observable<QidaReasonBean>
}
