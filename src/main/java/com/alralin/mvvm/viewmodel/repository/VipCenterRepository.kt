/*
 * Exposes the VIP center's wallet, coin top-up, entertainment card, VIP purchase and
 * event-tracking calls to callers as suspend functions. Each method forwards its request unchanged
 * to the shared NetService.apiService and returns that call's wrapped response. Nothing is cached,
 * retried or caught here, so any exception from apiService reaches the calling coroutine. The
 * class holds no state, so callers decide the order of calls.
 */
package com.alralin.mvvm.viewmodel.repository

import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.PayTypeReq
import com.alralin.mvvm.model.request.VipBuyReq
import com.alralin.mvvm.model.request.VipCardAndVideoBuyReq
import com.alralin.mvvm.model.request.VipCoinPayByBankCardReq
import com.alralin.mvvm.model.request.VipCoinPayReq
import com.alralin.mvvm.model.response.BaseMhxqResp
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.model.response.NewTycoonBuyPayResultModel
import com.alralin.mvvm.model.response.PayTypeInfoModel
import com.alralin.mvvm.model.response.QrcodePayQueryResultModel
import com.alralin.mvvm.model.response.TycoonBuyPayResultModel
import com.alralin.mvvm.model.response.VipConfigListModel
import com.alralin.mvvm.model.response.VipEntertainmentCardModel
import com.alralin.mvvm.model.response.VipRechargeMoneyModel
import com.alralin.mvvm.network.NetService

class VipCenterRepository {
    /**
     * Uses the same apiService.getMyWalletInfo endpoint as WithdrawRepository.getMyWalletInfo, so
     * both screens read identical wallet data.
     */
    suspend fun getMyWalletInfo(): BaseResp<MyWalletInfoModel> {
        return NetService.apiService.getMyWalletInfo()
    }
    suspend fun getCoinConfigList(): BaseResp<List<VipRechargeMoneyModel>> {
        return NetService.apiService.vipCoinConfigList()
    }

    /**
     * Takes the same VipCoinPayReq as coinNewPay but calls apiService.vipCoinPay, and its result
     * is parsed as TycoonBuyPayResultModel rather than NewTycoonBuyPayResultModel.
     */
    suspend fun coinPay(req: VipCoinPayReq): BaseResp<TycoonBuyPayResultModel> {
        return NetService.apiService.vipCoinPay(req)
    }

    /**
     * Its result model, NewTycoonBuyPayResultModel, is shared with buyVip.
     */
    suspend fun coinNewPay(req: VipCoinPayReq): BaseResp<NewTycoonBuyPayResultModel> {
        return NetService.apiService.coinNewPay(req)
    }

    /**
     * This method and vipCoinPayByBankCardBf take the same VipCoinPayByBankCardReq and both return
     * a bare string payload, but they call different apiService endpoints.
     */
    suspend fun vipCoinPayByBankCard(req: VipCoinPayByBankCardReq): BaseResp<String> {
        return NetService.apiService.vipCoinPayByBankCard(req)
    }


    suspend fun vipCoinPayByBankCardBf(req: VipCoinPayByBankCardReq): BaseResp<String> {
        return NetService.apiService.vipCoinPayByBankCardBf(req)
    }

    suspend fun getEntertainmentCardList(): BaseResp<List<VipEntertainmentCardModel>> {
        return NetService.apiService.vipEntertainmentCardList()
    }

    suspend fun entertainmentCardBuy(req: VipCardAndVideoBuyReq): BaseResp<String> {
        return NetService.apiService.vipEntertainmentCardBuy(req)
    }

    /**
     * The whole list of strings goes out in a single call and one combined
     * QrcodePayQueryResultModel comes back; an empty list is passed on as is.
     */
    suspend fun qrcodeOrderStatusQuery(req: List<String>) : BaseResp<QrcodePayQueryResultModel> {
        return NetService.apiService.qrcodeOrderStatusQuery(req)
    }

    /**
     * Calls the same apiService.getMyBindBankCardList endpoint as
     * WithdrawRepository.getBindBankCardList.
     */
    suspend fun getBindBankCardList() : BaseResp<List<BindBankCardInfoModel>> {
        return NetService.apiService.getMyBindBankCardList()
    }
    suspend fun getPayTypeList(req: PayTypeReq): BaseResp<List<PayTypeInfoModel>> {
        return NetService.apiService.getPayTypeList(req)
    }
    /**
     * 获取手续费说明
     */
    suspend fun getServiceCharge(): BaseMhxqResp<String> {
        // Unlike the other methods, the result is wrapped in BaseMhxqResp rather than BaseResp,
        // and the call goes to apiService.vipServiceCharge, not the getServiceCharge endpoint that
        // WithdrawRepository uses.
        return NetService.apiService.vipServiceCharge()
    }
    suspend fun getVipConfigList(): BaseResp<List<VipConfigListModel>> {
        return NetService.apiService.getVipConfigList()
    }

    suspend fun buyVip(req: VipBuyReq): BaseResp<NewTycoonBuyPayResultModel> {
        return NetService.apiService.buyVip(req)
    }

    suspend fun eventTrackingAdd(req: EventTrackingAddReq) : BaseResp<String> {
        return NetService.apiService.eventTrackingAdd(req)
    }

}
