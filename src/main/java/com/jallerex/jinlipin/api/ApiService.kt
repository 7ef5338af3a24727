/*
 * Declares the HTTP endpoints of a learning, question-answer, forum and shop backend as Retrofit
 * calls. Retrofit generates the implementation from the annotations: each method joins its
 * relative path to the base URL and returns an RxJava 1 Observable that emits the JSON response
 * parsed into the named bean type. Nearly every call takes its parameters through a single HashMap
 * passed as @QueryMap, so request data travels in the URL query string even on POST. The POST
 * calls that also take a RequestBody send it as the request payload. Calls that only report
 * success or failure share BaseBean as their result type.
 */
package com.jallerex.jinlipin.api

import com.talvetra.basemodel.apublic.base.BaseBean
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
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap
import rx.Observable

interface ApiService {

    /**登录*/
    @GET("login/login")
    fun login(@QueryMap hashMap: HashMap<String, Any>): Observable<LoginBean>

    /**验证码登录*/
    @GET("login/yzm_login")
    fun phoneLogin(@QueryMap hashMap: HashMap<String, Any>): Observable<LoginBean>

    /***发送验证码*/
    @GET("sendsms/sendsms")
    fun sendCode(@QueryMap hashMap: HashMap<String, Any>): Observable<SendCodeBean>

    /**修改密码*/
    @POST("login/forget_pwd")
    fun forgetPwd(@QueryMap hashMap: HashMap<String, Any>): Observable<BaseBean>

    /**第三方登录*/
    @GET("login/wx_login")
    fun tridAuth(@QueryMap hashMap: HashMap<String, Any>): Observable<LoginBean>

    /**设置密码*/
    @GET("login/set_password")
    fun setPwd(@QueryMap hashMap: HashMap<String, Any>): Observable<BaseBean>

    /**绑定手机号*/
    @GET("login/bind_mobile")
    fun thridLogin(@QueryMap hashMap: HashMap<String, Any>): Observable<LoginBean>

    /**qq登录*/
    @GET("login/qq_login")
    fun tridQQAuth(@QueryMap hashMap: HashMap<String, Any>): Observable<LoginBean>

    /***首页*/
    @GET("index/home")
    fun getHomeData(@QueryMap map: HashMap<String, Any>): Observable<HomeBean>



    /**个人信息*/
    @GET("User/index")
    fun getUserInfo(@QueryMap hashMap: HashMap<String, Any>): Observable<UserBean>

    /*版本更新*/
    @GET("Upapp/newcheck")
    fun checkVersion(@QueryMap map: HashMap<String, Any>): Observable<CheckVersionBean>

    /**协议*/
    @GET("index/ysxy")
    fun getAgreement(): Observable<AgreementBean>

    /***课程列表*/
    @GET("Kecheng/kecheng_list")
    fun getKeChenList(@QueryMap map: HashMap<String, Any>): Observable<KeChenListBean>
    /***体问列表*/
    @GET("CateList/cate_list_tiwen")
    fun getCateTiwenList(@QueryMap map: HashMap<String, Any>): Observable<CateListTiwenBean>
    /***认证分类列表*/
    @GET("CateList/cate_list_renzheng")
    fun getCertList(): Observable<CertBean>
    /***优惠券信息*/
    @GET("index/zhuce_youhuiquan")
    fun getCouponInfo(): Observable<CouponInfoBean>
    /**关于*/
    @GET("Set/about")
    fun getAount(@Header("cache") cache:String="1"):Observable<AboutBean>
    /**搜索*/
    @GET("Search/hot_search")
    fun getHotSearch():Observable<HotSearchBean>


    /***知识树列表*/
    @GET("Tiku/index")
    fun getTikuIndexData(@QueryMap map: HashMap<String, Any>): Observable<TikuIndexBean>

