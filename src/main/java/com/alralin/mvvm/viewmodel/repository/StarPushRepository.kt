/*
 * Wraps the star-push remote calls as suspend functions, each making a single request with no
 * caching, retry or local state. Most methods turn their typed request into a map with
 * JsonUtils.entityToMap and hand that map to MhxqNetService.apiService. A few pass the request
 * object itself or a single field, and one goes to NetService instead. Results come back unchanged
 * in BaseMhxqResp or BaseResp, so checking status and unwrapping data is left to the caller.
 * Exceptions from the conversion or the network call are not caught here and reach the calling
 * coroutine.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.GetWxZGHUrlReq
import com.alralin.mvvm.model.request.StarMovieTicketLinkReq
import com.alralin.mvvm.model.request.StarMovieTicketReq
import com.alralin.mvvm.model.request.StarPushBannerReq
import com.alralin.mvvm.model.request.StarPushCommandReq
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.request.StarPushDyOrderDetailReq
import com.alralin.mvvm.model.request.StarPushDyOrderReq
import com.alralin.mvvm.model.request.StarPushInviteLogReq
import com.alralin.mvvm.model.request.StarPushOrderReq
import com.alralin.mvvm.model.request.StarPushOrderTotalReq
import com.alralin.mvvm.model.request.StarPushPlayletListReq
import com.alralin.mvvm.model.request.StarPushPlayletSearchReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.request.StarPushTheatreListReq
import com.alralin.mvvm.model.request.StarQrcodeReq
import com.alralin.mvvm.model.request.StarWithdrawLogReq
import com.alralin.mvvm.model.request.ThirdLoginBodyReq
import com.alralin.mvvm.model.response.BannerModel
import com.alralin.mvvm.model.response.BaseMhxqResp
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.PlayletSearchListBean
import com.alralin.mvvm.model.response.SharePosterModel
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
import com.alralin.mvvm.model.response.UserInfoBean
import com.alralin.mvvm.model.response.WithdrawResultModel
import com.alralin.mvvm.network.NetService
import com.alralin.mvvm.network.MhxqNetService

/**
 * Holds no fields, so any instance behaves the same and calls need no ordering. Every method must
 * run inside a coroutine because each one suspends on its service call.
 */
class StarPushRepository {
    @Throws(IllegalAccessException::class)
    suspend fun getStarPushBanner(reqBody: StarPushBannerReq): BaseMhxqResp<List<BannerModel>> {
        // The request is converted here because the service method is given a map rather than the
        // typed request object.
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushBanner(bodyMap)
    }

