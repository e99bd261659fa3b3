/*
 * Forwards each request to one of two remote API clients, NetService.apiService or
 * MhxqNetService.apiService, and returns the wrapped response (BaseResp or BaseMhxqResp)
 * unchanged. Most operations come in pairs, one per client, with the Mhxq-prefixed method usually
 * calling the second client. The repository converts requests in one of three ways. It flattens
 * the entity into a String-keyed map with JsonUtils.entityToMap, passes the entity itself as a
 * body, or splits it into a path id plus optional query entries. It holds no state and does not
 * enforce any order between calls.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.AddLookAdLogReq
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.GetAdUnlockVideoReq
import com.alralin.mvvm.model.request.GetBuyPlayletUrlReq
import com.alralin.mvvm.model.request.HoneyBuyPlayletReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.PlayletAdvertisingTypReq
import com.alralin.mvvm.model.request.PlayletDetailReq
import com.alralin.mvvm.model.request.PlayletListReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.PrePlayletDetailReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.request.StarPushPlayletSearchReq
import com.alralin.mvvm.model.request.TheatreVipPlayletConfigReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.request.TheatreVipPlayletUnlockReq
import com.alralin.mvvm.model.request.ThirdLoginBodyReq
import com.alralin.mvvm.model.response.BaseMhxqResp
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.GetPlayletLogModel
import com.alralin.mvvm.model.response.PlayletAdvertisingTypeModel
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.PlayletSearchListBean
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.SubPlayletDetailByIdModel
import com.alralin.mvvm.model.response.TheatrePlayletConfigModel
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.model.response.UserInfoBean
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.network.NetService
import com.alralin.mvvm.network.MhxqNetService

/**
 * Has no fields, so instances carry nothing between calls. Every method is a suspend function that
 * must be called from a coroutine. No method catches anything, so any exception from a client call
 * reaches the caller.
 */
class PlayletRepository {

    suspend fun getUserInfo(): BaseResp<UserInfo> {
        return NetService.apiService.getUserInfo()
    }

    /**
     * Each client is asked for its own CDN address through getCdnUrl or getMhxqCdnUrl. The two
     * results are separate values and nothing here combines them.
     */
    suspend fun getCdnUrl(): BaseResp<String> {
        return NetService.apiService.getCdnUrl()
    }

    suspend fun getMhxqCdnUrl(): BaseResp<String> {
        return MhxqNetService.apiService.getMhxqCdnUrl()
    }

