/*
 * Connects the UI to a WithdrawRepository that is built on first use. Each public method starts a
 * coroutine through launchOnUI, calls one repository method and passes the outcome to fetchData,
 * whose callback writes it into one MutableLiveData field that the screen observes. The methods
 * share only the repository and these fields, and none waits on another, so any order between
 * steps, such as the signing apply and confirm, is left to the caller. Most calls pass only a
 * result callback; userSigningWithdraw and payBankCardSignBfApply also pass a second callback that
 * writes null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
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
import com.alralin.mvvm.viewmodel.repository.WithdrawRepository

class WithdrawViewModel : BaseViewModel() {
    /**
     * Built on the first call to any method, then reused for every later call on this ViewModel
     * instance.
     */
    private val repository: WithdrawRepository by lazy { WithdrawRepository() }

    /**
     * Each field starts with no value, so an observer is not called until the matching method's
     * callback first sets it. The types are nullable, so the callback itself may also emit null.
     * The fields are var, so replacing one drops any observers attached to the old instance.
     */
    var getCodeResult = MutableLiveData<String?>()
    /**
     * Both getPhoneCode overloads write here, so an observer cannot tell which overload produced a
     * given value.
     */
    var getPhoneCodeResult = MutableLiveData<String?>()
    var getInviteWithdrawInfoResult = MutableLiveData<InviteWithdrawInfoModel?>()
    var getCashInfoResult = MutableLiveData<UserCashValueInfoBean?>()
    var getUserInfoResult = MutableLiveData<UserInfo?>()
    /**
     * Only balanceWithdraw fills this; balanceApplyWithdraw takes the same BalanceWithdrawReq type
     * but reports into balanceApplyWithdrawResult.
     */
    var balanceWithdrawResult = MutableLiveData<WithdrawResultModel?>()
    var rewardLogResult = MutableLiveData<List<RewardLogModel>?>()
    var withdrawLogResult = MutableLiveData<WithdrawLogModel?>()
    var updateAlipayInfoResult = MutableLiveData<UpdateAlipayInfoModel?>()
    var alipayAuthResult = MutableLiveData<String?>()
    var alipayAuthBindResult = MutableLiveData<PublicResult?>()
    var getServiceChargeResult = MutableLiveData<String?>()
    var getMyBalanceDetailResult = MutableLiveData<BalanceDetailListModel?>()
    /**
     * Written by getMyWalletInfo, whose name does not match this field's.
     */
    var getWalletDetailResult = MutableLiveData<MyWalletInfoModel?>()
    var balanceApplyWithdrawResult = MutableLiveData<String?>()
    var getBindBankCardListResult = MutableLiveData<List<BindBankCardInfoModel?>?>()
    var userSigningResult = MutableLiveData<String?>()
    var userBindAlipayResult = MutableLiveData<String?>()
    var userUnbindAlipayResult = MutableLiveData<String?>()
    var userWithdrawBindBankCardResult = MutableLiveData<String?>()
    var userPrepareBindBankCardResult = MutableLiveData<String?>()
    var userBindBankCardResult = MutableLiveData<String?>()
    var userUnbindBankCardResult = MutableLiveData<String?>()
    var bankCardSingBfApplyResult = MutableLiveData<String?>()
    var bankCardSingBfConfirmResult = MutableLiveData<String?>()
    /**
     * Written by getOrderSaleRate through the repository's getSellOrderSaleRate.
     */
    var getSellRateInfoResult = MutableLiveData<SellRateModel?>()


    /**
     * å‘é€é‚®ç®±éªŒè¯ç 
     */
    fun getCode(req: GetCodeReq) {
        launchOnUI {
            // Assigning value calls LiveData.setValue, which must run on the main thread, so the
            // fetchData callback has to be invoked there.
            repository.getCode(req).fetchData { getCodeResult.value = it }
        }
    }

    /**
     * å‘é€æ‰‹æœºéªŒè¯ç 
     */
    fun getPhoneCode() {
        launchOnUI {
            repository.getPhoneCode().fetchData { getPhoneCodeResult.value = it }
        }
    }

    /**
     * Writes the same result field as the no-argument overload; the request argument selects which
     * repository variant runs.
     */
    fun getPhoneCode(req: OcrUserPhoneReq) {
        launchOnUI {
            repository.getPhoneCode(req).fetchData { getPhoneCodeResult.value = it }
        }
    }

    /**
     * è·å–é‚€è¯·æç°ä¿¡æ¯
     */
    fun getInviteWithdrawInfo() {
        launchOnUI {
            repository.getInviteWithdrawInfo().fetchData { getInviteWithdrawInfoResult.value = it }
        }
    }

    /**
     * è·å–æŠ¼é‡‘ä¿¡æ¯
     */
    fun getCashInfo() {
        launchOnUI {
            repository.getCashInfo().fetchData { getCashInfoResult.value = it }
        }
    }

    /**
     * è·å–æ”¯ä»˜å®æˆæƒåœ°å€
     */
    fun alipayAuth() {
        launchOnUI {
            repository.alipayAuth().fetchData { alipayAuthResult.value = it }
        }
    }

    /**
     * æ”¯ä»˜å®æˆæƒç»‘å®š
     */
    fun alipayAuthBind(req: AlipayAuthBindReq) {
        launchOnUI {
            repository.alipayAuthBind(req).fetchData { alipayAuthBindResult.value = it }
        }
    }

    /**
     * è·å–ç”¨æˆ·ä¿¡æ¯
     */
    fun getUserInfo() {
        launchOnUI {
            repository.getUserInfo().fetchData { getUserInfoResult.value = it }
        }
    }

    /**
     * ä½™é¢æç°
     */
    fun balanceWithdraw(req: BalanceWithdrawReq) {
        launchOnUI {
            repository.balanceWithdraw(req).fetchData { balanceWithdrawResult.value = it }
        }
    }

    /**
     * è·å–å¥–åŠ±æ˜ç»†-é‚€è¯·å¥–åŠ±ã€æ¨èå¥–åŠ±
     */
    fun getRewardLog() {
        launchOnUI {
            repository.rewardLog().fetchData { rewardLogResult.value = it }
        }
    }

    /**
     * è·å–æç°è®°å½•
     */
    fun getWithdrawLog(req: BalanceWithdrawLogReq) {
        launchOnUI {
            repository.withdrawLog(req).fetchData { withdrawLogResult.value = it }
        }
    }


    /**
     * ä¿®æ”¹æ”¯ä»˜å®ä¿¡æ¯
     */
    fun updateAlipayInfo(req: UpdateAlipayInfoReq) {
        launchOnUI {
            repository.updateAlipayInfo(req).fetchData { updateAlipayInfoResult.value = it }
        }
    }

    /**
     * è·å–æç°æ‰‹ç»­è´¹è´¹ç‡ï¼Œä¸‡åˆ†ä¹‹
     */
    fun getServiceCharge() {
        launchOnUI {
            repository.getServiceCharge().fetchData { getServiceChargeResult.value = it }
        }
    }

    /**
     * Each call replaces the previous value rather than adding to it, so an observer building a
     * paged list must keep earlier pages itself.
     */
    fun getMyBalanceDetail(req: PageListReq) {
        launchOnUI {
            repository.getMyBalanceDetail(req).fetchData { getMyBalanceDetailResult.value = it }
        }
    }

    fun getMyWalletInfo() {
        launchOnUI {
            repository.getMyWalletInfo().fetchData { getWalletDetailResult.value = it }
        }
    }

    fun getOrderSaleRate() {
        launchOnUI {
            repository.getSellOrderSaleRate().fetchData { getSellRateInfoResult.value = it }
        }
    }

    /**
     * é“¶è¡Œå¡æç°ç”³è¯·
     */
    fun balanceApplyWithdraw(req: BalanceWithdrawReq) {
        launchOnUI {
            repository.balanceApplyWithdraw(req).fetchData { balanceApplyWithdrawResult.value = it }
        }
    }

    /**
     * æç°è§£çº¦
     */
    fun userSigningWithdraw(req: UserSigningReq) {
        launchOnUI {
            // The second callback writes null, so observers of userSigningResult get an explicit
            // null on that path instead of no update at all.
            repository.userSigningWithdraw(req).fetchData(
                { userSigningResult.value = it }, { userSigningResult.value = null }
            )
        }
    }

    /**
     * ç»‘å®šæ”¯ä»˜å®æç°è´¦å·
     */
    fun userBindAlipay(req: UpdateAlipayInfoReq) {
        launchOnUI {
            repository.userBindAlipay(req).fetchData { userBindAlipayResult.value = it }
        }
    }

    /**
     * è§£ç»‘æ”¯ä»˜å®æç°è´¦å·
     */
    fun userUnbindAlipay() {
        launchOnUI {
            repository.userUnbindAlipay().fetchData { userUnbindAlipayResult.value = it }
        }
    }

    /**
     * æç°é¡µé¢ç»‘å®šé“¶è¡Œå¡
     */
    fun userWithdrawBindBankCard(req: UserBindBankCardReq) {
        // This method and the next three take the same UserBindBankCardReq type. Each calls a
        // different repository method and reports into its own field, so an observer must watch
        // the field for the call it made.
        launchOnUI {
            repository.userWithdrawBindBankCard(req).fetchData { userWithdrawBindBankCardResult.value = it }
        }
    }

    /**
     * è´¦æˆ·åˆ°è´¦åå¼‚æ­¥ç»‘å®šé“¶è¡Œå¡-1ç»‘å®šé“¶è¡Œå¡ä¿¡æ¯å¹¶åˆ¤æ–­æ˜¯å¦å‡çº§
     */
    fun userPrepareBindBankCard(req: UserBindBankCardReq) {
        launchOnUI {
            repository.userPrepareBindBankCard(req).fetchData { userPrepareBindBankCardResult.value = it }
        }
    }

    /**
     * éƒ¨ç½²å…è´¹ä»»åŠ¡-2ä¿¡æ¯ä¸åç«¯ä¸ä¸€è‡´,ç›´æ¥æç¤ºç”¨æˆ·ä¿¡æ¯é”™è¯¯
     */
    fun userBindBankCard(req: UserBindBankCardReq) {
        launchOnUI {
            repository.userBindBankCard(req).fetchData { userBindBankCardResult.value = it }
        }
    }

    /**
     * è§£ç»‘é“¶è¡Œå¡
     */
    fun userUnbindBankCard(req: UserBindBankCardReq) {
        launchOnUI {
            repository.userUnbindBankCard(req).fetchData { userUnbindBankCardResult.value = it }
        }
    }

    /**
     * è·å–é“¶è¡Œå¡åˆ—è¡¨
     */
    fun getBindBankCardList() {
        launchOnUI {
            repository.getBindBankCardList().fetchData { getBindBankCardListResult.value = it }
        }
    }

    /**
     * ç­¾çº¦é“¶è¡Œå¡ç”³è¯·
     */
    fun payBankCardSignBfApply(req: BankCardSignBfReq) {
        // Runs synchronously before the coroutine starts, so the loading state shows before the
        // request goes out; this is the only method in the class that calls it.
        showLoading()
        launchOnUI {
            // As in userSigningWithdraw, the second callback writes null into
            // bankCardSingBfApplyResult, so that path still produces an emission.
            repository.payBankCardSignBfApply(req).fetchData({ bankCardSingBfApplyResult.value = it }, { bankCardSingBfApplyResult.value = null })
        }
    }

    /**
     * ç­¾çº¦é“¶è¡Œå¡ç¡®è®¤
     */
    fun payBankCardSignBfConfirm(req: BankCardSignBfReq) {
        // Uses the same request type as the apply step but its own result field; nothing in this
        // class requires the apply call to run first.
        launchOnUI {
            repository.payBankCardSignBfConfirm(req).fetchData { bankCardSingBfConfirmResult.value = it }
        }
    }


}
