/*
 * Wraps the backend calls for short dramas, wallets, recharges, ads, unlocks and watch logs,
 * forwarding each one to NetService.apiService and handing back its BaseResp untouched. Two ways
 * of passing requests appear: some methods give the request object to apiService as it is, while
 * others first turn it into a map with JsonUtils.entityToMap and send that map. No method catches
 * errors, so any exception thrown by apiService reaches the caller. Every method is a suspend
 * function and must be called from a coroutine, and no call depends on another having run first.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.AdConfigInfo
import com.dalvoza.video.mvvm.model.AddLookAdLogReq
import com.dalvoza.video.mvvm.model.BaseUrlModel
import com.dalvoza.video.mvvm.model.CsjPlayletUnlockEpisodeReq
import com.dalvoza.video.mvvm.model.DspLogInfoReq
import com.dalvoza.video.mvvm.model.GetAdUnlockVideoReq
import com.dalvoza.video.mvvm.model.GetBuyPlayletUrlReq
import com.dalvoza.video.mvvm.model.GetPlayletLogModel
import com.dalvoza.video.mvvm.model.GetSelfAdDetailModel
import com.dalvoza.video.mvvm.model.HoneyBuyPlayletReq
import com.dalvoza.video.mvvm.model.HoneyLogReq
import com.dalvoza.video.mvvm.model.PayForUnlockOrVipReq
import com.dalvoza.video.mvvm.model.PlayletActionReq
import com.dalvoza.video.mvvm.model.PlayletAdvertisingTypReq
import com.dalvoza.video.mvvm.model.PlayletAdvertisingTypeModel
import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel
import com.dalvoza.video.mvvm.model.PlayletDetailReq
import com.dalvoza.video.mvvm.model.PlayletListBean
import com.dalvoza.video.mvvm.model.PlayletListReq
import com.dalvoza.video.mvvm.model.PlayletRechargeListReq
import com.dalvoza.video.mvvm.model.PlayletRechargeModel
import com.dalvoza.video.mvvm.model.PlayletRechargeReq
import com.dalvoza.video.mvvm.model.PlayletSearchListBean
import com.dalvoza.video.mvvm.model.SaveAndGetPlayletLogReq
import com.dalvoza.video.mvvm.model.StarPushPlayletSearchReq
import com.dalvoza.video.mvvm.model.TheatrePlayletConfigModel
import com.dalvoza.video.mvvm.model.TheatreVipClassModel
import com.dalvoza.video.mvvm.model.TheatreVipPlayletConfigReq
import com.dalvoza.video.mvvm.model.TheatreVipPlayletUnlockReq
import com.dalvoza.video.mvvm.model.ThirdLoginBodyReq
import com.dalvoza.video.mvvm.model.TradeLogInfoModel
import com.dalvoza.video.mvvm.model.UnlockPlayletConfigBean
import com.dalvoza.video.mvvm.model.UserCashValueInfoBean
import com.dalvoza.video.mvvm.model.VideoHistoryCollectItemBean
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.model.WalletInfoBean
import com.dalvoza.video.mvvm.network.BaseResp
import com.dalvoza.video.mvvm.network.NetService
import com.dalvoza.video.mvvm.network.PublicResult
import com.dalvoza.video.storage.UserInfoBean
import com.dalvoza.video.utils.JsonUtils

/**
 * Holds no fields, so instances keep no state of their own, and nothing here caches or reuses a
 * response between calls.
 */
class MhxqSdkRepository {
    suspend fun getBaseUrl(): BaseResp<ArrayList<BaseUrlModel>> {
        return NetService.apiService.getBaseUrl()
    }

    /**
     * The request object itself goes to apiService rather than a map, and the returned
     * UserInfoBean is not stored here, so saving the logged-in user is left to the caller.
     */
    suspend fun sdkLogin(req: ThirdLoginBodyReq): BaseResp<UserInfoBean> {
        JsonUtils.entityToMap(req)
        return NetService.apiService.sdkLogin(req)
    }

    suspend fun getUserInfo(): BaseResp<UserInfoBean> {
        return NetService.apiService.getUserInfo()
    }

    suspend fun getCdnUrl(): BaseResp<String> {
        return NetService.apiService.getCdnUrl()
    }

