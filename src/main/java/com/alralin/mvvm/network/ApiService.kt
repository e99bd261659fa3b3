/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each suspend method stands for one
 * request, built from its annotations, and the reply is decoded into a BaseResp or BaseMhxqResp
 * wrapper. Callers run the methods from coroutines. A non-2xx status or a transport failure is
 * thrown from the call and is not returned in the wrapper. @JvmSuppressWildcards keeps the Java
 * signatures free of wildcard variance, so Retrofit sees types such as Map<String, Object>.
 * Several routes are declared more than once under different names or wrappers, so one server
 * route can feed more than one decoding shape.
 */
package com.alralin.mvvm.network

import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.request.ActiveCrocodileCardReq
import com.alralin.mvvm.model.request.AddLookAdLogReq
import com.alralin.mvvm.model.request.AddSpeechVoiceVideoJiFenReq
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.ApplyWithdrawReq
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.model.request.BankCardSignBfReq
import com.alralin.mvvm.model.request.BuyCourseReq
import com.alralin.mvvm.model.request.CancelDebrisReq
import com.alralin.mvvm.model.request.DebrisOrderInfoReq
import com.alralin.mvvm.model.request.DebrisSellInfoReq
import com.alralin.mvvm.model.request.DebrisSendReq
import com.alralin.mvvm.model.request.DspLogInfoReq
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.GetVideoJiFenReq
import com.alralin.mvvm.model.request.HoneyBuyPlayletReq
import com.alralin.mvvm.model.request.IntegralForPlayletReq
import com.alralin.mvvm.model.request.IntegralForVipReq
import com.alralin.mvvm.model.request.MyDebrisMergeLuckCardReq
import com.alralin.mvvm.model.request.MyLuckCardGiveReq
import com.alralin.mvvm.model.request.MyLuckCardUploadChainReq
import com.alralin.mvvm.model.request.NewPlayletPerkConfirmReq
import com.alralin.mvvm.model.request.OcrSaveInfoReq
import com.alralin.mvvm.model.request.OcrUserInfoReq
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.model.request.PayTypeReq
import com.alralin.mvvm.model.request.PlayletInfoReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.PropDetailReq
import com.alralin.mvvm.model.request.TheatreVipPlayletUnlockReq
import com.alralin.mvvm.model.request.ThirdLoginBodyReq
import com.alralin.mvvm.model.request.UpdateAlipayInfoReq
import com.alralin.mvvm.model.request.UpdateLocationInfoReq
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.model.request.VipBuyReq
import com.alralin.mvvm.model.request.VipCardAndVideoBuyReq
import com.alralin.mvvm.model.request.VipCoinPayByBankCardReq
import com.alralin.mvvm.model.request.VipCoinPayReq
import com.alralin.mvvm.model.request.WalletFlowListReq
import com.alralin.mvvm.model.response.AdConfigInfo
import com.alralin.mvvm.model.response.AgreementConfigModel
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.model.response.BalanceDetailListModel
import com.alralin.mvvm.model.response.BannerModel
import com.alralin.mvvm.model.response.BaseMhxqResp
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.CourseModel
import com.alralin.mvvm.model.response.CrocodileCardPic
import com.alralin.mvvm.model.response.CrocodileConfigModel
import com.alralin.mvvm.model.response.CrystalMargeModel
import com.alralin.mvvm.model.response.DebrisBreakModel
import com.alralin.mvvm.model.response.DebrisMergeLuckCardModel
import com.alralin.mvvm.model.response.EntertainmentCoinDetailModel
import com.alralin.mvvm.model.response.FreeModel
import com.alralin.mvvm.model.response.GetPlayletLogModel
import com.alralin.mvvm.model.response.GetSelfAdDetailModel
import com.alralin.mvvm.model.response.GetVideoJiFen
import com.alralin.mvvm.model.response.IncomeListModel
import com.alralin.mvvm.model.response.IntegralForVipConfigBean
import com.alralin.mvvm.model.response.IntegralForVipInfoModel
import com.alralin.mvvm.model.response.InviteInfoModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.MentorWxModel
import com.alralin.mvvm.model.response.MyBuyRecordInfoModel
import com.alralin.mvvm.model.response.MyDebrisListModel
import com.alralin.mvvm.model.response.MyDebrisModel
import com.alralin.mvvm.model.response.MyInviteQrcodeModel
import com.alralin.mvvm.model.response.MyLuckCardListByIdModel
import com.alralin.mvvm.model.response.MyLuckCardListModel
import com.alralin.mvvm.model.response.MySellRecordInfoModel
import com.alralin.mvvm.model.response.MyTycoonCardListModel
import com.alralin.mvvm.model.response.MyTycoonCardPrivilegeModel
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.model.response.NewPreparePlayletInfoModel
import com.alralin.mvvm.model.response.NewTycoonBuyPayResultModel
import com.alralin.mvvm.model.response.OcrTokenModel
import com.alralin.mvvm.model.response.OrderInfoModel
import com.alralin.mvvm.model.response.PayTypeInfoModel
import com.alralin.mvvm.model.response.PlayletActorInfoModel
import com.alralin.mvvm.model.response.PlayletAdvertisingTypeModel
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.PlayletPerkInfoModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.PlayletRoleInfoModel
import com.alralin.mvvm.model.response.PlayletSearchListBean
import com.alralin.mvvm.model.response.PrepareBannerInfoModel
import com.alralin.mvvm.model.response.PreparePlayletInfoModel
import com.alralin.mvvm.model.response.PrepareTabListModel
import com.alralin.mvvm.model.response.PropsMallModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.QrcodePayQueryResultModel
import com.alralin.mvvm.model.response.RewardLogModel
import com.alralin.mvvm.model.response.SellOrderInfoModel
import com.alralin.mvvm.model.response.SellRateModel
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.model.response.SpeechVoiceCountBean
import com.alralin.mvvm.model.response.StarMovieTicketListModel
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import com.alralin.mvvm.model.response.StarPushCourseModel
import com.alralin.mvvm.model.response.StarPushDyOrderDetailModel
import com.alralin.mvvm.model.response.StarPushIncomeDataModel
import com.alralin.mvvm.model.response.StarPushInviteInfoModel
import com.alralin.mvvm.model.response.StarPushOrderInfoModel
import com.alralin.mvvm.model.response.StarPushPerkModel
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.model.response.StarWithdrawLogItemModel
import com.alralin.mvvm.model.response.SubPlayletDetailByIdModel
import com.alralin.mvvm.model.response.TheatrePlayletConfigModel
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.model.response.TradeLogInfoModel
import com.alralin.mvvm.model.response.TycoonBuyPayResultModel
import com.alralin.mvvm.model.response.TycoonCreateOrderModel
import com.alralin.mvvm.model.response.TycoonInfoModel
import com.alralin.mvvm.model.response.UnMessageModel
import com.alralin.mvvm.model.response.UnlockPlayletConfigBean
import com.alralin.mvvm.model.response.UnlockPlayletListModel
import com.alralin.mvvm.model.response.UpdateAlipayInfoModel
import com.alralin.mvvm.model.response.UpdateAvatarBean
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.UserInfoBean
import com.alralin.mvvm.model.response.VideoHistoryCollectBean
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.model.response.VipConfigListModel
import com.alralin.mvvm.model.response.VipEntertainmentCardModel
import com.alralin.mvvm.model.response.VipRechargeMoneyModel
import com.alralin.mvvm.model.response.WalletData
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.model.response.WelfareCoinDetailModel
import com.alralin.mvvm.model.response.WelfareTaskModel
import com.alralin.mvvm.model.response.WithdrawLogModel
import com.alralin.mvvm.model.response.WithdrawPrizeBean
import com.alralin.mvvm.model.response.WithdrawResultModel

