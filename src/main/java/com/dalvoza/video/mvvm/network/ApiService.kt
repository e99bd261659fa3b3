/*
 * Declares the backend calls as Retrofit suspend functions, each returning a BaseResp that callers
 * unwrap through fetchData or fetchCdnData. Paths built as URL_BASE_SUB plus a constant resolve
 * relative to the Retrofit base URL. Constants that start with "/applet/" resolve from the host
 * root, and getBaseUrl's full URL replaces the base host. Parameterised GETs take a @QueryMap and
 * most POSTs a @Body object, while savePlayletLog and playletAction POST query parameters and
 * getCashInfo POSTs nothing. Retrofit rejects a null value in a @QueryMap, or a null playletId
 * @Path, when the call is made, so callers must omit keys rather than pass null despite the Any?
 * type.
 */
package com.dalvoza.video.mvvm.network

import com.dalvoza.video.mvvm.model.AdConfigInfo
import com.dalvoza.video.mvvm.model.AddLookAdLogReq
import com.dalvoza.video.mvvm.model.BaseUrlModel
import com.dalvoza.video.mvvm.model.DspLogInfoReq
import com.dalvoza.video.mvvm.model.GetPlayletLogModel
import com.dalvoza.video.mvvm.model.GetSelfAdDetailModel
import com.dalvoza.video.mvvm.model.HoneyBuyPlayletReq
import com.dalvoza.video.mvvm.model.PayForUnlockOrVipReq
import com.dalvoza.video.mvvm.model.PlayletActionReq
import com.dalvoza.video.mvvm.model.PlayletAdvertisingTypeModel
import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel
import com.dalvoza.video.mvvm.model.PlayletListBean
import com.dalvoza.video.mvvm.model.PlayletRechargeModel
import com.dalvoza.video.mvvm.model.PlayletRechargeReq
import com.dalvoza.video.mvvm.model.PlayletSearchListBean
import com.dalvoza.video.mvvm.model.SaveAndGetPlayletLogReq
import com.dalvoza.video.mvvm.model.TheatrePlayletConfigModel
import com.dalvoza.video.mvvm.model.TheatreVipClassModel
import com.dalvoza.video.mvvm.model.TheatreVipPlayletUnlockReq
import com.dalvoza.video.mvvm.model.ThirdLoginBodyReq
import com.dalvoza.video.mvvm.model.TradeLogInfoModel
import com.dalvoza.video.mvvm.model.UnlockPlayletConfigBean
import com.dalvoza.video.mvvm.model.UserCashValueInfoBean
import com.dalvoza.video.mvvm.model.VideoHistoryCollectItemBean
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.model.WalletInfoBean
import com.dalvoza.video.storage.UserInfoBean

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface ApiService {
    // 第三方登录
    @POST(HttpConstant.URL_BASE_SUB + HttpConstant.U_Third_Login)
    suspend fun sdkLogin(
        @Body req: ThirdLoginBodyReq
    ): BaseResp<UserInfoBean>

    //获取用户信息
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_GET_USER_INFO)
    suspend fun getUserInfo(): BaseResp<UserInfoBean>

    //获取用户钱包信息
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_WALLET_INFO)
    suspend fun getWallet(): BaseResp<WalletInfoBean>

    //获取广告类型
    @GET(HttpConstant.U_Get_Advertising_Type)
    suspend fun getAdvertising(@QueryMap params: Map<String, Any?>): BaseResp<PlayletAdvertisingTypeModel>

    //第三方记录
    @POST(HttpConstant.URL_BASE_SUB + HttpConstant.U_Log_Self_Ad)
    suspend fun dspLogInfo(@Body req: DspLogInfoReq): BaseResp<String>

    //获取返利积分配置信息
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.S_GET_AD_CONFIG)
    suspend fun getAdConfig(): BaseResp<AdConfigInfo>

    //获取用户钱包
    @POST(HttpConstant.URL_BASE_SUB + HttpConstant.S_GET_USER_CASH_INFO)
    suspend fun getCashInfo(): BaseResp<UserCashValueInfoBean>

    //获取自家广告信息
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_Get_Self_Ad)
    suspend fun getSelfAdInfo(): BaseResp<GetSelfAdDetailModel>

    //限时免费解锁Api
    @GET(HttpConstant.U_Get_Ad_Unlock_Video)
    suspend fun getAdUnlockVideo(@QueryMap params: Map<String, Any?>): BaseResp<PlayletDetailByIdModel>

    //获取用户累计看的集数
    @GET(HttpConstant.U_Csj_Get_Playlet_Watch_Log)
    suspend fun getCsjPlayletLog(@QueryMap params: Map<String, Any?>): BaseResp<ArrayList<VideoHistoryCollectItemBean>>

    //短剧操作
    @POST(HttpConstant.U_Csj_Playlet_Action)
    suspend fun csjPlayletAction(@Body req: PlayletActionReq): BaseResp<String>

    //短剧收藏记录列表
    @GET(HttpConstant.U_Csj_Playlet_Collect_List)
    suspend fun csjPlayletCollectList(@QueryMap params: Map<String, Any?>): BaseResp<ArrayList<VideoHistoryCollectItemBean>>

    //短剧观看记录保存
    @POST(HttpConstant.U_Csj_Playlet_Watch_Log_Save)
    suspend fun csjPlayletWatchLogSave(@Body req: SaveAndGetPlayletLogReq): BaseResp<String>

    //短剧记录更新
    @POST(HttpConstant.U_Csj_Get_Playlet_Watch_Count)
    suspend fun csjPlayletWatchCountSave(@Body req: SaveAndGetPlayletLogReq): BaseResp<String>

    //广告解锁短剧
    @GET(HttpConstant.U_Ad_Unlock)
    suspend fun adUnlockVideo(@QueryMap params: Map<String, Any?>): BaseResp<PublicResult>

    //获取已经解锁短剧集数
    @GET(HttpConstant.U_Csj_Playlet_Unlock_Episode)
    suspend fun csjPlayletUnlockEpisode(@QueryMap params: Map<String, Any?>): BaseResp<List<Int>>

    //蜜豆余额短剧解锁
    @POST(HttpConstant.U_Add_Look_Ad_Log)
    suspend fun addLookAdLog(@Body req: AddLookAdLogReq): BaseResp<String>

    // 获取播放地址
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_Get_Playlet_Url)
    suspend fun getBuyPlayletUrl(@QueryMap params: Map<String, Any?>): BaseResp<VideoInfoModel>

    //获取剧集信息
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_GET_Playlet_Detail)
    suspend fun getPlayletDetail(@Path("playletId") playletId: Long?, @QueryMap params: Map<String, Any?>): BaseResp<PlayletDetailByIdModel>

    //获取用户短剧记录
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_Get_Playlet_Log)
    suspend fun getPlayletLog(@QueryMap params: Map<String, Any?>): BaseResp<GetPlayletLogModel>

    //获取cdn Url
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_Get_Cdn_Url)
    suspend fun getCdnUrl(): BaseResp<String>

    //保存短剧记录
    @POST(HttpConstant.URL_BASE_SUB + HttpConstant.U_Save_Playlet_Log)
    suspend fun savePlayletLog(@QueryMap params: Map<String, Any?>): BaseResp<String>

    //短剧操作
    @POST(HttpConstant.U_Playlet_Action)
    suspend fun playletAction(@QueryMap params: Map<String, Any?>): BaseResp<String>

    //筛选获取短剧列表
    @GET(HttpConstant.U_Playlet_List)
    suspend fun playletList(@QueryMap params: Map<String, Any?>): BaseResp<PlayletListBean>

    //搜索
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_Star_Push_Playlet_Search)
    suspend fun playletSearch(@QueryMap params: Map<String, Any?>): BaseResp<PlayletSearchListBean>

    //搜索记录
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_Star_Push_Playlet_Search_Log)
    suspend fun playletSearchLog(): BaseResp<List<String>>

    //搜索记录清除
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_Star_Push_Playlet_Search_Log_Clear)
    suspend fun playletSearchLogClear(): BaseResp<PublicResult>

    //蜜豆购买短剧
    @POST(HttpConstant.URL_BASE_SUB + HttpConstant.U_Buy_Playlet)
    suspend fun honeyBuyPlaylet(@Body req: HoneyBuyPlayletReq): BaseResp<String>

    //会员充值
    @POST(HttpConstant.URL_BASE_SUB + HttpConstant.U_Vip_Recharge)
    suspend fun vipRecharge(@Body req: PlayletRechargeReq): BaseResp<String>

    //蜜豆充值
    @POST(HttpConstant.URL_BASE_SUB + HttpConstant.U_Honey_Recharge)
    suspend fun honeyRecharge(@Body req: PlayletRechargeReq): BaseResp<String>

    //获取充值列表
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_Honey_Recharge_List)
    suspend fun getRechargeList(@QueryMap params: Map<String, Any?>): BaseResp<List<PlayletRechargeModel>>

    //获取vip充值列表
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_Vip_Recharge_List)
    suspend fun getVipRechargeList(@QueryMap params: Map<String, Any?>): BaseResp<List<PlayletRechargeModel>>

    //获取最新动态url
    @GET(HttpConstant.URL_BASE_GET)
    suspend fun getBaseUrl(): BaseResp<ArrayList<BaseUrlModel>>
    ///////////////////////////////////////// 星推剧场 ///////////////////////////////////////////////

    //获取星推剧场VIP短剧配置列表
    @GET(HttpConstant.U_Get_Theatre_Vip_Playlet_Unlock_Config)
    suspend fun getMhxqTheatreVipPlayletConfig(@QueryMap params: Map<String, Any?>): BaseResp<List<TheatrePlayletConfigModel>>

    //星推剧场VIP短剧筛选获取短剧列表
    @GET(HttpConstant.U_Get_Theatre_Vip_Playlet)
    suspend fun getTheatreVipPlaylet(@QueryMap params: Map<String, Any?>): BaseResp<PlayletListBean>

    //获取星推剧场VIP短剧分类
    @GET(HttpConstant.U_Get_Theatre_Vip_Class)
    suspend fun getMhxqTheatreVipClass(): BaseResp<List<TheatreVipClassModel>>

    //星推剧场VIP短剧解锁
    @POST(HttpConstant.U_Get_Theatre_Vip_Playlet_Unlock)
    suspend fun mhxqTheatreVipPlayletUnlock(@Body req: TheatreVipPlayletUnlockReq): BaseResp<String>

    //星推剧场VIP会员充值
    @POST(HttpConstant.U_Get_Theatre_Vip_Playlet_Vip_Recharge)
    suspend fun mhxqTheatreVipPlayletVipRecharge(@Body req: PlayletRechargeReq): BaseResp<String>

    ///////////////////////////////////////// 友推 ///////////////////////////////////////////////
    @GET(HttpConstant.URL_BASE_SUB + HttpConstant.U_Unlock_Playlet_Config)
    suspend fun unlockPlayConfig(): BaseResp<List<UnlockPlayletConfigBean>>

    /**
     * Sends a PayForUnlockOrVipReq body to applet/mf/advertising/integral/pay, in the same
     * integral group as unlockPlayConfig, getAdConfig and getCashInfo. Callers act on the BaseResp
     * code through fetchData rather than on the String data.
     */
    @POST(HttpConstant.URL_BASE_SUB + HttpConstant.U_UNLOCK_PLAY)
    suspend fun unlockPlay(@Body req: PayForUnlockOrVipReq): BaseResp<String>

    //交易明细接口
    @GET(HttpConstant.U_Trade_Log)
    suspend fun tradeLog(@QueryMap params: Map<String, Any?>): BaseResp<TradeLogInfoModel>
}