    /**
     * Splits the request in two: playletId goes as its own argument, and the optional fields go
     * into a separate conditions map.
     */
    suspend fun getPlayletDetail(req: PlayletDetailReq): BaseResp<PlayletDetailByIdModel> {
        JsonUtils.entityToMap(req).let {
            val conditions = mutableMapOf<String, Any>()
            // A field is added only when it is non-null and non-empty, and it is stored as its
            // toString() form. For example, isShow "1" with tenantId "" gives conditions
            // {"isShow": "1"}.
            req.isShow?.takeIf { it.isNotEmpty() }?.let {
                conditions["isShow"] = it.toString()
            }
            req.tenantId?.takeIf { it.isNotEmpty() }?.let {
                conditions["tenantId"] = it.toString()
            }
            // When neither optional field passes its check, conditions is an empty map, and the
            // call still goes ahead with playletId alone.
            return NetService.apiService.getPlayletDetail(req.playletId, conditions)
        }
    }

    /**
     * Uses the same request type as getPlayletLog, so one SaveAndGetPlayletLogReq can be used both
     * to save a watch record and to fetch it.
     */
    suspend fun savePlayletLog(req: SaveAndGetPlayletLogReq): BaseResp<String> {
        return NetService.apiService.savePlayletLog(JsonUtils.entityToMap(req))
    }

    suspend fun getPlayletLog(req: SaveAndGetPlayletLogReq): BaseResp<GetPlayletLogModel> {
        return NetService.apiService.getPlayletLog(JsonUtils.entityToMap(req))
    }

