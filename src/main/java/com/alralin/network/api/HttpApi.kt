/*
 * Declares the backend endpoints as a Retrofit interface that RxService.createApi turns into a
 * working proxy. Each method maps to one relative path under the base URL and returns an RxJava
 * Observable. That Observable sends the request when subscribed and emits the parsed response
 * bean. Arguments travel in three ways: @QueryMap maps become query parameters, and @Body values
 * (maps or ApplyCashBody) are serialized by the Gson converter into the request body. @Path fills
 * the {userId} segment of getUserInfo. Methods without parameters send no arguments of their own.
 */
package com.alralin.network.api

import com.alralin.model.BaseBean
import com.alralin.model.bean.request.ApplyCashBody
import com.alralin.model.bean.respon.AdConfig
import com.alralin.model.bean.respon.AdVideoJiFen
import com.alralin.model.bean.respon.BuyVipInfo
import com.alralin.model.bean.respon.CollectListResponInfo
import com.alralin.model.bean.respon.DownloadApp
import com.alralin.model.bean.respon.EveryDayJiFen
import com.alralin.model.bean.respon.HistoryListResponInfo
import com.alralin.model.bean.respon.IntegralForVipListInfo
import com.alralin.model.bean.respon.InvitationCode
import com.alralin.model.bean.respon.LoginResponInfo
import com.alralin.model.bean.respon.PayInfo
import com.alralin.model.bean.respon.PublicResultInfo
import com.alralin.model.bean.respon.SelfAdDetailInfo
import com.alralin.model.bean.respon.TopListResponInfo
import com.alralin.model.bean.respon.UnlockPlayListInfo
import com.alralin.model.bean.respon.UserCashInfo
import com.alralin.model.bean.respon.UserCashValueInfo
import com.alralin.model.bean.respon.UserInfoV2
import com.alralin.model.bean.respon.UserResponInfo
import com.alralin.model.bean.respon.VersionResponInfo
import com.alralin.model.bean.respon.WalletInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * getHistoryList and getCollectList call the same path, applet/playlet/list, and differ only in
 * the bean the response is parsed into, so any difference between the two requests comes from the
 * query map alone. Many write operations return the generic BaseBean, while reads parse into
 * endpoint-specific beans. Retrofit turns each query map value into a string with toString and
 * rejects a null value, so callers should leave an absent key out rather than map it to null.
 */
interface HttpApi {

    //购买VIP
    @POST("applet/system/type/buyVip")
    fun buyVip(@Body vipBody: MutableMap<String, Any>): Observable<BuyVipInfo>

    //获取用户信息
    @GET("applet/system/type/getUserInfo")
    fun getUserInfoV2(): Observable<UserInfoV2>

    //积分提现
    @POST("applet/mf/advertising/integral/withdraw")
    fun applyCash(@Body applyCashBody: ApplyCashBody): Observable<BaseBean>

    //积分提现历史记录
    @GET("applet/mf/advertising/integral/withdraw/list")
    fun getCashInfoHistory(@QueryMap params: MutableMap<String, Any>): Observable<UserCashInfo>

    //用户积分信息
    @POST("applet/mf/advertising/integral/info")
    fun getCashInfo(): Observable<UserCashValueInfo>

    //用户看视频积分
    @POST("applet/mf/advertising/integral/watch/video")
    fun getUserjifen(@Body params: MutableMap<String, Any>): Observable<AdVideoJiFen>

    //领取积分检查
    @GET("applet/mf/advertising/integral/csj/check")
    fun getUserjifenCheck(@QueryMap params: MutableMap<String, Any>): Observable<AdVideoJiFen>

    //用户解锁积分
    @POST("applet/mf/advertising/integral/unlock/video")
    fun getUnlockVideoJiFen(@Body params: MutableMap<String, Any>): Observable<BaseBean>

    //用户解锁剧集接口
    @POST("applet/mf/advertising/integral/pay")
    fun unlockPlay(@Body order: MutableMap<String, Any>): Observable<PayInfo>

    //每日签到
    @GET("applet/user/sign/day")
    fun everyDayJiFen(): Observable<EveryDayJiFen>