    @Throws(IllegalAccessException::class)
    suspend fun getStarPushPlaylet(reqBody: StarPushPlayletListReq): BaseMhxqResp<PlayletListBean> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushPlaylet(bodyMap)
    }

    @Throws(IllegalAccessException::class)
    suspend fun getStarPushCommand(reqBody: StarPushCommandReq): BaseMhxqResp<String> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushCommand(bodyMap)
    }

    /**
     * Declares its data as non-null String, unlike the Yk variant below.
     */
    suspend fun getStarPushDouyinLink(reqBody: StarPushDouyinLinkReq): BaseMhxqResp<String> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushDouyinLink(bodyMap)
    }

    /**
     * The data is declared String?, so the caller must handle a response whose link is null.
     */
    suspend fun getStarPushYkDouyinLink(reqBody: StarPushDouyinLinkReq): BaseMhxqResp<String?> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushYkDouyinLink(bodyMap)
    }

    /**
     * The only method in this class that calls NetService rather than MhxqNetService, and it
     * answers in BaseResp. It reuses the Douyin link request type.
     */
    suspend fun getStarPushAppletLink(reqBody: StarPushDouyinLinkReq): BaseResp<String> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return NetService.apiService.getStarPushAppletLink(bodyMap)
    }

    /**
     * The returned list is passed through as received; nothing here filters, sorts or checks it
     * for emptiness.
     */
    suspend fun getStarPushDouyinMiniProgramList(reqBody: StarPushTheatreListReq): BaseMhxqResp<List<StarPushTheatreModel>> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushDouyinMiniProgramList(bodyMap)
    }

    /**
     * Returns the same PlayletListBean type as getStarPushPlaylet, but from a separate endpoint
     * and with a task-specific request type.
     */
    suspend fun getStarPushDouyinTaskPlayletList(reqBody: StarPushTaskPlayletListReq): BaseMhxqResp<PlayletListBean> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushDouyinTaskPlayletList(bodyMap)
    }


    /**
     * Sends no request body, so no parameters from this layer reach the service.
     */
    suspend fun getStarPushBindDouyinList(): BaseMhxqResp<List<StarPushBindDouyinModel>> {
        return MhxqNetService.apiService.getStarPushBindDouyinList()
    }

    /**
     * Reuses StarPushDouyinLinkReq, so a request object built for a link lookup can also be passed
     * here.
     */
    suspend fun getStarPushPerk(reqBody: StarPushDouyinLinkReq): BaseMhxqResp<StarPushPerkModel> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushPerk(bodyMap)
    }

    /**
     * This method and getStarPushIncomeData2 take no parameters and return the same model type,
     * but they reach two distinct service endpoints; the caller chooses between them.
     */
    suspend fun getStarPushIncomeData(): BaseMhxqResp<StarPushIncomeDataModel> {
        return MhxqNetService.apiService.getStarPushIncomeData()
    }
    suspend fun getStarPushIncomeData2(): BaseMhxqResp<StarPushIncomeDataModel> {
        return MhxqNetService.apiService.getStarPushIncomeData2()
    }

    /**
     * The data is declared nullable here, and in the realized data and realized order calls, so
     * callers must null-check the payload before reading it.
     */
    suspend fun getStarPushOrderTotalData(reqBody: StarPushOrderTotalReq): BaseMhxqResp<StarPushIncomeDataModel?> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushOrderTotalData(bodyMap)
    }

    /**
     * This method and getStarPushOrderList take the same request type and return the same model,
     * differing only in the endpoint they call.
     */
    suspend fun getStarPushOrderData(reqBody: StarPushOrderReq): BaseMhxqResp<StarPushOrderInfoModel> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushOrderData(bodyMap)
    }
    suspend fun getStarPushOrderList(reqBody: StarPushOrderReq): BaseMhxqResp<StarPushOrderInfoModel> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushOrderList(bodyMap)
    }
    suspend fun getStarPushDyOrder(reqBody: StarPushDyOrderReq): BaseMhxqResp<StarPushOrderInfoModel> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushDyOrder(bodyMap)
    }
    /**
     * Returns a list of detail rows rather than the StarPushOrderInfoModel used by the other order
     * calls.
     */
    suspend fun getStarPushDyOrderDetail(reqBody: StarPushDyOrderDetailReq): BaseMhxqResp<List<StarPushDyOrderDetailModel>> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushDyOrderDetail(bodyMap)
    }
    /**
     * Shares StarPushOrderTotalReq with the order total and realized data calls, but its data type
     * is non-null.
     */
    suspend fun getStarPushNovelData(reqBody: StarPushOrderTotalReq): BaseMhxqResp<StarPushIncomeDataModel> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushNovelData(bodyMap)
    }

    suspend fun getStarPushRealizedData(reqBody: StarPushOrderTotalReq): BaseMhxqResp<StarPushIncomeDataModel?> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushRealizedData(bodyMap)
    }

    /**
     * The method name differs from the service method it calls, getStarPushRealizedOrderList.
     */
    suspend fun getStarPushRealizedOrder(reqBody: StarPushOrderReq): BaseMhxqResp<StarPushOrderInfoModel?> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushRealizedOrderList(bodyMap)
    }

    suspend fun getStarPushInviteLog(reqBody: StarPushInviteLogReq): BaseMhxqResp<StarPushInviteInfoModel> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarPushInviteLog(bodyMap)
    }

    /**
     * Only userId is passed, as a direct argument, so no other field of the request object reaches
     * the service.
     */
    suspend fun getUserInfoById(reqBody: GetUserInfoByIdReq): BaseMhxqResp<UserInfo> {
        return MhxqNetService.apiService.getMhxqUserInfoById(reqBody.userId)
    }

    suspend fun getMhxqUserInfo(): BaseMhxqResp<UserInfo> {
        return MhxqNetService.apiService.getMhxqUserInfo()
    }

    /**
     * Although it goes through MhxqNetService, the result comes in the BaseResp wrapper rather
     * than BaseMhxqResp, so status must be read through that type.
     */
    suspend fun getCdnUrl(): BaseResp<String> {
        return MhxqNetService.apiService.getCdnUrl()
    }
    suspend fun getWxZGHUrl(reqBody: GetWxZGHUrlReq): BaseMhxqResp<String> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getWxZGHUrl(bodyMap)
    }

    /**
     * The request object is handed over whole instead of being turned into a map.
     */
    suspend fun balanceWithdraw(balanceWithdrawReq: BalanceWithdrawReq): BaseMhxqResp<WithdrawResultModel> {
        return MhxqNetService.apiService.balanceMhxqWithdraw(balanceWithdrawReq)
    }

    suspend fun playletSearch(reqBody: StarPushPlayletSearchReq): BaseMhxqResp<PlayletSearchListBean> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.playletSearch(bodyMap)
    }
    /**
     * The service charge arrives as a String, so any arithmetic on it needs parsing by the caller.
     */
    suspend fun getServiceCharge(): BaseMhxqResp<String> {
        return MhxqNetService.apiService.getServiceCharge()
    }
    suspend fun getAppQrcode(): BaseResp<String> {
        return MhxqNetService.apiService.getAppQrcode()
    }
    suspend fun getSharePoster(): BaseResp<SharePosterModel> {
        return MhxqNetService.apiService.getSharePoster()
    }

    /**
     * withdrawLog sends a request map, while settleLog below sends nothing, yet both return the
     * same list type of StarWithdrawLogItemModel.
     */
    suspend fun withdrawLog(
        reqBody: StarWithdrawLogReq
    ): BaseMhxqResp<List<StarWithdrawLogItemModel>> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarWithdrawLog(bodyMap)
    }
    suspend fun settleLog(): BaseMhxqResp<List<StarWithdrawLogItemModel>> {
        return MhxqNetService.apiService.getStarSettleLog()
    }
    /**
     * Like balanceWithdraw, this passes the request object without mapping it, but the result
     * comes in BaseResp.
     */
    suspend fun getAppletQrcode(reqBody: AppletQrcodeReq): BaseResp<String> {
        return MhxqNetService.apiService.getAppletQrcode(reqBody)
    }

    suspend fun getStarCourseList(): BaseMhxqResp<List<StarPushCourseModel>> {
        return MhxqNetService.apiService.getStarCourseList()
    }

    suspend fun getStarQrcode(reqBody: StarQrcodeReq): BaseMhxqResp<String> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarQrcode(bodyMap)
    }
    /**
     * The ticket list and the ticket link come from two separate calls with their own request
     * types.
     */
    suspend fun getStarMovieTicket(reqBody: StarMovieTicketReq): BaseMhxqResp<StarMovieTicketListModel> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarMovieTicket(bodyMap)
    }
    suspend fun getStarMovieLink(reqBody: StarMovieTicketLinkReq): BaseMhxqResp<String> {
        val bodyMap = JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.getStarMovieLink(bodyMap)
    }
    suspend fun sdkLogin(reqBody: ThirdLoginBodyReq): BaseResp<UserInfoBean> {
        JsonUtils.entityToMap(reqBody)
        return MhxqNetService.apiService.sdkLogin(reqBody)
    }
    /**
     * Uses the same BaseResp wrapper as getCdnUrl but calls a separate service method.
     */
    suspend fun getMhxqCdnUrl(): BaseResp<String> {
        return MhxqNetService.apiService.getMhxqCdnUrl()
    }
}