import java.util.LinkedHashMap

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 拼接api的service文件
 */
@JvmSuppressWildcards
interface ApiService {

    //第三方登录
    @POST("applet/app/user/tripartiteLogin")
    suspend fun sdkLogin(@Body req:ThirdLoginBodyReq): BaseResp<UserInfoBean>

    // *************** 登录注册 START ***************
    @GET("applet/app/user/captcha/send/code3")
    suspend fun getCodeByPhoneCode(@QueryMap params: Map<String, Any>): BaseResp<String>

    //获取广告信息
    @GET("/applet/login/getAdvertisingId")
    suspend fun getAdvertising(@QueryMap params: Map<String, Any>): BaseResp<PlayletAdvertisingTypeModel>

    /**
     * 一键登录
     */
    @GET("applet/app/user/one_click_login")
    suspend fun loginOne(@QueryMap params: Map<String, Any>): BaseResp<UserInfo>

    /**
     * 注册接口
     */

    @GET("applet/app/user/register_or_login")
    suspend fun appLogin(@QueryMap params: Map<String, Any>): BaseResp<UserInfo>


    /**
     * Sends no query and no body. The same route is declared again as getMhxqUserInfo, which
     * decodes the reply into BaseMhxqResp instead of BaseResp.
     */
    @GET("applet/system/type/getUserInfo")
    suspend fun getUserInfo(): BaseResp<UserInfo>


    /**
     * userId is URL-encoded and written into the {userId} segment, so "42" yields
     * applet/mine/index/list/42. Retrofit rejects a null value with IllegalArgumentException
     * before any request is made, even though the Kotlin type allows null.
     */
    @GET("applet/mine/index/list/{userId}")
    suspend fun getUserInfoById(@Path("userId") userId: String?): BaseResp<UserInfo>

    /**
     * The map's entries become query pairs in iteration order, each value turned to text, so a map
     * of a→1, b→2 becomes ?a=1&b=2. Retrofit throws on a null map, a null key or a null value.
     */
    @GET("applet/app/user/app_settings")
    suspend fun getVersionInfo(@QueryMap params: Map<String, Any>): BaseResp<AppVersionInfo>

    /**
     * The leading slash resolves this path from the host root. Any path segment in the base URL is
     * dropped: with a base path of api/, this calls /api/mall/... only if written without the
     * slash.
     */
    @GET("/api/mall/user/getUserInfoByUserId")
    suspend fun userInfo(@QueryMap map: Map<String, Any>): BaseResp<UserInfo>

    /**
     * Decodes into the same UserInfo model as the login, profile and lookup calls above, so a
     * change to that model changes how each of these replies is parsed.
     */
    @GET("/applet/blindBox/card/user/receiver/info")
    suspend fun queryUserInfo(@QueryMap params: Map<String, Any>): BaseResp<UserInfo>

    /**
     * 获取主页广告配置
     */
    @GET("applet/mf/advertising/integral/which")
    suspend fun getAdConfig(): BaseResp<AdConfigInfo>