    //广告配置接口
    @GET("applet/mf/advertising/integral/which")
    fun getAdConfig(): Observable<AdConfig>

    //用户已解锁剧集列表
    @GET("applet/mf/advertising/integral/unlock/playlet/list")
    fun unlockPlayList(): Observable<UnlockPlayListInfo>

    //转换积分为vip
    @POST("applet/mf/integral/vip/conversionVip")
    fun integralForVip(@Body order: MutableMap<String, Any>): Observable<BaseBean>

    //积分兑换vip列表
    @GET("applet/mf/integral/vip/list")
    fun integralForVipInfo(): Observable<IntegralForVipListInfo>

    //转换积分为单部解锁
    @POST("applet/mf/integral/vip/conversionPlaylet")
    fun integralForVipPlaylet(@Body order: MutableMap<String, Any>): Observable<BaseBean>

    //查询用户钱包
    @GET("applet/mine/newWallet/getWallet")
    fun getWallet(): Observable<WalletInfo>

    //添加用户活动
    @GET("applet/mf/user/activity/add")
    fun activityAdd(@QueryMap params: MutableMap<String, Any>): Observable<BaseBean>

    //广告日志上报
    @GET("applet/mf/advertising/log/add")
    fun dspLogInfo(): Observable<BaseBean>

    //首页自研广告
    @GET("applet/mf/advertising/getDetail")
    fun getSelfAdInfo(): Observable<SelfAdDetailInfo>

    //绑定邀请码
    @GET("applet/mine/index/bindInvitationCode")
    fun bindInvitationCode(@QueryMap params: MutableMap<String, Any>): Observable<BaseBean>

    //获取版本更新
    @GET("applet/app/user/app_settings")
    fun getVersionInfo(@QueryMap params: MutableMap<String, Any>): Observable<VersionResponInfo>

    //获取邀请码
    @GET("applet/mine/index/get/invitation/code")
    fun getInvitationCode(): Observable<InvitationCode>

    //- 绑定支付宝账号
    @GET("applet/user/alipay/system/oauth")
    fun alipayBind(@QueryMap params: MutableMap<String, Any>): Observable<BaseBean>

    //支付宝授权页面
    @GET("applet/user/alipay/system/get")
    fun alipayAuth(): Observable<PayInfo>

    //热播榜
    @GET("applet/explore/newhotPlayTopList")
    fun getTopList(): Observable<TopListResponInfo>

    //获取CDN地址
    @GET("applet/mine/index/getCdnUrl")
    fun getCdnUrl(): Observable<PublicResultInfo>

    //个人中心获取推荐下载APP数据
    @GET("applet/mine/recommendation/task/recommend/one")
    fun getDownloadApp(): Observable<DownloadApp>

    //- 获取历史列表
    @GET("applet/playlet/list")
    fun getHistoryList(@QueryMap params: MutableMap<String, Any>): Observable<HistoryListResponInfo>

    //- 获取收藏列表
    @GET("applet/playlet/list")
    fun getCollectList(@QueryMap params: MutableMap<String, Any>): Observable<CollectListResponInfo>

    //- 登录/注册验证码
    @GET("applet/app/user/send_code")
    fun getCode(@QueryMap params: MutableMap<String, Any>): Observable<BaseBean>

    //- 图形验证码
    @GET("applet/app/user/captcha/send/code2")
    fun getImgCode(@QueryMap params: MutableMap<String, Any>): Observable<BaseBean>

    //- 登录/注册
    @GET("applet/app/user/register_or_login")
    fun login(@QueryMap params: MutableMap<String, Any>): Observable<LoginResponInfo>

    //- 一键登录
    @GET("applet/app/user/one_click_login")
    fun loginOne(@QueryMap params: MutableMap<String, Any>): Observable<LoginResponInfo>

    //- 登出
    @POST("applet/app/user/logout")
    fun logout(): Observable<BaseBean>

    //- 修改密码
    @GET("applet/mine/index/updatePassword")
    fun modifyPwd(@QueryMap params: MutableMap<String, Any>): Observable<BaseBean>

    //- 获取用户信息
    @GET("applet/mine/index/list/{userId}")
    fun getUserInfo(@Path("userId") userId: String): Observable<UserResponInfo>
}
