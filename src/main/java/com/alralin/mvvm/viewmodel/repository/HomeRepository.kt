/*
 * Wraps backend calls as suspend functions that return the raw BaseResp from NetService.apiService
 * without inspecting it. Each request takes one of three shapes: a map built by hand, a map
 * converted from a request object by JsonUtils.entityToMap, or the request object passed through
 * as is. The class keeps no state, so its methods can be called in any order and from any
 * instance. Nothing here catches exceptions, so network or parsing failures reach the caller,
 * which must also check the response's own status.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.DebrisOrderInfoReq
import com.alralin.mvvm.model.request.DebrisSellInfoReq
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.NewPrePlayletListReq
import com.alralin.mvvm.model.request.PlayletInfoReq
import com.alralin.mvvm.model.request.PrePlayletBannerReq
import com.alralin.mvvm.model.request.PrePlayletListReq
import com.alralin.mvvm.model.request.TycoonInfoReq
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.NewPreparePlayletInfoModel
import com.alralin.mvvm.model.response.PlayletActorInfoModel
import com.alralin.mvvm.model.response.PlayletRoleInfoModel
import com.alralin.mvvm.model.response.PrepareBannerInfoModel
import com.alralin.mvvm.model.response.PreparePlayletInfoModel
import com.alralin.mvvm.model.response.PrepareTabListModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.QrcodePayQueryResultModel
import com.alralin.mvvm.model.response.TycoonCreateOrderModel
import com.alralin.mvvm.model.response.TycoonInfoModel
import com.alralin.mvvm.network.NetService

/**
 * No fields, so each instance behaves the same and can be created freely.
 */
class HomeRepository {

    /**
     * 获取版本信息
     */
    suspend fun getVersionInfo(): BaseResp<AppVersionInfo> {
        // The request carries one fixed type entry and no other parameters.
        val map = mutableMapOf<String, Any>()
        map["type"] = "mfAndroid"
        return NetService.apiService.getVersionInfo(map)
    }

    /**
     * 登录功能
     */
    suspend fun appLogin(req: AppLoginReq): BaseResp<UserInfo> {
        // Every field of the login request travels as a map entry rather than as a typed body.
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.appLogin(map)
    }

    /**
     * 活动添加
     */
    suspend fun activityAdd(type: Int): BaseResp<PublicResult> {

        val map = mutableMapOf<String, Any>()
        // type is stored as an Int under Any, so it stays a number in the map and is not turned
        // into a string.
        map["type"] = type

        return NetService.apiService.activityAdd(map)
    }

    /**
     * 首页列表接口
     */
    suspend fun getHomePlayletList(): BaseResp<List<PreparePlayletInfoModel>> {
        // Takes no parameters, unlike getHomePlayletListByID, which sends the fields of its
        // request.
        return NetService.apiService.homePlayletList()
    }

    /**
     * 首页列表接口
     */
    suspend fun getHomePlayletListByID(req: PrePlayletListReq): BaseResp<List<PreparePlayletInfoModel>> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.homePlayletListByID(map)
    }

    suspend fun getHomePlayletBannerByID(req: PrePlayletBannerReq): BaseResp<List<PrepareBannerInfoModel>> {
        // Same map conversion as the list-by-ID call; the banner request just uses a different
        // endpoint and response type.
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.homePlayletBannerByID(map)
    }

    /**
     * 首页分类
     */
    suspend fun getHomeTabList(): BaseResp<List<PrepareTabListModel>> {
        return NetService.apiService.homeTabList()
    }

    /**
     * 短剧详情接口
     */
    suspend fun getHomePlayletInfo(req: PlayletInfoReq): BaseResp<PreparePlayletInfoModel> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.homePlayletInfo(map)
    }

    /**
     * 短剧动态列表获取
     */
    suspend fun getHomePlayletActor(req: PlayletInfoReq): BaseResp<List<PlayletActorInfoModel>> {
        // The same PlayletInfoReq type also serves the detail, role-list and like calls, each
        // converted to a map the same way.
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.homePlayletActorList(map)
    }

    /**
     * 短剧碎片列表
     */
    suspend fun getPlayletRoleList(req: PlayletInfoReq): BaseResp<List<PlayletRoleInfoModel>> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.homePlayletRoleList(map)
    }

    /**
     * 短剧动态列表点赞
     */
    suspend fun playletActorLike(req: PlayletInfoReq): BaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.homePlayletActorLike(map)
    }

    /**
     * 碎片购买
     */
    suspend fun playletBuy(req: PlayletInfoReq): BaseResp<String> {
        // Unlike the other PlayletInfoReq calls, this passes the request object itself instead of
        // a converted map.
        return NetService.apiService.homePlayletBuy(req)
    }

    /**
     * 碎片购买
     */
    suspend fun orderDebrisBuy(req: DebrisOrderInfoReq): BaseResp<Boolean> {
        // The object is passed directly; the Boolean result reports the server's outcome, which
        // the caller must check.
        return NetService.apiService.orderDebrisBuy(req)
    }

    /**
     * 碎片出售
     */
    suspend fun orderDebrisSell(req: DebrisSellInfoReq): BaseResp<Boolean> {
        return NetService.apiService.orderDebrisSell(req)
    }

    /**
     * 我的制作剧集列表
     */
    suspend fun getMyProduceList(): BaseResp<List<PreparePlayletInfoModel>> {
        // Takes no parameters; getNewMyProduceList is the variant that sends request fields and
        // returns NewPreparePlayletInfoModel items.
        return NetService.apiService.myProducePlaylet()
    }

    /**
     * 我的制作剧集列表
     */
    suspend fun getNewMyProduceList(req: NewPrePlayletListReq): BaseResp<List<NewPreparePlayletInfoModel>> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.newMyProducePlaylet(map)
    }

    /**
     * 我要当大亨列表
     */
    suspend fun homeTycoonList(req: TycoonInfoReq): BaseResp<List<TycoonInfoModel>> {
        // The list, create-order and pay calls all take TycoonInfoReq and convert it to a map the
        // same way; the repository does not enforce any sequence among them.
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.homeTycoonList(map)
    }

    /**
     * 创建订单
     */
    suspend fun homeTycoonCreateOrder(req: TycoonInfoReq): BaseResp<TycoonCreateOrderModel> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.homeTycoonCreateOrder(map)
    }

    /**
     * 支付扫码URL
     */
    suspend fun homeTycoonOrderPay(req: TycoonInfoReq): BaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        // Returns the server's string result as is, without checking it.
        return NetService.apiService.homeTycoonOrderPay(map)
    }

    /**
     * 查询支付状态
     */
    suspend fun qrcodeOrderStatusQuery(req: List<String>): BaseResp<QrcodePayQueryResultModel> {
        // The string list is forwarded unchanged; an empty list is not checked here and goes to
        // the server as is.
        return NetService.apiService.qrcodeOrderStatusQuery(req)
    }

    /**
     * 事件记录
     */
    suspend fun eventTrackingAdd(req: EventTrackingAddReq): BaseResp<String> {
        // The event object is sent directly, and its String result is returned as is.
        return NetService.apiService.eventTrackingAdd(req)
    }
}