    /**
     * The request object is flattened by JsonUtils.entityToMap, and that map is what the client
     * receives. Which fields are actually sent therefore depends on how entityToMap treats the
     * entity's fields.
     */
    suspend fun getHomePlayletRandom(body: PlayletRandomReq): BaseResp<List<PlayletInfoModel>> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.getHomePlayletRandom(dataMap)
    }

    /**
     * Unlike most methods here, this one splits the request. playletId goes as its own argument,
     * and only isShow, tenantId and appid are copied into the map, each only when it is neither
     * null nor empty. For example, isShow "1", tenantId null and appid "" produce a map holding
     * only isShow -> "1". No other field of PlayletDetailReq is sent.
     */
    suspend fun getPlayletDetail(body: PlayletDetailReq): BaseResp<PlayletDetailByIdModel> {
        val reqDataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        val dataMap: MutableMap<String, Any> = mutableMapOf()
        // Each toString runs only after the null-or-empty check, so every stored value is a
        // non-empty String. A new optional parameter needs another guarded put here and in
        // getMhxqPlayletDetail.
        if (!body.isShow.isNullOrEmpty())
            dataMap["isShow"] = body.isShow.toString()
        if (!body.tenantId.isNullOrEmpty())
            dataMap["tenantId"] = body.tenantId.toString()
        if (!body.appid.isNullOrEmpty())
            dataMap["appid"] = body.appid.toString()
        return NetService.apiService.getPlayletDetail(body.playletId,dataMap)
    }

    /**
     * Applies the same three-field filtering as getPlayletDetail but calls MhxqNetService. The two
     * methods must be edited together to keep their query parameters in step.
     */
    suspend fun getMhxqPlayletDetail(body: PlayletDetailReq): BaseResp<PlayletDetailByIdModel> {
        val reqDataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        val dataMap: MutableMap<String, Any> = mutableMapOf()
        if (!body.isShow.isNullOrEmpty())
            dataMap["isShow"] = body.isShow.toString()
        if (!body.tenantId.isNullOrEmpty())
            dataMap["tenantId"] = body.tenantId.toString()
        if (!body.appid.isNullOrEmpty())
            dataMap["appid"] = body.appid.toString()
        return MhxqNetService.apiService.getMhxqPlayletDetail(body.playletId,dataMap)
    }

    /**
     * The whole subscribe-detail request is flattened to a map. The result type is
     * SubPlayletDetailByIdModel, not the PlayletDetailByIdModel of the other detail calls.
     */
    suspend fun getSubscribePlayletDetail(body: PrePlayletDetailReq): BaseResp<SubPlayletDetailByIdModel> {
        val map: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.getSubscribePlayletDetail(map)
    }

    /**
     * Saving and reading the log share the request type SaveAndGetPlayletLogReq and build the map
     * the same way. The same entity can therefore drive both the write and the later read.
     */
    suspend fun savePlayletLog(saveAndGetPlayletLogReq: SaveAndGetPlayletLogReq): BaseResp<String> {
        val map: Map<String, Any> = JsonUtils.entityToMap(saveAndGetPlayletLogReq)
        return NetService.apiService.savePlayletLog(map)
    }

    suspend fun saveMhxqPlayletLog(saveAndGetPlayletLogReq: SaveAndGetPlayletLogReq): BaseResp<String> {
        val map: Map<String, Any> = JsonUtils.entityToMap(saveAndGetPlayletLogReq)
        return MhxqNetService.apiService.saveMhxqPlayletLog(map)
    }

    suspend fun getPlayletLog(saveAndGetPlayletLogReq: SaveAndGetPlayletLogReq): BaseResp<GetPlayletLogModel> {
        val map: Map<String, Any> = JsonUtils.entityToMap(saveAndGetPlayletLogReq)
        return NetService.apiService.getPlayletLog(map)
    }

    suspend fun getMhxqPlayletLog(saveAndGetPlayletLogReq: SaveAndGetPlayletLogReq): BaseResp<GetPlayletLogModel> {
        val map: Map<String, Any> = JsonUtils.entityToMap(saveAndGetPlayletLogReq)
        return MhxqNetService.apiService.getMhxqPlayletLog(map)
    }

    /**
     * The honey and VIP recharge lists take the same request type and the same map conversion.
     * They differ only in the client endpoint they call.
     */
    suspend fun getHoneyRechargeList(body: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.getRechargeList(dataMap)
    }

    suspend fun getVipRechargeList(body: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.getVipRechargeList(dataMap)
    }

    /**
     * The recharge calls hand the request entity itself to the client instead of a map. How it is
     * serialised is therefore decided by the client, not by entityToMap.
     */
    suspend fun honeyRecharge(body: PlayletRechargeReq): BaseResp<String> {
        return NetService.apiService.honeyRecharge(body)
    }

    suspend fun mhxqHoneyRecharge(body: PlayletRechargeReq): BaseResp<String> {
        return MhxqNetService.apiService.mhxqHoneyRecharge(body)
    }

    suspend fun vipRecharge(body: PlayletRechargeReq): BaseResp<String> {
        return NetService.apiService.vipRecharge(body)
    }

    suspend fun honeyBuyPlaylet(body: HoneyBuyPlayletReq): BaseResp<String> {
        return NetService.apiService.honeyBuyPlaylet(body)
    }

    /**
     * Goes through NetService.apiService, the same client as honeyBuyPlaylet, and calls its
     * mhxqHoneyBuyPlaylet endpoint.
     */
    suspend fun mhxqHoneyBuyPlaylet(body: HoneyBuyPlayletReq): BaseResp<String> {
        return NetService.apiService.mhxqHoneyBuyPlaylet(body)
    }

    /**
     * Flattens the purchase request into a map and returns a VideoInfoModel for the bought
     * playlet.
     */
    suspend fun getBuyPlayletUrl(body: GetBuyPlayletUrlReq): BaseResp<VideoInfoModel> {
        val map: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.getBuyPlayletUrl(map)
    }

    suspend fun getWallet(): BaseResp<WalletInfoBean> {
        return NetService.apiService.getWallet()
    }

    suspend fun getMhxqWallet(): BaseResp<WalletInfoBean> {
        return MhxqNetService.apiService.getMhxqWallet()
    }

    /**
     * The action request is flattened to a map. The response carries only a String payload inside
     * BaseResp.
     */
    suspend fun playletAction(body: PlayletActionReq): BaseResp<String> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.playletAction(dataMap)
    }

    suspend fun mhxqPlayletAction(body: PlayletActionReq): BaseResp<String> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return MhxqNetService.apiService.mhxqPlayletAction(dataMap)
    }

    /**
     * Calls the client's playletList endpoint. The same PlayletListBean type is returned by the
     * theatre VIP playlet lists.
     */
    suspend fun getPlayletHistoryList(body: PlayletListReq): BaseResp<PlayletListBean> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.playletList(dataMap)
    }

    suspend fun getMhxqPlayletHistoryList(body: PlayletListReq): BaseResp<PlayletListBean> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return MhxqNetService.apiService.mhxqPlayletList(dataMap)
    }

    /**
     * The search calls go through NetService but return BaseMhxqResp rather than BaseResp. Callers
     * must unwrap them through that other response type.
     */
    suspend fun playletSearch(body: StarPushPlayletSearchReq): BaseMhxqResp<PlayletSearchListBean> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.playletSearch(dataMap)
    }

    /**
     * Takes no arguments, so the set of search-log entries returned is decided entirely by the
     * client call.
     */
    suspend fun getPlayletSearchLog(): BaseMhxqResp<List<String>> {
        return NetService.apiService.playletSearchLog()
    }

    suspend fun playletSearchLogClear(): BaseMhxqResp<PublicResult> {
        return NetService.apiService.playletSearchLogClear()
    }

    /**
     * The advertising-type request is flattened to a map, and a PlayletAdvertisingTypeModel comes
     * back.
     */
    suspend fun playletAdvertisingType(body: PlayletAdvertisingTypReq): BaseResp<PlayletAdvertisingTypeModel> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.getAdvertising(dataMap)
    }

    suspend fun mhxqPlayletAdvertisingType(body: PlayletAdvertisingTypReq): BaseResp<PlayletAdvertisingTypeModel> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return MhxqNetService.apiService.getMhxqAdvertising(dataMap)
    }

    /**
     * The client receives the request entity itself as its body, not the map built on the next
     * line.
     */
    suspend fun addLookAdLog(body: AddLookAdLogReq): BaseResp<String> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.addLookAdLog(body)
    }

    suspend fun addMhxqLookAdLog(body: AddLookAdLogReq): BaseResp<String> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return MhxqNetService.apiService.addMhxqLookAdLog(body)
    }

    /**
     * adUnlockVideo and getAdUnlockVideo take the same GetAdUnlockVideoReq. The first returns a
     * PublicResult; the second returns a full PlayletDetailByIdModel.
     */
    suspend fun adUnlockVideo(body: GetAdUnlockVideoReq): BaseResp<PublicResult> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.adUnlockVideo(dataMap)
    }

    suspend fun adMhxqUnlockVideo(body: GetAdUnlockVideoReq): BaseResp<PublicResult> {
        val dataMap: Map<String, Any> = JsonUtils.entityToMap(body)
        return MhxqNetService.apiService.adMhxqUnlockVideo(dataMap)
    }

    suspend fun getAdUnlockVideo(body: GetAdUnlockVideoReq): BaseResp<PlayletDetailByIdModel> {
        val map: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.getAdUnlockVideo(map)
    }

    suspend fun getMhxqAdUnlockVideo(body: GetAdUnlockVideoReq): BaseResp<PlayletDetailByIdModel> {
        val map: Map<String, Any> = JsonUtils.entityToMap(body)
        return MhxqNetService.apiService.getMhxqAdUnlockVideo(map)
    }

    /**
     * The theatre VIP class list needs no request object and is fetched from NetService.
     */
    suspend fun getTheatreVipClass(): BaseResp<List<TheatreVipClassModel>> {
        return NetService.apiService.getTheatreVipClass()
    }

    suspend fun getMhxqTheatreVipClass(): BaseResp<List<TheatreVipClassModel>> {
        return MhxqNetService.apiService.getMhxqTheatreVipClass()
    }

    suspend fun getTheatreVipPlaylet(body: TheatreVipPlayletReq): BaseResp<PlayletListBean> {
        val map: Map<String, Any> = JsonUtils.entityToMap(body)
        return NetService.apiService.getTheatreVipPlaylet(map)
    }

    suspend fun getMhxqTheatreVipPlaylet(body: TheatreVipPlayletReq): BaseResp<PlayletListBean> {
        val map: Map<String, Any> = JsonUtils.entityToMap(body)
        return MhxqNetService.apiService.getMhxqTheatreVipPlaylet(map)
    }

    /**
     * The config lookup is defined only for MhxqNetService. No NetService counterpart exists in
     * this class.
     */
    suspend fun getMhxqTheatreVipPlayletConfig(body: TheatreVipPlayletConfigReq): BaseResp<List<TheatrePlayletConfigModel>> {
        val map: Map<String, Any> = JsonUtils.entityToMap(body)
        return MhxqNetService.apiService.getMhxqTheatreVipPlayletConfig(map)
    }

    /**
     * The unlock request entity is sent as the body, and a String payload is returned.
     */
    suspend fun mhxqTheatreVipPlayletUnlock(body: TheatreVipPlayletUnlockReq): BaseResp<String> {
        return MhxqNetService.apiService.mhxqTheatreVipPlayletUnlock(body)
    }

    /**
     * Reuses PlayletRechargeReq, the same request type as honeyRecharge and vipRecharge, but sends
     * it to MhxqNetService.
     */
    suspend fun mhxqTheatreVipPlayletVipRecharge(body: PlayletRechargeReq): BaseResp<String> {
        return MhxqNetService.apiService.mhxqTheatreVipPlayletVipRecharge(body)
    }

    /**
     * Builds its own one-entry map with the Int stored under the key "type", boxed as Any. For
     * example, activityAdd(3) sends {"type": 3}.
     */
    suspend fun activityAdd(type:Int): BaseResp<PublicResult> {
        val dataMap: MutableMap<String, Any> = mutableMapOf()
        dataMap["type"] = type
        return NetService.apiService.activityAdd(dataMap)
    }

    /**
     * Sends the login entity as the body through MhxqNetService. The response carries a
     * UserInfoBean, not the UserInfo returned by getUserInfo.
     */
    suspend fun sdkLogin(body: ThirdLoginBodyReq): BaseResp<UserInfoBean> {
        JsonUtils.entityToMap(body)
        return MhxqNetService.apiService.sdkLogin(body)
    }

    /**
     * Takes no arguments, so the coin reward is worked out entirely by the client call.
     */
    suspend fun welfareCenterWatchVideoRewardCoin(): BaseResp<String> {
        return NetService.apiService.welfareCenterWatchVideoRewardCoin()
    }

    /**
     * The tracking entity is passed to the client unchanged as the request body.
     */
    suspend fun eventTrackingAdd(body: EventTrackingAddReq): BaseResp<String> {
        return NetService.apiService.eventTrackingAdd(body)
    }

}