    /**
     * 更新用户信息
     */
    @GET("applet/mine/index/updateUser")
    suspend fun updateUserInfo(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * 获取验证码
     */
    @GET("applet/app/user/send_code")
    suspend fun getCode(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * 获取验证码
     */
    @GET("applet/app/user/captcha/send/code2")
    suspend fun getCodeByImgCode(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * A parameterless GET whose data is decoded as FreeModel. Its route shares the gift/bigbang
     * prefix with giveCrocodile further down.
     */
    @GET("/applet/blindBox/card/user/gift/bigbang/fee")
    suspend fun giveCrocodileFree(): BaseResp<FreeModel>

    /**
     * The route spells blind/box as two segments, as buyCrocodileCard does, while most card routes
     * use blindBox. Changing either spelling changes which server route is called.
     */
    @GET("/applet/blind/box/card/goods/config")
    suspend fun crocodileCardPrice(): BaseResp<CrocodileConfigModel>
    // *************** 登录注册 END ***************


    @GET("applet/mine/index/get/invitation/code")
    suspend fun getInvitationCode(): BaseResp<String>

    /**
     * 获取广告信息
     */
    @GET("applet/mf/advertising/getDetail")
    suspend fun getSelfAdInfo(): BaseResp<GetSelfAdDetailModel>

    /**
     * 获取oss的cdn地址
     */
    @GET("https://api.cdn-service.example/applet/mine/index/getCdnUrl")
    suspend fun getCdnUrl(): BaseResp<String>

    /**
     * Paged lookup whose page and filter keys come wholly from the caller's map. This interface
     * enforces no required keys, and an empty map sends the bare route.
     */
    @GET("/applet/blindBox/blessing/findPage")
    suspend fun getDebrisMergeLuckCardList(@QueryMap params: Map<String, Any>): BaseResp<DebrisMergeLuckCardModel>

    @POST("/applet/blindBox/card/order/batch/pay/query")
    suspend fun qrcodeOrderStatusQuery(@Body req: List<String>?): BaseResp<QrcodePayQueryResultModel>

    /**
     * Creates an order with a GET, so every order field travels in the query string rather than in
     * a body. The data is decoded as TycoonCreateOrderModel.
     */
    @GET("/applet/blindBox/card/order/create")
    suspend fun homeTycoonCreateOrder(@QueryMap params: Map<String, Any>): BaseResp<TycoonCreateOrderModel>

    /**
     * Also a GET with all inputs in the query string. The data is a bare String, so any structured
     * payload the server returns arrives unparsed and must be decoded by the caller.
     */
    @GET("/applet/blindBox/card/pay/unified/order")
    suspend fun homeTycoonOrderPay(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * The data part is decoded as a list, each element into TycoonInfoModel, so one list call
     * returns all entries matching the query.
     */
    @GET("/applet/blindBox/card/cardInfo")
    suspend fun homeTycoonList(@QueryMap params: Map<String, Any>): BaseResp<List<TycoonInfoModel>>

    /**
     * No input. The list is decoded into BindBankCardInfoModel elements; an empty reply list and a
     * missing data field are distinct cases for the caller.
     */
    @GET("/applet/blindBox/card/back/list")
    suspend fun getMyBindBankCardList(): BaseResp<List<BindBankCardInfoModel>>

    /**
     * Adding and removing cards both use GET with query maps, so every card field given here
     * appears in the request URL and not in a body.
     */
    @GET("/applet/blindBox/card/back/add")
    suspend fun bindBankCard(@QueryMap params: Map<String, Any>): BaseResp<String>

    @GET("/applet/blindBox/card/back/del")
    suspend fun unbindBankCard(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * getWallet and the next method call the same route with no input and decode into the same
     * WalletInfoBean, so they are the same at the HTTP level.
     */
    @GET("applet/mine/newWallet/getWallet")
    suspend fun getWallet(): BaseResp<WalletInfoBean>

    @GET("applet/mine/newWallet/getWallet")
    suspend fun getMhxqWallet(): BaseResp<WalletInfoBean>

    @GET("applet/copyright/presale/pay")
    suspend fun copyrightOrderPay(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * The refund result is decoded into PublicResult, while the presale payment above returns only
     * a String.
     */
    @GET("applet/copyright/presale/order/refund")
    suspend fun orderRefund(@QueryMap params: Map<String, Any>): BaseResp<PublicResult>

    /**
     * An empty map sends banner/list with no query string. Retrofit still needs a non-null map.
     */
    @GET("applet/banner/list")
    suspend fun homePlayletBannerByID(@QueryMap map: Map<String, Any>): BaseResp<List<PrepareBannerInfoModel>>

    /**
     * 预约项目列表
     */
    @GET("applet/preparePlaylet/list")
    suspend fun homePlayletList(): BaseResp<List<PreparePlayletInfoModel>>

    /**
     * Query pairs select which episode's URL is returned. The data is decoded into a single
     * VideoInfoModel, not a list.
     */
    @GET("applet/playlet/getPlayletNumUrl")
    suspend fun getBuyPlayletUrl(@QueryMap params: Map<String, Any>): BaseResp<VideoInfoModel>

    /**
     * 获取筹拍短剧列表
     */
    @GET("applet/preparePlaylet/list")
    suspend fun homePlayletListByID(@QueryMap map: Map<String, Any>): BaseResp<List<PreparePlayletInfoModel>>

    /**
     * Tabs come from preparePlaylet/tab/list. The two preparePlaylet/list calls above differ only
     * in whether a query map is sent, so calling the map version with an empty map matches the
     * no-argument one.
     */
    @GET("applet/preparePlayletTab/list")
    suspend fun homeTabList(): BaseResp<List<PrepareTabListModel>>


    /***
     * 获取参演明星
     *
     */
    @GET("applet/preparePlaylet/playletRoleList")
    suspend fun homePlayletRoleList(@QueryMap params: Map<String, Any>): BaseResp<List<PlayletRoleInfoModel>>

    /**
     * 喜欢的明星
     */
    @GET("applet/preparePlaylet/likeArtist")
    suspend fun homePlayletActorLike(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * 明星列表
     */
    @GET("applet/preparePlaylet/artistList")
    suspend fun homePlayletActorList(@QueryMap params: Map<String, Any>): BaseResp<List<PlayletActorInfoModel>>

    /**
     * 预约项目详情
     */
    @GET("applet/preparePlaylet/info")
    suspend fun homePlayletInfo(@QueryMap params: Map<String, Any>): BaseResp<PreparePlayletInfoModel>

    /**
     * 添加观看广告日志
     */
    @POST("applet/mf/advertising/log/add")
    suspend fun dspLogInfo(@Body req: DspLogInfoReq): BaseResp<String>


    /**
     * 筹拍短剧购买
     *
     */
    @POST("applet/preparePlaylet/buy2")
    suspend fun homePlayletBuy(@Body req:PlayletInfoReq): BaseResp<String>

    /**
     * 获取支付宝授权地址
     *
     */
    @GET("applet/user/alipay/system/get")
    suspend fun alipayAuth(): BaseResp<String>

    /**
     * 绑定支付宝
     *
     */
    @GET("applet/user/alipay/system/oauth")
    suspend fun alipayBind(@QueryMap params: Map<String, Any>): BaseResp<PublicResult>

    /**
     * 分享海报相关信息
     */
    @GET("applet/mine/recommendation/task/poster/list")
    suspend fun getSharePoster(): BaseResp<SharePosterModel>

    /**
     * 更换手机号时获取验证码
     */

    @GET("applet/app/user/captcha/send/code3")
    suspend fun getCodeByPhoneCode(): BaseResp<String>

    /**
     * 用户退出登录
     */
    @POST("applet/app/user/logout")
    suspend fun logout(): BaseResp<PublicResult>

    /**
     * Sends ApplyWithdrawReq as the body. A refusal the server writes inside BaseResp is returned
     * normally; only a non-2xx status is thrown as an exception.
     */
    @POST("applet/mf/advertising/integral/withdraw")
    suspend fun applyWithdraw(@Body req: ApplyWithdrawReq): BaseResp<String>

    /**
     * 获取提现列表
     */
    @GET("applet/mine/recommendation/task/get/withdraw/list")
    suspend fun withdrawLog(@QueryMap params: Map<String, Any>): BaseResp<WithdrawLogModel>

    /**
     * 获取现金相关信息
     */
    @POST("applet/mf/advertising/integral/info")
    suspend fun getCashInfo(): BaseResp<UserCashValueInfoBean>

    /**
     * 提现中奖列表
     */
    @GET("applet/mf/lottery/goods/list")
    suspend fun getPrizeList(): BaseResp<List<WithdrawPrizeBean>>

    /**
     * 账户绑定支付宝
     */
    @POST("applet/app/user/update/alipay")
    suspend fun updateAlipayInfo(@Body req: UpdateAlipayInfoReq): BaseResp<UpdateAlipayInfoModel>

    /**
     * 解锁视频
     */
    @POST("applet/mf/advertising/integral/unlock/video")
    suspend fun getUnlockVideoJiFen(@Body params: Map<String, Any>): BaseResp<PublicResult>

    /**
     * Posts PayForUnlockOrVipReq to the integral pay route. The reply data is a bare String, so
     * callers receive no typed result.
     */
    @POST("applet/mf/advertising/integral/pay")
    suspend fun unlockPlay(@Body req: PayForUnlockOrVipReq): BaseResp<String>

    /**
     * 账户绑定支付宝
     */
    @POST("applet/app/user/update/alipay")
    suspend fun bindAlipay(@Body req: UpdateAlipayInfoReq): BaseResp<String>

    /**
     * 支付方式列表
     */
    @POST("/applet/pay/typeList")
    suspend fun getPayTypeList(@Body req: PayTypeReq): BaseResp<List<PayTypeInfoModel>>

    /**
     * 取消注销用户
     */
    @GET("/applet/app/user/close/cancel")
    suspend fun cancelDeleteAccount(): BaseResp<PublicResult>

    /**
     * 注销账户
     */
    @GET("/applet/app/user/close/account")
    suspend fun deleteAccount(): BaseResp<PublicResult>


    /**
     * 获取观看视频解锁金额
     */
    @POST("applet/mf/advertising/integral/watch/video")
    suspend fun getVideoJiFen(@Body req: GetVideoJiFenReq): BaseResp<GetVideoJiFen>

    /**
     * Returns the same GetVideoJiFen model as getVideoJiFen, though it posts
     * AddSpeechVoiceVideoJiFenReq to a different route.
     */
    @POST("applet/mf/advertising/integral/red/integral/add")
    suspend fun getSpeechVoiceVideoJiFen(@Body req: AddSpeechVoiceVideoJiFenReq): BaseResp<GetVideoJiFen>

    /**
     * Parameterless GET. The day count is decoded into SpeechVoiceCountBean; goSpeechVoiceAdd
     * below hits the sibling watch route, also with no input.
     */
    @GET("applet/mf/advertising/integral/red/integral/day/count")
    suspend fun getSpeechVoiceCount(): BaseResp<SpeechVoiceCountBean>

    @GET("applet/mf/advertising/integral/red/integral/watch")
    suspend fun goSpeechVoiceAdd(): BaseResp<String>

    /**
     * 添加广告日志
     */
    @POST("/applet/ad/log/add")
    suspend fun addLookAdLog(@Body req: AddLookAdLogReq): BaseResp<String>

    /**
     * Query pairs are sent to the info/triplet route. getMhxqAdUnlockVideo calls the same route
     * with the same model.
     */
    @GET("/applet/playlet/info/triplet")
    suspend fun getAdUnlockVideo(@QueryMap params: Map<String, Any>): BaseResp<PlayletDetailByIdModel>

    /**
     * Both this call and adMhxqUnlockVideo update the same ad log route through query pairs and
     * return PublicResult.
     */
    @GET("/applet/ad/log/updateIsClick")
    suspend fun adUnlockVideo(@QueryMap params: Map<String, Any>): BaseResp<PublicResult>

    /**
     * A GET that records an action: all of its data rides in the query string, and the reply is
     * decoded into PublicResult.
     */
    @GET("applet/mf/user/activity/add")
    suspend fun activityAdd(@QueryMap map: Map<String, Any>): BaseResp<PublicResult>

    /**
     * Same route and body type as addLookAdLog, so both names produce identical requests.
     */
    @POST("/applet/ad/log/add")
    suspend fun addMhxqLookAdLog(@Body req: AddLookAdLogReq): BaseResp<String>

    @GET("/applet/ad/log/updateIsClick")
    suspend fun adMhxqUnlockVideo(@QueryMap params: Map<String, Any>): BaseResp<PublicResult>

    /**
     * Shares its route and request type with honeyRecharge, as the next method does with
     * honeyBuyPlaylet. Each pair produces identical requests.
     */
    @POST("applet/mine/honey/mbOrder")
    suspend fun mhxqHoneyRecharge(@Body req: PlayletRechargeReq): BaseResp<String>

    @POST("applet/mine/honey/mbPay")
    suspend fun mhxqHoneyBuyPlaylet(@Body req: HoneyBuyPlayletReq): BaseResp<String>

    /**
     * playletId is written into the path as text, so 1001 gives applet/playlet/detail/1001, and
     * params add query pairs after it. A null id is rejected by Retrofit before sending.
     */
    @GET("applet/playlet/detail/{playletId}")
    suspend fun getMhxqPlayletDetail(@Path("playletId") playletId: Long?, @QueryMap params: Map<String, Any>): BaseResp<PlayletDetailByIdModel>

    /**
     * Identical request and model to getAdUnlockVideo.
     */
    @GET("/applet/playlet/info/triplet")
    suspend fun getMhxqAdUnlockVideo(@QueryMap params: Map<String, Any>): BaseResp<PlayletDetailByIdModel>

    /**
     * Identical to getAdvertising: same route, same query map and same PlayletAdvertisingTypeModel
     * result.
     */
    @GET("/applet/login/getAdvertisingId")
    suspend fun getMhxqAdvertising(@QueryMap params: Map<String, Any>): BaseResp<PlayletAdvertisingTypeModel>

    /**
     * 网络热门短剧获取cdn
     */
    @GET("https://applet.video-service.example/applet/mine/index/getCdnUrl")
    suspend fun getMhxqCdnUrl(): BaseResp<String>

    /**
     * A POST with only a query map. Retrofit sends an empty request body and puts every parameter
     * in the URL.
     */
    @POST("applet/playlet/action")
    suspend fun mhxqPlayletAction(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * Same route as playletList and getHistoryCollectList. This one and playletList decode into
     * PlayletListBean, while the history call decodes the same route into VideoHistoryCollectBean.
     */
    @GET("applet/playlet/list")
    suspend fun mhxqPlayletList(@QueryMap params: Map<String, Any>): BaseResp<PlayletListBean>

    @GET("applet/playlet/watch/record/last")
    suspend fun getMhxqPlayletLog(@QueryMap params: Map<String, Any>): BaseResp<GetPlayletLogModel>

    /**
     * Saving a watch record is a POST whose data travels only in the query string. The body is
     * empty.
     */
    @POST("applet/playlet/watch/record/save")
    suspend fun saveMhxqPlayletLog(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * Unlike the playlet lists around it, this decodes into BaseMhxqResp, though the payload is
     * still PlayletListBean.
     */
    @GET("applet/explore/classifyMaterialList")
    suspend fun getStarPushPlaylet(@QueryMap params: Map<String, Any>): BaseMhxqResp<PlayletListBean>

    /**
     * Same route and model as getMhxqTheatreVipPlaylet further down.
     */
    @GET("/applet/explore/classifyList")
    suspend fun getTheatreVipPlaylet(@QueryMap params: Map<String, Any>): BaseResp<PlayletListBean>

    /**
     * 历史收藏列表数据
     */
    @GET("applet/playlet/list")
    suspend fun getHistoryCollectList(@QueryMap params: Map<String, Any>): BaseResp<VideoHistoryCollectBean>

    /**
     * The data is a list of TheatrePlayletConfigModel, one entry per setting returned for the
     * given query.
     */
    @GET("/applet/video/getSettingInfo")
    suspend fun getMhxqTheatreVipPlayletConfig(@QueryMap params: Map<String, Any>): BaseResp<List<TheatrePlayletConfigModel>>

    /**
     * 短剧充值VIP/短剧
     */
    @POST("/applet/system/type/video/buyVip")
    suspend fun mhxqTheatreVipPlayletVipRecharge(@Body req: PlayletRechargeReq): BaseResp<String>

    /**
     * Posts TheatreVipPlayletUnlockReq. The VIP recharge just above posts PlayletRechargeReq to
     * system/type/video/buyVip, while vipRecharge uses system/type/buyVip without the video
     * segment.
     */
    @POST("/applet/video/unlocking")
    suspend fun mhxqTheatreVipPlayletUnlock(@Body req: TheatreVipPlayletUnlockReq): BaseResp<String>

    /**
     * The reply is a bare String in BaseMhxqResp, and the query keys are whatever the caller
     * supplies.
     */
    @GET("applet/mine/index/getWxGZHUrl")
    suspend fun getWxZGHUrl(@QueryMap params: Map<String, Any>): BaseMhxqResp<String>

    @GET("/applet/playlet/classify/list")
    suspend fun getTheatreVipClass(): BaseResp<List<TheatreVipClassModel>>

    /**
     * Same route and result as getTheatreVipClass, so the two calls produce identical requests.
     */
    @GET("/applet/playlet/classify/list")
    suspend fun getMhxqTheatreVipClass(): BaseResp<List<TheatreVipClassModel>>

    /**
     * Decodes into VideoHistoryCollectBean, the model also used by getHistoryCollectList, though
     * the route differs.
     */
    @GET("applet/explore/newhotPlayTopList")
    suspend fun getTopList(): BaseResp<VideoHistoryCollectBean>

    @GET("applet/user/promotion/command/getCommand")
    suspend fun getStarPushCommand(@QueryMap params: Map<String, Any>): BaseMhxqResp<String>

    /**
     * No input. Each bound account is decoded into a StarPushBindDouyinModel element of the list.
     */
    @GET("applet/douyin/mount/getBindingDouyinList")
    suspend fun getStarPushBindDouyinList(): BaseMhxqResp<List<StarPushBindDouyinModel>>

    @GET("/applet/dz/getQrCode")
    suspend fun getStarQrcode(@QueryMap params: Map<String, Any>): BaseMhxqResp<String>

    /**
     * The reward log comes back as a list in BaseResp, unlike most nearby star-push calls, which
     * use BaseMhxqResp.
     */
    @GET("applet/mine/recommendation/task/get/reword/list")
    suspend fun rewardLog(): BaseResp<List<RewardLogModel>>

    @GET("applet/douyin/mount/getMiniProgramList")
    suspend fun getStarPushDouyinMiniProgramList(@QueryMap params: Map<String, Any>): BaseMhxqResp<List<StarPushTheatreModel>>

    /**
     * Query pairs pick the link to generate, and the link comes back as a bare String.
     */
    @GET("applet/douyin/mount/getAgentLink2")
    suspend fun getStarPushDouyinLink(@QueryMap params: Map<String, Any>): BaseMhxqResp<String>

    /**
     * 获取订单信息
     */
    @GET("applet/douyin/mount/order/list")
    suspend fun getStarPushOrderList(@QueryMap params: Map<String, Any>): BaseMhxqResp<StarPushOrderInfoModel>

    /**
     * 获取订单信息
     */
    @GET("applet/user/promotion/command/order/list")
    suspend fun getStarPushOrderData(@QueryMap params: Map<String, Any>): BaseMhxqResp<StarPushOrderInfoModel>

    /**
     * Decodes into StarPushOrderInfoModel, like the two order lists above. Its total counterpart
     * below returns a list of StarPushDyOrderDetailModel instead.
     */
    @GET("applet/user/promotion/command/dy/video/data")
    suspend fun getStarPushDyOrder(@QueryMap params: Map<String, Any>): BaseMhxqResp<StarPushOrderInfoModel>

    @GET("applet/user/promotion/command/dy/video/total/data")
    suspend fun getStarPushDyOrderDetail(@QueryMap params: Map<String, Any>): BaseMhxqResp<List<StarPushDyOrderDetailModel>>

    /**
     * The identity data is decoded into StarPushPerkModel, using whatever keys the caller puts in
     * the map.
     */
    @GET("applet/user/promotion/command/get/identity")
    suspend fun getStarPushPerk(@QueryMap params: Map<String, Any>): BaseMhxqResp<StarPushPerkModel>

    @GET("applet/user/promotion/command/commission/data")
    suspend fun getStarPushIncomeData(): BaseMhxqResp<StarPushIncomeDataModel>

    /**
     * A second income route decoded into the same StarPushIncomeDataModel as
     * getStarPushIncomeData, so callers can switch routes without changing the model.
     */
    @GET("/applet/douyin/mount/commission/data/info")
    suspend fun getStarPushIncomeData2(): BaseMhxqResp<StarPushIncomeDataModel>

    @GET("applet/user/promotion/command/invite/user/data")
    suspend fun getStarPushInviteLog(@QueryMap params: Map<String, Any>): BaseMhxqResp<StarPushInviteInfoModel>

    @GET("applet/mine/recommendation/task/tutor/phone")
    suspend fun getMentorWx(): BaseResp<MentorWxModel>

    // 随机获取短剧
    @GET("applet/playlet/random")
    suspend fun getHomePlayletRandom(@QueryMap map: Map<String, Any>): BaseResp<List<PlayletInfoModel>>

    /**
     * getStarPushAppletLink uses BaseResp while getStarMovieLink beside it uses BaseMhxqResp,
     * though both return a link String. The wrapper decides how the reply envelope is parsed.
     */
    @GET("/applet/mf/my/get/link")
    suspend fun getStarPushAppletLink(@QueryMap map: Map<String, Any>): BaseResp<String>

    @GET("/applet/mf/ju/get/link")
    suspend fun getStarMovieLink(@QueryMap map: Map<String, Any>): BaseMhxqResp<String>

    /**
     * 获取unread数量
     */
    @GET("/applet/message/getMessageCounts")
    suspend fun getUnMessageCount(): BaseResp<Int>


    /**
     * 获取unread message list
     */
    @GET("/applet/message/getMessageList")
    suspend fun getUnMessageList(@QueryMap params: Map<String, Any>): BaseResp<List<UnMessageModel>>

    /**
     * 获取unread message 详情
     */
    @GET("/applet/message/getMessageDetail")
    suspend fun getUnMessageDetail(@QueryMap params: Map<String, Any>): BaseResp<UnMessageModel>

    // *************** 短剧 START ***************
    @POST("applet/mine/honey/mbOrder")
    suspend fun honeyRecharge(@Body req: PlayletRechargeReq): BaseResp<String>

    /**
     * 学币购买
     *
     * @param req [HoneyBuyPlayletReq]
     */
    @POST("applet/mine/honey/mbPay")
    suspend fun honeyBuyPlaylet(@Body req: HoneyBuyPlayletReq): BaseResp<String>

    /**
     * Same request shape and model as getMhxqPlayletDetail. A null playletId is rejected by
     * Retrofit before any request.
     */
    @GET("applet/playlet/detail/{playletId}")
    suspend fun getPlayletDetail(
        @Path("playletId") playletId: Long?,
        @QueryMap params: Map<String, Any>
    ): BaseResp<PlayletDetailByIdModel>

    /**
     * Same route as mhxqPlayletAction. A POST with only query pairs, so the body is empty.
     */
    @POST("applet/playlet/action")
    suspend fun playletAction(@QueryMap params: Map<String, Any>): BaseResp<String>

    @GET("applet/playlet/list")
    suspend fun playletList(@QueryMap params: Map<String, Any>): BaseResp<PlayletListBean>

    @GET("applet/playlet/watch/record/last")
    suspend fun getPlayletLog(@QueryMap params: Map<String, Any>): BaseResp<GetPlayletLogModel>

    /**
     * getPlayletLog and savePlayletLog share their routes with getMhxqPlayletLog and
     * saveMhxqPlayletLog, differing only by name.
     */
    @POST("applet/playlet/watch/record/save")
    suspend fun savePlayletLog(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * getVipRechargeList and getRechargeList both decode into lists of PlayletRechargeModel, but
     * they call different routes.
     */
    @GET("applet/system/type/list")
    suspend fun getVipRechargeList(@QueryMap params: Map<String, Any>): BaseResp<List<PlayletRechargeModel>>

    @POST("applet/system/type/buyVip")
    suspend fun vipRecharge(@Body req: PlayletRechargeReq): BaseResp<String>

    @GET("applet/mine/userHoneyMbrecharge/list")
    suspend fun getRechargeList(@QueryMap params: Map<String, Any>): BaseResp<List<PlayletRechargeModel>>
    // *************** 短剧 END ***************

    @POST("/applet/user/location/add")
    suspend fun updateLocationInfo(@Body req: UpdateLocationInfoReq): BaseResp<PublicResult>

    @GET("applet/system/type/getUserInfo")
    suspend fun getMhxqUserInfo(): BaseMhxqResp<UserInfo>

    /**
     * Same path placement as getUserInfoById, including rejection of a null userId, but decoded
     * into BaseMhxqResp.
     */
    @GET("applet/mine/index/list/{userId}")
    suspend fun getMhxqUserInfoById(@Path("userId") userId: String?): BaseMhxqResp<UserInfo>

    /**
     * Shares its route and BalanceWithdrawReq body with balanceMhxqWithdraw, which differs only in
     * the wrapper. balanceApplyWithdraw posts the same request type to a different route.
     */
    @POST("applet/mine/recommendation/task/withdrawal")
    suspend fun balanceWithdraw(@Body req: BalanceWithdrawReq): BaseResp<WithdrawResultModel>

    @GET("/applet/douyin/mount/purse/info/list")
    suspend fun getStarWithdrawLog(@QueryMap params: Map<String, Any>): BaseMhxqResp<List<StarWithdrawLogItemModel>>

    /**
     * Same route as getStarWithdrawLog but without a query map, so the server receives no paging
     * or filter pairs.
     */
    @GET("/applet/douyin/mount/purse/info/list")
    suspend fun getStarSettleLog(): BaseMhxqResp<List<StarWithdrawLogItemModel>>

    @GET("/applet/douyin/mount/order/data/info")
    suspend fun getStarPushOrderTotalData(@QueryMap params: Map<String, Any>?): BaseMhxqResp<StarPushIncomeDataModel?>

    /**
     * Values are typed nullable here, yet Retrofit throws on any null value in a query map.
     * Entries must be left out rather than set to null: page=1 with type=null fails before
     * sending.
     */
    @GET("/applet/douyin/mount/realization/data/info")
    suspend fun getStarPushRealizedData(@QueryMap params: Map<String, Any?>?): BaseMhxqResp<StarPushIncomeDataModel?>
    /**
     * The same null rules as the data call above apply. The reply is decoded into a nullable
     * StarPushOrderInfoModel.
     */
    @GET("/applet/douyin/mount/realization/order/list")
    suspend fun getStarPushRealizedOrderList(@QueryMap params: Map<String, Any?>?): BaseMhxqResp<StarPushOrderInfoModel?>

    /**
     * The link data is declared nullable, so a missing link arrives as null inside the wrapper
     * rather than as an empty string.
     */
    @GET("/applet/mf/yk/get/link")
    suspend fun getStarPushYkDouyinLink(@QueryMap params: Map<String, Any>): BaseMhxqResp<String?>

    /**
     * Reuses StarPushIncomeDataModel for a different route, so that model has to cover the fields
     * of this reply as well.
     */
    @GET("/applet/douyin/mount/fiction/order/data/info")
    suspend fun getStarPushNovelData(@QueryMap params: Map<String, Any>): BaseMhxqResp<StarPushIncomeDataModel>

    /**
     * The task list is decoded into PlayletListBean, the same model as the general playlet list
     * calls.
     */
    @GET("applet/douyin/mount/getTaskList")
    suspend fun getStarPushDouyinTaskPlayletList(@QueryMap params: Map<String, Any>): BaseMhxqResp<PlayletListBean>

    @GET("applet/explore/recommendList")
    suspend fun getStarPushBanner(@QueryMap params: Map<String, Any>): BaseMhxqResp<List<BannerModel>>

    /**
     * No input. Each course is decoded into a StarPushCourseModel element.
     */
    @GET("/applet/video/course/list")
    suspend fun getStarCourseList(): BaseMhxqResp<List<StarPushCourseModel>>

    @GET("/applet/mf/jh/movie/page/list")
    suspend fun getStarMovieTicket(@QueryMap params: Map<String, Any>): BaseMhxqResp<StarMovieTicketListModel>

    /**
     * Same route and model as getTheatreVipPlaylet.
     */
    @GET("/applet/explore/classifyList")
    suspend fun getMhxqTheatreVipPlaylet(@QueryMap params: Map<String, Any>): BaseResp<PlayletListBean>

    @GET("applet/preparePlaylet/detail")
    suspend fun getSubscribePlayletDetail(@QueryMap params: Map<String, Any>): BaseResp<SubPlayletDetailByIdModel>

    /**
     * Takes no query and returns the older PreparePlayletInfoModel list. newMyProducePlaylet calls
     * a different route with a query map and NewPreparePlayletInfoModel.
     */
    @GET("/applet/preparePlaylet/myPreparePlaylet")
    suspend fun myProducePlaylet(): BaseResp<List<PreparePlayletInfoModel>>

    @GET("/applet/preparePlaylet/myPrepare")
    suspend fun newMyProducePlaylet(@QueryMap params: Map<String, Any>): BaseResp<List<NewPreparePlayletInfoModel>>

    /**
     * The confirmation comes back as a Boolean from a POST body, unlike playletPerkConfirm, which
     * is a GET returning a String.
     */
    @POST("/applet/preparePlaylet/receivePurse")
    suspend fun newPlayletPerkConfirm(@Body req: NewPlayletPerkConfirmReq): BaseResp<Boolean>

    @GET("/applet/preparePlaylet/receiveList")
    suspend fun getMyIncomeDetailInfo(@QueryMap params: Map<String, Any>): BaseResp<IncomeListModel>

    /**
     * Search paging and keywords travel as query pairs, and the result page is decoded into
     * PlayletSearchListBean.
     */
    @GET("applet/playlet/mf/search/page/list")
    suspend fun playletSearch(@QueryMap params: Map<String, Any>): BaseMhxqResp<PlayletSearchListBean>

    @GET("applet/playlet/mf/search/record/get")
    suspend fun playletSearchLog(): BaseMhxqResp<List<String>>

    /**
     * Clearing search history is a GET with no input and a PublicResult reply.
     */
    @GET("applet/playlet/mf/search/record/clear")
    suspend fun playletSearchLogClear(): BaseMhxqResp<PublicResult>

    @GET("applet/order/all/page/list")
    suspend fun getOrderList(@QueryMap params: Map<String, Any>): BaseResp<OrderInfoModel>

    @GET("/applet/adminDocument/info")
    suspend fun getAgreement(@QueryMap params: Map<String, Any>): BaseResp<AgreementConfigModel>

    /**
     * A POST without a body, so Retrofit sends an empty body. The QR data returns as a String.
     */
    @POST("applet/mine/index/inviteQrcode")
    suspend fun getAppQrcode(): BaseResp<String>

    /**
     * Posts AppletQrcodeReq. The code comes back as a String, as it does for getAppQrcode above.
     */
    @POST("applet/mf/wx/min/get/unlimited/qRCode")
    suspend fun getAppletQrcode(@Body req: AppletQrcodeReq): BaseResp<String>

    @GET("/applet/mine/index/android/download/qrcode")
    suspend fun getMyInviteQrcode(): BaseResp<MyInviteQrcodeModel>

    @GET("applet/mine/index/bindInvitationCode")
    suspend fun bindInvitationCode(@QueryMap map: Map<String, Any>): BaseResp<String>

    @GET("applet/mine/index/updatePassword")
    suspend fun modifyPwd(@QueryMap params: Map<String, Any>): BaseResp<PublicResult>

    @GET("/applet/app/user/send/code/need/login")
    suspend fun sendPhoneCode(): BaseResp<String>

    @Multipart
    @POST("applet/mine/info/modify/avatar")
    suspend fun updateAvatar(@Part req: List<MultipartBody.Part>): BaseResp<UpdateAvatarBean>

    /**
     * A PUT with only query pairs. Retrofit sends an empty body and the nickname travels in the
     * URL.
     */
    @PUT("applet/mine/info/modify/nick")
    suspend fun updateNickname(@QueryMap params: Map<String, Any>): BaseResp<String>

    @GET("/applet/mine/info/unBindingAlipay")
    suspend fun unbindAlipay(): BaseResp<String>

    /**
     * The trade log page is decoded into TradeLogInfoModel, using the caller's paging keys.
     */
    @GET("/applet/mine/newWallet/list")
    suspend fun tradeLog(@QueryMap params: Map<String, Any>): BaseResp<TradeLogInfoModel>

    @GET("/applet/yun/signing")
    suspend fun userSigningWithdraw(@QueryMap params: Map<String, Any>): BaseResp<String>

    @GET("applet/mine/recommendation/task/get/invite/info")
    suspend fun inviteWithdrawInfo(): BaseResp<InviteWithdrawInfoModel>

    /**
     * Identical request to balanceWithdraw, decoded into BaseMhxqResp instead of BaseResp.
     */
    @POST("applet/mine/recommendation/task/withdrawal")
    suspend fun balanceMhxqWithdraw(@Body req: BalanceWithdrawReq): BaseMhxqResp<WithdrawResultModel>

    /**
     * The charge returns as a String in BaseMhxqResp. vipServiceCharge has the same shape on a
     * different route.
     */
    @GET("/applet/mf/advertising/integral/withdraw/service/charge")
    suspend fun getServiceCharge(): BaseMhxqResp<String>

    @GET("applet/mf/advertising/integral/unlock/playlet/set")
    suspend fun unlockPlayConfig(): BaseResp<List<UnlockPlayletConfigBean>>

    /**
     * No input. Both this call and unlockPlayConfig return lists, one of configs and one of unlock
     * entries.
     */
    @GET("applet/mf/advertising/integral/unlock/playlet/list")
    suspend fun unlockPlayList(): BaseResp<List<UnlockPlayletListModel>>

    /**
     * 积分兑换
     */
    @POST("applet/mf/integral/vip/conversionPlaylet")
    suspend fun integralForPlaylet(@Body req: IntegralForPlayletReq): BaseResp<String>

    /**
     * Posts IntegralForVipReq. The reply is a bare String, as for integralForPlaylet above.
     */
    @POST("applet/mf/integral/vip/conversionVip")
    suspend fun integralForVip(@Body req: IntegralForVipReq): BaseResp<String>

    /**
     * The config is decoded into a single IntegralForVipConfigBean, selected by the caller's query
     * pairs.
     */
    @GET("applet/mf/integral/vip/score/getDetail")
    suspend fun integralForVipConfig(@QueryMap map: Map<String, Any>): BaseResp<IntegralForVipConfigBean>

    @GET("applet/mf/integral/vip/list")
    suspend fun integralForVipList(): BaseResp<List<IntegralForVipInfoModel>>

    /**
     * OCR实名认证
     */
    @GET("/applet/mine/info/getVolcanicCloudsH5ConfigId")
    suspend fun ocrGetConfigId(): BaseResp<String>

    /**
     * Returns the token as a plain String. ocrGetSTSToken2 below decodes its route into
     * OcrTokenModel.
     */
    @GET("/applet/mine/index/getSTSToken")
    suspend fun ocrGetSTSToken(): BaseResp<String>

    @GET("/applet/mine/info/getVolcanicCloudsSessionToken")
    suspend fun ocrGetSTSToken2(): BaseResp<OcrTokenModel>

    /**
     * The save result and the idcard check below both return Boolean data from a POST body.
     */
    @POST("/applet/mine/info/saveVolcanicCloudsRealName")
    suspend fun ocrSaveVolcengineInfo(@Body req: OcrSaveInfoReq): BaseResp<Boolean>

    @POST("/applet/mine/info/idcardVerify")
    suspend fun ocrUserInfo(@Body req: OcrUserInfoReq): BaseResp<Boolean>

    @GET("/applet/userBuyActive/config")
    suspend fun getCourse(): BaseResp<CourseModel>

    /**
     * The purchase reply is an Int inside BaseResp.
     */
    @POST("/applet/userBuyActive/buy")
    suspend fun buyCourse(@Body req: BuyCourseReq): BaseResp<Int>

    @GET("/applet/vipConfig/list")
    suspend fun getVipConfigList(): BaseResp<List<VipConfigListModel>>

    /**
     * Returns NewTycoonBuyPayResultModel, the same model as coinNewPay.
     */
    @POST("/applet/vipConfig/buyVip")
    suspend fun buyVip(@Body req: VipBuyReq): BaseResp<NewTycoonBuyPayResultModel>

    /**
     * A POST without a body, so Retrofit sends an empty one. The data is decoded into
     * CrocodileCardPic.
     */
    @POST("/applet/blind/box/card/goods/buy")
    suspend fun buyCrocodileCard(): BaseResp<CrocodileCardPic>

    @POST("/applet/blindBox/card/user/gift/bigbang")
    suspend fun giveCrocodile(@Body req: ActiveCrocodileCardReq): BaseResp<String>

    /**
     * Event data goes as an EventTrackingAddReq body, and the reply is a bare String.
     */
    @POST("/applet/blindBox/event/tracking/add")
    suspend fun eventTrackingAdd(@Body req: EventTrackingAddReq): BaseResp<String>

    /**
     * 钱包与银行卡
     */
    @GET("/applet/blindBox/card/wallet/info")
    suspend fun getMyWalletInfo(): BaseResp<MyWalletInfoModel>

    /**
     * The balance detail is decoded into BalanceDetailListModel, using the caller's query pairs.
     */
    @GET("/applet/blindBox/card/wallet/purse/info")
    suspend fun getMyBalanceDetail(@QueryMap params: Map<String, Any>): BaseResp<BalanceDetailListModel>

    /**
     * Unlike most wallet calls, the filters travel as a WalletFlowListReq body, and the page is
     * decoded into WalletData.
     */
    @POST("/applet/blindBox/card/wallet/pageWalletFlow")
    suspend fun getWalletList(@Body req: WalletFlowListReq): BaseResp<WalletData>

    /**
     * A GET returning a String. Compare newPlayletPerkConfirm, which posts a body and returns a
     * Boolean.
     */
    @GET("/applet/blindBox/card/wallet/purse")
    suspend fun playletPerkConfirm(@QueryMap params: Map<String, Any>): BaseResp<String>

    @GET("/applet/blindBox/card/wallet/grant/playletMoney")
    suspend fun playletPerkList(@QueryMap params: Map<String, Any>): BaseResp<List<PlayletPerkInfoModel>>

    /**
     * Same BalanceWithdrawReq body as balanceWithdraw, posted to the card withdraw route.
     */
    @POST("/applet/blindBox/card/withdraw/apply")
    suspend fun balanceApplyWithdraw(@Body req: BalanceWithdrawReq): BaseResp<String>

    /**
     * This call and withdrawBindBankCard post the same UserBindBankCardReq body to two different
     * routes.
     */
    @POST("/applet/blindBox/card/back/pre/add")
    suspend fun prepareBindBankCard(@Body req: UserBindBankCardReq): BaseResp<String>

    @POST("/applet/blindBox/card/back/add/info")
    suspend fun withdrawBindBankCard(@Body req: UserBindBankCardReq): BaseResp<String>

    /**
     * The sign-up request goes as query pairs. payBankCardSignBfConfirm then posts a
     * BankCardSignBfReq body to the confirm route.
     */
    @GET("/applet/blindBox/card/back/pre/bfBinding")
    suspend fun payBankCardSignBfApply(@QueryMap params: Map<String, Any>): BaseResp<String>

    @POST("/applet/blindBox/card/back/pre/bfConfirmBinding")
    suspend fun payBankCardSignBfConfirm(@Body req: BankCardSignBfReq): BaseResp<String>

    @GET("/applet/blindBox/card/invitation/record/page/list")
    suspend fun getMyInviteLog(@QueryMap params: Map<String, Any>): BaseResp<InviteInfoModel>

    /**
     * The card list page is decoded into MyTycoonCardListModel.
     */
    @GET("/applet/blindBox/card/user/identity/list")
    suspend fun getMyTycoonCardList(@QueryMap params: Map<String, Any>): BaseResp<MyTycoonCardListModel>

    @GET("/applet/blindBox/card/interests")
    suspend fun getMyTycoonCardPrivilege(@QueryMap params: Map<String, Any>): BaseResp<List<MyTycoonCardPrivilegeModel>>

    /**
     * 娱乐卡与学币充值
     */
    @GET("/applet/blindBox/card/recreation/list")
    suspend fun vipEntertainmentCardList(): BaseResp<List<VipEntertainmentCardModel>>

    /**
     * The user's own cards are decoded into the same VipEntertainmentCardModel as the full card
     * list above.
     */
    @GET("/applet/blindBox/card/recreation/user/myList")
    suspend fun getMyEntertainmentCardList(@QueryMap params: Map<String, Any>): BaseResp<List<VipEntertainmentCardModel>>

    @POST("/applet/blindBox/card/recreation/baby/babyPay")
    suspend fun vipEntertainmentCardBuy(@Body req: VipCardAndVideoBuyReq): BaseResp<String>

    @GET("/applet/blindBox/card/recreation/baby/list")
    suspend fun vipCoinConfigList(): BaseResp<List<VipRechargeMoneyModel>>

    /**
     * vipCoinPay and coinNewPay send the same VipCoinPayReq, but they decode into
     * TycoonBuyPayResultModel and NewTycoonBuyPayResultModel respectively.
     */
    @POST("/applet/blindBox/card/recreation/baby/babyOrder")
    suspend fun vipCoinPay(@Body req: VipCoinPayReq): BaseResp<TycoonBuyPayResultModel>

    @POST("/applet/blindBox/card/recreation/baby/coinCharge")
    suspend fun coinNewPay(@Body req: VipCoinPayReq): BaseResp<NewTycoonBuyPayResultModel>

    /**
     * This call and vipCoinPayByBankCardBf post the same VipCoinPayByBankCardReq to two different
     * routes. Both return a bare String.
     */
    @POST("/applet/blindBox/card/recreation/baby/kq/certifiedPayment")
    suspend fun vipCoinPayByBankCard(@Body req: VipCoinPayByBankCardReq): BaseResp<String>

    @POST("/applet/blindBox/card/recreation/baby/bf/confirmPay")
    suspend fun vipCoinPayByBankCardBf(@Body req: VipCoinPayByBankCardReq): BaseResp<String>

    /**
     * Same wrapper and String data as getServiceCharge, but a different route.
     */
    @GET("/applet/blindBox/card/recreation/baby/getServiceCharge")
    suspend fun vipServiceCharge(): BaseMhxqResp<String>

    /**
     * 碎片与福卡
     */
    @GET("/applet/blindBox/debris/user/list")
    suspend fun getMyDebrisList(@QueryMap params: Map<String, Any>): BaseResp<MyDebrisListModel>

    /**
     * Shares the debris/user/list route with getMyDebrisList but decodes the data as a plain list
     * of MyDebrisModel, not as MyDebrisListModel. Only one of the two shapes can match a given
     * reply.
     */
    @GET("/applet/blindBox/debris/user/list")
    suspend fun getNewMyDebrisList(@QueryMap params: Map<String, Any>): BaseResp<List<MyDebrisModel>>

    @GET("/applet/blindBox/debris/user/quality")
    suspend fun getDebrisQuality(): BaseResp<List<MyDebrisModel>>

    /**
     * The whole map is handed to the converter as the request body, rather than being spread into
     * the query string.
     */
    @POST("/applet/blindBox/debris/user/break")
    suspend fun debrisBreak(@Body params: Map<String, Any>): BaseResp<String>

    @GET("/applet/blindBox/debris/user/breakList")
    suspend fun debrisBreakHistoryList(@QueryMap params: Map<String, Any>): BaseResp<List<DebrisBreakModel>>

    /**
     * Posts DebrisSendReq. The outcome comes back as Boolean data.
     */
    @POST("/applet/blindBox/debris/user/give2")
    suspend fun sendDebrisToUser(@Body req: DebrisSendReq): BaseResp<Boolean>

    @GET("/applet/blindBox/debris/sale/list")
    suspend fun getSellOrderList(@QueryMap params: Map<String, Any>): BaseResp<List<SellOrderInfoModel>>

    /**
     * Same SellOrderInfoModel list as getSellOrderList, but from the user's own sell route.
     */
    @GET("/applet/blindBox/debris/sale/mySell")
    suspend fun getSellMyOrderList(@QueryMap params: Map<String, Any>): BaseResp<List<SellOrderInfoModel>>

    @GET("/applet/blindBox/debris/sale/saleRate")
    suspend fun getSellOrderSaleRate(): BaseResp<SellRateModel>

    @GET("/applet/blindBox/debris/sale/buyRecordList")
    suspend fun getMyBuyRecordList(@QueryMap params: Map<String, Any>): BaseResp<List<MyBuyRecordInfoModel>>

    @GET("/applet/blindBox/debris/sale/sellRecordList")
    suspend fun getMySellRecordList(@QueryMap params: Map<String, Any>): BaseResp<List<MySellRecordInfoModel>>

    /**
     * orderDebrisBuy and orderPropsBuy post the same DebrisOrderInfoReq to the same route, so they
     * send identical requests.
     */
    @POST("applet/blindBox/debris/sale/buy")
    suspend fun orderDebrisBuy(@Body req: DebrisOrderInfoReq): BaseResp<Boolean>

    @POST("applet/blindBox/debris/sale/sell")
    suspend fun orderDebrisSell(@Body req: DebrisSellInfoReq): BaseResp<Boolean>

    @POST("applet/blindBox/debris/sale/buy")
    suspend fun orderPropsBuy(@Body req: DebrisOrderInfoReq): BaseResp<Boolean>

    /**
     * Posts CancelDebrisReq. The outcome comes back as Boolean data.
     */
    @POST("/applet/blindBox/debris/sale/cancelSell")
    suspend fun cancelSellDebrisToUse(@Body req: CancelDebrisReq): BaseResp<Boolean>

    @GET("/applet/blindBox/blessing/myList")
    suspend fun getMyLuckCardList(@QueryMap params: Map<String, Any>): BaseResp<MyLuckCardListByIdModel>

    /**
     * myList2 returns a list of MyLuckCardListModel, while myList above returns a single
     * MyLuckCardListByIdModel.
     */
    @GET("/applet/blindBox/blessing/myList2")
    suspend fun getMyLuckCardList2(@QueryMap params: Map<String, Any>): BaseResp<List<MyLuckCardListModel>>

    @POST("/applet/blindBox/blessing/compoun")
    suspend fun myDebrisMergeLuckCard(@Body req: MyDebrisMergeLuckCardReq): BaseResp<String>

    @POST("/applet/blindBox/blessing/batchBlessingDonation")
    suspend fun luckCardGive(@Body req: MyLuckCardGiveReq): BaseResp<String>

    /**
     * Posts MyLuckCardUploadChainReq. The reply is a bare String.
     */
    @POST("/applet/blindBox/blessing/chainToWeiyi")
    suspend fun luckCardUploadChain(@Body req: MyLuckCardUploadChainReq): BaseResp<String>

    /**
     * A GET with query pairs whose data is a String, not a collection model.
     */
    @GET("/applet/blindBox/blessing/myCollectionList")
    suspend fun syncCard(@QueryMap params: Map<String, Any>): BaseResp<String>

    /**
     * As with debrisBreak, the map is the body itself. The data returns as a Boolean.
     */
    @POST("/applet/user/crystal/compound")
    suspend fun crystalMarge(@Body params: Map<String, Any>): BaseResp<Boolean>

    @GET("/applet/user/crystal/compound/list")
    suspend fun getCrystalMargeList(@QueryMap params: Map<String, Any>): BaseResp<List<CrystalMargeModel>>

    /**
     * 道具
     */
    @GET("/applet/prop/config/list")
    suspend fun propList(): BaseResp<List<PropsMallModel>>

    /**
     * Fetches one PropsMallModel by the caller's query pairs. propBuy posts PropDetailReq as a
     * body instead.
     */
    @GET("/applet/prop/config/detail")
    suspend fun propDetail(@QueryMap params: Map<String, Any>): BaseResp<PropsMallModel>

    @GET("/applet/prop/myList")
    suspend fun propMyList(): BaseResp<List<PropsMallModel>>

    /**
     * The purchase result comes back as Boolean data.
     */
    @POST("/applet/prop/buy")
    suspend fun propBuy(@Body req: PropDetailReq): BaseResp<Boolean>

    /**
     * 福利中心
     */
    @GET("/applet/welfare/tasks/list")
    suspend fun getWelfareTaskList(): BaseResp<List<WelfareTaskModel>>

    /**
     * Sign-in is a GET with no input. The reply data is a bare String.
     */
    @GET("/applet/welfare/tasks/signIn")
    suspend fun welfareSignIn(): BaseResp<String>

    @GET("/applet/welfare/tasks/ylbInfo")
    suspend fun welfareCenterCoinDetail(): BaseResp<WelfareCoinDetailModel>

    /**
     * The coin detail list is decoded into EntertainmentCoinDetailModel elements, paged by the
     * caller's query pairs.
     */
    @GET("/applet/welfare/tasks/ylbDetail")
    suspend fun getMyEntertainmentCoinDetail(@QueryMap params: Map<String, Any>): BaseResp<List<EntertainmentCoinDetailModel>>

    @GET("/applet/welfare/tasks/joinCalendar")
    suspend fun welfareCenterJoinCalendar(): BaseResp<String>

    /**
     * A parameterless GET. The reply is a String inside BaseResp, like the sign-in and calendar
     * calls above.
     */
    @GET("/applet/welfare/tasks/watchVideo")
    suspend fun welfareCenterWatchVideoRewardCoin(): BaseResp<String>
}