    /**
     * Differs from getVipRechargeList only in the endpoint it calls; both take a
     * PlayletRechargeListReq and return the same list type.
     */
    suspend fun getHoneyRechargeList(req: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> {
        return NetService.apiService.getRechargeList(JsonUtils.entityToMap(req))
    }

    suspend fun getVipRechargeList(req: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> {
        return NetService.apiService.getVipRechargeList(JsonUtils.entityToMap(req))
    }

    /**
     * Passes the request object directly, as vipRecharge does, rather than as a map.
     */
    suspend fun honeyRecharge(req: PlayletRechargeReq): BaseResp<String> {
        return NetService.apiService.honeyRecharge(req)
    }

    suspend fun vipRecharge(req: PlayletRechargeReq): BaseResp<String> {
        return NetService.apiService.vipRecharge(req)
    }

    suspend fun honeyBuyPlaylet(req: HoneyBuyPlayletReq): BaseResp<String> {
        return NetService.apiService.honeyBuyPlaylet(req)
    }

    suspend fun getBuyPlayletUrl(req: GetBuyPlayletUrlReq): BaseResp<VideoInfoModel> {
        return NetService.apiService.getBuyPlayletUrl(JsonUtils.entityToMap(req))
    }


    suspend fun getWallet(): BaseResp<WalletInfoBean> {
        return NetService.apiService.getWallet()
    }

    suspend fun playletSearch(req: StarPushPlayletSearchReq): BaseResp<PlayletSearchListBean> {
        return NetService.apiService.playletSearch(JsonUtils.entityToMap(req))
    }

    /**
     * Takes no arguments and returns the search terms as plain strings; playletSearchLogClear
     * below empties the same log.
     */
    suspend fun getPlayletSearchLog(): BaseResp<List<String>> {
        return NetService.apiService.playletSearchLog()
    }

    suspend fun playletSearchLogClear(): BaseResp<PublicResult> {
        return NetService.apiService.playletSearchLogClear()
    }

    suspend fun tradeLog(req: HoneyLogReq): BaseResp<TradeLogInfoModel> {
        return NetService.apiService.tradeLog(JsonUtils.entityToMap(req))
    }

    suspend fun playletAction(req: PlayletActionReq): BaseResp<String> {
        return NetService.apiService.playletAction(JsonUtils.entityToMap(req))
    }

    /**
     * The method name differs from the apiService call it uses, getAdvertising.
     */
    suspend fun playletAdvertisingType(req: PlayletAdvertisingTypReq): BaseResp<PlayletAdvertisingTypeModel> {
        return NetService.apiService.getAdvertising(JsonUtils.entityToMap(req))
    }

    /**
     * As in sdkLogin, the request object itself is handed to apiService.
     */
    suspend fun addLookAdLog(req: AddLookAdLogReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        return NetService.apiService.addLookAdLog(req)
    }

    /**
     * Shares GetAdUnlockVideoReq with getAdUnlockVideo: this method returns a PublicResult, while
     * getAdUnlockVideo returns a PlayletDetailByIdModel.
     */
    suspend fun adUnlockVideo(req: GetAdUnlockVideoReq): BaseResp<PublicResult> {
        return NetService.apiService.adUnlockVideo(JsonUtils.entityToMap(req))
    }

    suspend fun getAdUnlockVideo(req: GetAdUnlockVideoReq): BaseResp<PlayletDetailByIdModel> {
        return NetService.apiService.getAdUnlockVideo(JsonUtils.entityToMap(req))
    }

    suspend fun getAdConfigInfo(): BaseResp<AdConfigInfo> {
        return NetService.apiService.getAdConfig()
    }

    suspend fun dspLogInfo(req: DspLogInfoReq): BaseResp<String> {
        return NetService.apiService.dspLogInfo(req)
    }

    suspend fun getSelfAdInfo(): BaseResp<GetSelfAdDetailModel> {
        return NetService.apiService.getSelfAdInfo()
    }

    /**
     * The response is a list of Ints rather than a detail model.
     */
    suspend fun csjPlayletUnlockEpisode(req: CsjPlayletUnlockEpisodeReq): BaseResp<List<Int>> {
        return NetService.apiService.csjPlayletUnlockEpisode(JsonUtils.entityToMap(req))
    }

    /**
     * saveCsjPlayletLog and saveCsjPlayletWatchCount send the SaveAndGetPlayletLogReq object
     * directly, while getCsjPlayletLog sends the same type as a map.
     */
    suspend fun saveCsjPlayletLog(req: SaveAndGetPlayletLogReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        return NetService.apiService.csjPlayletWatchLogSave(req)
    }

    suspend fun saveCsjPlayletWatchCount(req: SaveAndGetPlayletLogReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        return NetService.apiService.csjPlayletWatchCountSave(req)
    }

    suspend fun getCsjPlayletLog(req: SaveAndGetPlayletLogReq): BaseResp<ArrayList<VideoHistoryCollectItemBean>> {
        return NetService.apiService.getCsjPlayletLog(JsonUtils.entityToMap(req))
    }

    suspend fun csjPlayletAction(req: PlayletActionReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        return NetService.apiService.csjPlayletAction(req)
    }

    /**
     * Takes the same PlayletActionReq type as csjPlayletAction but sends it as a map and returns a
     * list of items.
     */
    suspend fun csjPlayletCollectList(req: PlayletActionReq): BaseResp<ArrayList<VideoHistoryCollectItemBean>> {
        return NetService.apiService.csjPlayletCollectList(JsonUtils.entityToMap(req))
    }

    suspend fun getCashInfo(): BaseResp<UserCashValueInfoBean> {
        return NetService.apiService.getCashInfo()
    }

    /**
     * Takes no request and returns the list of unlock configurations; unlockPlay below sends its
     * own PayForUnlockOrVipReq.
     */
    suspend fun unlockPlayConfig(): BaseResp<List<UnlockPlayletConfigBean>> {
        return NetService.apiService.unlockPlayConfig()
    }

    suspend fun unlockPlay(req:PayForUnlockOrVipReq): BaseResp<String> {
        return NetService.apiService.unlockPlay(req)
    }

    suspend fun getMhxqTheatreVipClass(): BaseResp<List<TheatreVipClassModel>> {
        return NetService.apiService.getMhxqTheatreVipClass()
    }

    /**
     * The request type is the same as playletSearch's, but the call reaches a different endpoint
     * and returns a PlayletListBean.
     */
    suspend fun getMhxqTheatreVipPlaylet(req: StarPushPlayletSearchReq): BaseResp<PlayletListBean> {
        return NetService.apiService.getTheatreVipPlaylet(JsonUtils.entityToMap(req))
    }

    /**
     * Calls the same apiService.honeyRecharge as honeyRecharge, so the two methods send the same
     * request to the same call.
     */
    suspend fun mhxqHoneyRecharge(req: PlayletRechargeReq): BaseResp<String> {
        return NetService.apiService.honeyRecharge(req)
    }

    /**
     * The config is fetched with a map built from the request, while mhxqTheatreVipPlayletUnlock
     * and mhxqTheatreVipPlayletVipRecharge send their request objects directly.
     */
    suspend fun getMhxqTheatreVipPlayletConfig(req: TheatreVipPlayletConfigReq): BaseResp<List<TheatrePlayletConfigModel>> {
        return NetService.apiService.getMhxqTheatreVipPlayletConfig(JsonUtils.entityToMap(req))
    }

    suspend fun mhxqTheatreVipPlayletUnlock(req: TheatreVipPlayletUnlockReq): BaseResp<String> {
        return NetService.apiService.mhxqTheatreVipPlayletUnlock(req)
    }

    suspend fun mhxqTheatreVipPlayletVipRecharge(req: PlayletRechargeReq): BaseResp<String> {
        return NetService.apiService.mhxqTheatreVipPlayletVipRecharge(req)
    }

    /**
     * Goes through the general playletList call with the request as a map and returns the same
     * PlayletListBean type as getMhxqTheatreVipPlaylet.
     */
    suspend fun getMhxqPlayletHistoryList(req: PlayletListReq): BaseResp<PlayletListBean> {
        val reqMap = JsonUtils.entityToMap(req)
        return NetService.apiService.playletList(reqMap)
    }
}
