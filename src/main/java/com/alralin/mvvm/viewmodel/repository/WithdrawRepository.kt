/*
 * Groups the withdrawal, balance, verification-code, Alipay and bank-card binding network calls
 * behind suspend functions. Each method forwards to NetService.apiService and returns its BaseResp
 * or BaseMhxqResp unchanged, with no catching, caching or retries. Some methods first pass the
 * request through JsonUtils.entityToMap and send that result, and others send the typed request
 * object, matching what each apiService method accepts. The repository keeps no state and does not
 * enforce any order between related steps such as the sign apply and confirm calls, so callers
 * must sequence them.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.AlipayAuthBindReq
import com.alralin.mvvm.model.request.BalanceWithdrawLogReq
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.model.request.BankCardSignBfReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.OcrUserPhoneReq
import com.alralin.mvvm.model.request.PageListReq
import com.alralin.mvvm.model.request.UpdateAlipayInfoReq
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.model.request.UserSigningReq
import com.alralin.mvvm.model.response.BalanceDetailListModel
import com.alralin.mvvm.model.response.BaseMhxqResp
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.RewardLogModel
import com.alralin.mvvm.model.response.SellRateModel
import com.alralin.mvvm.model.response.UpdateAlipayInfoModel
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.WithdrawLogModel
import com.alralin.mvvm.model.response.WithdrawResultModel
import com.alralin.mvvm.network.NetService

class WithdrawRepository {
    suspend fun getCode(req: GetCodeReq): BaseResp<String> {
        // apiService.getCode receives the entityToMap result, not the GetCodeReq object itself.
        val p = JsonUtils.entityToMap(req)
        return NetService.apiService.getCode(p)
    }

    /**
     * This overload sends no parameters; the overload below sends an OcrUserPhoneReq to the same
     * getCodeByPhoneCode endpoint.
     */
    suspend fun getPhoneCode(): BaseResp<String> {
        return NetService.apiService.getCodeByPhoneCode()
    }
    suspend fun getPhoneCode(req: OcrUserPhoneReq): BaseResp<String> {
        val p = JsonUtils.entityToMap(req)
        return NetService.apiService.getCodeByPhoneCode(p)
    }


    suspend fun getInviteWithdrawInfo(): BaseResp<InviteWithdrawInfoModel> {
        return NetService.apiService.inviteWithdrawInfo()
    }
    suspend fun getCashInfo(): BaseResp<UserCashValueInfoBean> {
        return NetService.apiService.getCashInfo()
    }
    /**
     * 支付宝绑定授权
     */
    suspend fun alipayAuth(): BaseResp<String> {
        return NetService.apiService.alipayAuth()
    }

    /**
     * 支付宝绑定
     */
    suspend fun alipayAuthBind(req: AlipayAuthBindReq): BaseResp<PublicResult> {
        // The conversion is done inline, and apiService.alipayBind receives the converted value.
        return NetService.apiService.alipayBind(JsonUtils.entityToMap(req))
    }

    suspend fun getUserInfo(): BaseResp<UserInfo> {
        return NetService.apiService.getUserInfo()
    }
    /**
     * balanceApplyWithdraw takes the same BalanceWithdrawReq but calls a different endpoint and
     * returns a plain string instead of a WithdrawResultModel.
     */
    suspend fun balanceWithdraw(req: BalanceWithdrawReq): BaseResp<WithdrawResultModel> {
        return NetService.apiService.balanceWithdraw(req)
    }
    suspend fun rewardLog(): BaseResp<List<RewardLogModel>> {
        return NetService.apiService.rewardLog()
    }
    suspend fun withdrawLog(req: BalanceWithdrawLogReq): BaseResp<WithdrawLogModel> {
        val p = JsonUtils.entityToMap(req)
        return NetService.apiService.withdrawLog(p)
    }
    /**
     * userBindAlipay takes the same UpdateAlipayInfoReq but calls apiService.bindAlipay and
     * returns only a string.
     */
    suspend fun updateAlipayInfo(req: UpdateAlipayInfoReq): BaseResp<UpdateAlipayInfoModel> {
        return NetService.apiService.updateAlipayInfo(req)
    }
    /**
     * 获取手续费说明
     */
    suspend fun getServiceCharge(): BaseMhxqResp<String> {
        // Wrapped in BaseMhxqResp like VipCenterRepository.getServiceCharge, but the call goes to
        // apiService.getServiceCharge rather than vipServiceCharge.
        return NetService.apiService.getServiceCharge()
    }

    /**
     * 余额详情
     */
    suspend fun getMyBalanceDetail(req: PageListReq): BaseResp<BalanceDetailListModel> {
        // The page request is converted before sending, so apiService.getMyBalanceDetail receives
        // the converted value.
        val p = JsonUtils.entityToMap(req)
        return NetService.apiService.getMyBalanceDetail(p)
    }
    suspend fun getMyWalletInfo(): BaseResp<MyWalletInfoModel> {
        return NetService.apiService.getMyWalletInfo()
    }
    suspend fun getSellOrderSaleRate(): BaseResp<SellRateModel> {
        return NetService.apiService.getSellOrderSaleRate()
    }


    suspend fun balanceApplyWithdraw(req: BalanceWithdrawReq): BaseResp<String> {
        return NetService.apiService.balanceApplyWithdraw(req)
    }
    suspend fun userSigningWithdraw(req: UserSigningReq): BaseResp<String> {
        val p = JsonUtils.entityToMap(req)
        return NetService.apiService.userSigningWithdraw(p)
    }
    suspend fun userBindAlipay(req: UpdateAlipayInfoReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        return NetService.apiService.bindAlipay(req)
    }

    /**
     * Takes no argument, so the call carries no identifying fields from this side.
     */
    suspend fun userUnbindAlipay(): BaseResp<String> {
        return NetService.apiService.unbindAlipay()
    }
    suspend fun userWithdrawBindBankCard(req: UserBindBankCardReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        return NetService.apiService.withdrawBindBankCard(req)
    }

    suspend fun userPrepareBindBankCard(req: UserBindBankCardReq): BaseResp<String> {
        JsonUtils.entityToMap(req)
        return NetService.apiService.prepareBindBankCard(req)
    }

    /**
     * userBindBankCard and userUnbindBankCard both take a UserBindBankCardReq, and both send the
     * converted value rather than the object.
     */
    suspend fun userBindBankCard(req: UserBindBankCardReq): BaseResp<String> {
        val p = JsonUtils.entityToMap(req)
        return NetService.apiService.bindBankCard(p)
    }
    suspend fun userUnbindBankCard(req: UserBindBankCardReq): BaseResp<String> {
        val p = JsonUtils.entityToMap(req)
        return NetService.apiService.unbindBankCard(p)
    }
    suspend fun getBindBankCardList() : BaseResp<List<BindBankCardInfoModel>> {
        return NetService.apiService.getMyBindBankCardList()
    }
    /**
     * The apply step sends the converted value, while payBankCardSignBfConfirm below sends the
     * same BankCardSignBfReq type as an object. Nothing here ties the two calls together.
     */
    suspend fun payBankCardSignBfApply(req: BankCardSignBfReq): BaseResp<String> {
        val p = JsonUtils.entityToMap(req)
        return NetService.apiService.payBankCardSignBfApply(p)
    }

    suspend fun payBankCardSignBfConfirm(req: BankCardSignBfReq): BaseResp<String> {
        return NetService.apiService.payBankCardSignBfConfirm(req)
    }

}