    /**优惠券*/
    @GET("index/lingqu_youhuiquan")
    fun getMyCoupon(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**已拥有的优惠券列表*/
    @GET("UserCoupon/user_coupon_list")
    fun getMyCouponList(@QueryMap map: HashMap<String, Any>): Observable<CouponsBean>

    /**用户选择优惠券列表*/
    @GET("UserCoupon/use_coupon")
    fun getSelectCouponList(@QueryMap map: HashMap<String, Any>): Observable<CouponsBean>

    /**删除优惠券*/
    @GET("UserCoupon/del_coupon")
    fun deteleCoupon(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>


    /**题库列表*/
    @GET("Tiku/tiku_list")
    fun getTikuList(@QueryMap map: HashMap<String, Any>): Observable<TikuListBean>

    /**试卷详情*/
    @GET("Tiku/testpaper_detail")
    fun getExamDetail(@QueryMap map: HashMap<String, Any>): Observable<ExamDetailBean>
    /**试卷分类数据*/
    @GET("Baoming/index")
    fun getExamSignData(@QueryMap map: HashMap<String, Any>): Observable<ExamSignUpBean>
    /**试卷购买信息*/
    @GET("Pay/confirm_tiku_order")
    fun getExamOrderInfo(@QueryMap map: HashMap<String, Any>): Observable<ExamOrderBean>
    /**提交试卷订单*/
    @GET("Pay/create_tiku_order")
    fun commitExamOrder(@QueryMap map: HashMap<String, Any>): Observable<CreateOrderBean>
    /**考试公告*/
    @GET("Baoming/toongzi_list")
    fun getNewNotifationList(@QueryMap map: HashMap<String, Any>): Observable<ExamNotifaBean>



    /**用户试题数据库*/
    @POST("Tiku/tiku_record_list")
    fun getTopicRecordList(@QueryMap map: HashMap<String, Any>): Observable<TopRecordBean>

    /**查看试题*/
    @GET("Tiku/titu_detail")
    fun getQuestionBankDetail(@QueryMap map: HashMap<String, Any>): Observable<QuestionBankBean>

    /**开始考试*/
    @GET("Tiku/user_tiku_log")
    fun startExam(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    //首页精选问题列表
    @GET("Index/jingxuan_wenti")
    fun getGoodQuestion(@QueryMap map: HashMap<String, Any>): Observable<AskListBean>

    /**精选列表*/
    @GET("Article/tiwen_list")
    fun getQuestionList(@QueryMap map: HashMap<String, Any>): Observable<AskListBean>

    //专家列表
    @GET("Tiwen/teacher_list")
    fun getTeacherList(@QueryMap map: HashMap<String, Any>): Observable<TeacherListBean>

    //提问
    @POST("Tiwen/to_tiwen")
    fun askQuestion(@QueryMap map: HashMap<String, Any>, @Body requestBody: RequestBody): Observable<AskQuestionBean>

    //我的提问列表
    @GET("UserTiwen/user_tiwen_list")
    fun getMyAskList(@QueryMap map: HashMap<String, Any>): Observable<AskListBean>

    //精选问题详情
    @GET("Article/tiwen_detail")
    fun getQuestionDetail(@QueryMap map: HashMap<String, Any>): Observable<QuestionDetailBean>

    //我的提问详情
    @GET("UserTiwen/tiwen_detail")
    fun getMyAskDetail(@QueryMap map: HashMap<String, Any>): Observable<AskDetailBean>

    //连续追问
    @GET("UserTiwen/to_zhuiwen")
    fun zhuiwen(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    //解锁问题
    @GET("Article/jiesuo_wenti")
    fun jiesuo(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    //加急悬赏
    @GET("UserTiwen/to_jiajai_xuanshang")
    fun xuanShanBeans(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    //提问成功页面数据
    @GET("Tiwen/tiwen_success")
    fun getAskSuccessData(@QueryMap map: HashMap<String, Any>): Observable<AskSuccessBean>

    /**答问详情*/
    @GET("Tiwen/tiwen_detail")
    fun getAskDetail(@QueryMap map: HashMap<String, Any>): Observable<AskBean>

    /**给问题评价*/
    @GET("UserTiwen/to_pingjia")
    fun commentQuesition(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**是否已评价*/
    @GET("Tiwen/is_pingjia")
    fun hasComment(@QueryMap map: HashMap<String, Any>): Observable<HasCommentBean>

    /**课程*/

    /**课程详情*/
    @GET("Kecheng/kecheng_detail")
    fun getKeChenDetail(@QueryMap map: HashMap<String, Any>): Observable<KeChenDetailBean>

    /**课程评论列表*/
    @GET("Kecheng/kecheng_detail_pingjia")
    fun getKeChenDetailComment(@QueryMap map: HashMap<String, Any>): Observable<KeChenCommentListBean>

    /**课程目录*/
    @GET("Kecheng/kecheng_detail_mulu")
    fun getKeChenDirectory(@QueryMap map: HashMap<String, Any>): Observable<KeChenDirectoryListBean>

    /**收藏课程*/
    @GET("Kecheng/collect_kecheng")
    fun collectionKeChen(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**评论课程*/
    @GET("Kecheng/to_comment_kecheng")
    fun commentKeChen(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**推荐课程*/
    @GET("Kecheng/kecheng_detail_tuijian")
    fun getRecommendKechenData(@QueryMap map: HashMap<String, Any>): Observable<RecommendKechenBean>

    /**课程分享*/
    @GET("Kecheng/kecheng_fx")
    fun shareKechen(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**课程视频播放列表*/
    @GET("Kecheng/kecheng_play_video")
    fun getVideoPlayerList(@QueryMap map: HashMap<String, Any>): Observable<VideoPlayerBean>

    /**数据上报*/
    @GET("Kecheng/user_sign_video")
    fun signVideo(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**发布笔记*/
    @POST("Kecheng/release_biji")
    fun releaseNote(@QueryMap map: HashMap<String, Any>, @Body requestBody: RequestBody): Observable<ReleaseBean>

    /**解锁视频*/
    @GET("Pay/kecheng_xufei")
    fun xufei(@QueryMap map: HashMap<String, Any>): Observable<PayBean>

    /**支付参数*/
    @GET("Pay/to_pay")
    fun pay(@QueryMap map: HashMap<String, Any>): Observable<PayBean>

    /**搜索课程*/
    @GET("Search/search_list")
    fun searchKeChen(@QueryMap map: HashMap<String, Any>): Observable<KeChenListBean>

    /**搜索提问*/
    @GET("Search/search_tiwen_list")
    fun searchQuestion(@QueryMap map: HashMap<String, Any>): Observable<AskListBean>

    /**我的学习*/
    @GET("UserStudy/index")
    fun getMyStudyData(@QueryMap map: HashMap<String, Any>): Observable<MyStudyBean>

    /**课程列表*/
    @GET("UserStudy/kecheng_mulu_list")
    fun getMyWatchList(@QueryMap map: HashMap<String, Any>): Observable<MyWatchBean>

    /**题库课程*/
    @GET("Kecheng/kecheng_tiku_list")
    fun getTikuKeChen(@QueryMap map: HashMap<String, Any>): Observable<TikuListBean>

    /**学习报告*/
    @GET("UserStudy/study_baogao")
    fun getMyStudyReport(@QueryMap map: HashMap<String, Any>): Observable<StudyReportBean>

    /**我的收藏*/
    @GET("UserStudy/user_collection_kecheng")
    fun getMyCollection(@QueryMap map: HashMap<String, Any>): Observable<MyCollectBean>

    /**我的学习课程列表*/
    @GET("UserStudy/kecheng_list")
    fun getMyKeChenList(@QueryMap map: HashMap<String, Any>): Observable<MyKeChenListBean>

    /**我的题库*/
    @GET("UserTiku/tiku_list")
    fun getMyTikuList(@QueryMap map: HashMap<String, Any>): Observable<MyTikuListBean>



    /**论坛板块列表接口*/
    @GET("Bbs/cate_list")
    fun getCateList(@QueryMap map: HashMap<String, Any>): Observable<CateBean>

    /**论坛列表*/
    @GET("Bbs/bbs_list")
    fun getMainCateList(@QueryMap map: HashMap<String, Any>): Observable<CateListBean>

    /**论坛详情*/
    @GET("Bbs/bbs_detail")
    fun getBBSDetail(@QueryMap map: HashMap<String, Any>): Observable<FindDetailBean>

    /**论坛点赞接口*/
    @GET("Bbs/like_bbs")
    fun cateLike(@QueryMap map: HashMap<String, Any>): Observable<BBSLikeBean>

    /**关注用户*/
    @GET("Bbs/collect_user")
    fun foucs(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**获取牛人*/
    @POST("Bbs/teacher_list")
    fun getFindTeacherList(@QueryMap map: HashMap<String, Any>): Observable<FindTeacherListBean>

    /**解锁论坛帖子*/
    @GET("Bbs/jiesuo_bbs")
    fun unlock(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**领取金豆*/
    @GET("Bbs/receive_jindou")
    fun getBeans(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**论坛发帖浏览*/
    @GET("Bbs/release_bbs")
    fun release(@QueryMap map: HashMap<String, Any>): Observable<ReleaseBean>

    /**
     * Overloads the GET release above on the same path. The GET form sends only the query map.
     * This POST form also sends requestBody as the payload, and that body's own media type becomes
     * the request's Content-Type. Both forms parse the reply into ReleaseBean.
     */
    @POST("Bbs/release_bbs")
    fun release(@QueryMap map: HashMap<String, Any>, @Body requestBody: RequestBody): Observable<ReleaseBean>

    /**二级回复列表*/
    @GET("Bbs/erji_comment_list")
    fun loadErjiList(@QueryMap map: HashMap<String, Any>): Observable<ErjiListBean>

    /**论坛回复*/
    @GET("Bbs/bbs_comment")
    fun comment(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**我的关注*/
    @POST("Bbs/more_teacher_list")
    fun getFoucsList(@QueryMap map: HashMap<String, Any>): Observable<FindTeacherListBean>



    /**个人资料中心*/
    @POST("UserHome/save_user")
    fun updateUserInfo(@QueryMap map: HashMap<String, Any>, @Body requestBody: RequestBody): Observable<BaseBean>

    /**添加银行卡*/
    @GET("BankCard/add_bank")
    fun addBankCard(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**解除银行卡*/
    @GET("BankCard/del_bank")
    fun unBindCard(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**获取银行卡列表*/
    @GET("BankCard/user_bank_list")
    fun getMyBankCardList(@QueryMap map: HashMap<String, Any>): Observable<BankCardBean>

    /**设置手机号*/
    @GET("Set/save_mobile")
    fun updatePhone(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**获取消息列表*/
    @GET("Message/message_list")
    fun getMsgList(@QueryMap map: HashMap<String, Any>): Observable<MsgBean>

    /**签到*/
    @GET("User/user_sign")
    fun userSign(@QueryMap map: HashMap<String, Any>): Observable<QianDaoBean>

    /**个人资料中心*/
    @POST("Set/save_user")
    fun updateCenterInfo(@QueryMap map: HashMap<String, Any>,@Body requestBody: RequestBody): Observable<BaseBean>

    /**获取充值数据*/
    @GET("Pay/paymonery")
    fun recharge(@QueryMap map: HashMap<String, Any>): Observable<PayBean>

    /**绑定微信*/
    @GET("Set/bind_weixin")
    fun bindWeixin(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**修改密码*/
    @GET("set/save_pwd")
    fun updatePwd(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**反馈*/
    @POST("Feedback/user_feedback")
    fun feedback(@QueryMap map: HashMap<String, Any>, @Body requestBody: RequestBody): Observable<BaseBean>

    /**删除订单*/
    @GET("UserOrder/del_order")
    fun deleteOrder(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**确认订单*/
    @GET("Pay/confirm_order")
    fun getOrderInfo(@QueryMap map: HashMap<String, Any>): Observable<OrderBean>

    /**取消订单*/
    @GET("UserOrder/cancel_order")
    fun cancelOrder(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**生成订单*/
    @GET("Pay/create_order")
    fun confirmOrder(@QueryMap map: HashMap<String, Any>): Observable<CreateOrderBean>

    /**金豆兑换*/
    @GET("Goods/create_order")
    fun commitExchangeOrder(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**用户订单列表*/
    @GET("UserOrder/order_list")
    fun getMyOrderList(@QueryMap map: HashMap<String, Any>): Observable<OrderListBean>

    /**获取积分列表*/
    @GET("Userbill/user_jindou_list")
    fun getBeansDetail(@QueryMap map: HashMap<String, Any>): Observable<BeansDetailBean>

    /**余额*/
    @GET("Userbill/user_yue_list")
    fun getBillDetail(@QueryMap map: HashMap<String, Any>): Observable<BillDetailBean>

    /**金豆详情*/
    @GET("Userbill/jindou_detail")
    fun getJindouDetail(@QueryMap map: HashMap<String, Any>): Observable<JindouDetailBean>

    /**金豆兑换板块*/
    @GET("Goods/goods_detail")
    fun getShopDetail(@QueryMap map: HashMap<String, Any>): Observable<ShopDetailBean>

    /**金豆兑换*/
    @GET("Goods/goods_list")
    fun getShopList(@QueryMap map: HashMap<String, Any>): Observable<ShopListBean>

    /**金豆搜索列表*/
    @GET("Search/search_list")
    fun getJindou(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**收藏帖子*/
    @GET("UserHome/user_collection_list")
    fun getFansList(@QueryMap map: HashMap<String, Any>): Observable<FansBean>

    /**个人中心*/
    @GET("UserHome/user_home")
    fun getUserHomeData(@QueryMap map: HashMap<String, Any>): Observable<UserHomeBean>

    /**用户帖子列表*/
    @GET("UserHome/user_bbs_list")
    fun getUserCateList(@QueryMap map: HashMap<String, Any>): Observable<CateListBean>

    /**删除帖子*/
    @GET("UserHome/del_bbs")
    fun deleteCate(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**金豆领取*/
    @GET("Pay/receive_jindou")
    fun getPayBeans(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>

    /**支付成功页面数据*/
    @GET("Pay/pay_ssuccess")
    fun getPayBeansInfo(@QueryMap map: HashMap<String, Any>): Observable<PaySuccessBean>

    /**任务列表*/
    @GET("UserRewu/index")
    fun getTaskList(@QueryMap map: HashMap<String, Any>): Observable<TaskCenterBean>

    /**领取金豆*/
    @GET("UserRewu/lingqu_jindou")
    fun getTaskBeans(@QueryMap map: HashMap<String, Any>): Observable<BaseBean>


    /**获取课程评论*/
    @GET("Kecheng/kecheng_detail_more_pingjia")
    fun getAllComment(@QueryMap map: HashMap<String, Any>): Observable<KeChenCommentListBean>


    /**老师信息*/
    @GET("TeacherDetail/teacher_detail")
    fun getTeacherDetail(@QueryMap map: HashMap<String, Any>): Observable<TeacherInfoBean>

    /**老师课程*/
    @GET("TeacherDetail/teacher_kecheng_list")
    fun getTeacherKeChenList(@QueryMap map: HashMap<String, Any>): Observable<TeacherKeChenListBean>

}
