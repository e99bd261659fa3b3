/*
 * Membership and payment view model: each public method starts a coroutine with launchOnUI, awaits
 * the matching repository call and, on success, posts the payload into its own MutableLiveData for
 * the UI to observe. Payment-style calls show a loading indicator first and call hideLoading in
 * both the success and failure branches of fetchData, so the indicator is cleared either way. Most
 * failure branches toast the server message, while read calls such as wallet info or card lists
 * pass only a success handler and leave their LiveData unchanged on error. Methods do not depend
 * on each other, and the only state they share is the lazily created repository.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.PayTypeReq
import com.alralin.mvvm.model.request.VipBuyReq
import com.alralin.mvvm.model.request.VipCardAndVideoBuyReq
import com.alralin.mvvm.model.request.VipCoinPayByBankCardReq
import com.alralin.mvvm.model.request.VipCoinPayReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.model.response.NewTycoonBuyPayResultModel
import com.alralin.mvvm.model.response.PayTypeInfoModel
import com.alralin.mvvm.model.response.QrcodePayQueryResultModel
import com.alralin.mvvm.model.response.TycoonBuyPayResultModel
import com.alralin.mvvm.model.response.VipConfigListModel
import com.alralin.mvvm.model.response.VipEntertainmentCardModel
import com.alralin.mvvm.model.response.VipRechargeMoneyModel
import com.alralin.mvvm.viewmodel.repository.VipCenterRepository

/**
 * 会员
 */
class VipCenterViewModel : BaseViewModel() {
    /**
     * Created on first use and reused by every request method below.
     */
    private val repository: VipCenterRepository by lazy { VipCenterRepository() }

    // 余额
    var getWalletInfoResult = MutableLiveData<MyWalletInfoModel>()

    // 区间提取列表
    var getCoinConfigListResult = MutableLiveData<List<VipRechargeMoneyModel>>()

    // 提取资产
    var coinPayResult = MutableLiveData<TycoonBuyPayResultModel>()

    // 提取资产
    var newCoinPayResult = MutableLiveData<NewTycoonBuyPayResultModel>()

    // 权益卡列表
    var getEntertainmentCardListResult = MutableLiveData<List<VipEntertainmentCardModel>>()

    // 月卡、季卡购买结果
    var entertainmentCardBuyResult = MutableLiveData<String>()

    // 查询二维码订单状态
    var qrcodeOrderStatusQueryResult = MutableLiveData<QrcodePayQueryResultModel>()

    // 获取已绑定的银行卡
    var getBindBankCardListResult = MutableLiveData<List<BindBankCardInfoModel>>()

    // 获取可用支付通道
    var getPayTypeListResult = MutableLiveData<List<PayTypeInfoModel>>()

    // 购买积分
    var coinPayByBankCardResult = MutableLiveData<String>()

    // 购买积分
    var coinPayByBankCardBfResult = MutableLiveData<String>()

    // 事件埋点结果
    var eventTrackingAddResult = MutableLiveData<String>()

    // 手续费
    var serviceChargeResult = MutableLiveData<String>()

    // 购买会员结果
    var buyVipResult = MutableLiveData<NewTycoonBuyPayResultModel>()

    // 会员类型列表
    var getVipConfigListResult = MutableLiveData<List<VipConfigListModel>>()

    /**
     * 事件埋点
     */
    fun eventTrackingAdd(req: EventTrackingAddReq) {
        // Event tracking runs without a loading indicator and passes no failure handler, so a
        // failed report is silently dropped.
        launchOnUI {
            val baseResp = repository.eventTrackingAdd(req)
            baseResp.fetchData({
                eventTrackingAddResult.value = it
            })
        }
    }

    /**
     * 获取我的钱包信息
     */
    fun getMyWalletInfo() {
        launchOnUI {
            val resp = repository.getMyWalletInfo()
            resp.fetchData({ model ->
                getWalletInfoResult.value = model
            })
        }
    }


    /**
     * 获取需要支付的费用列表
     */
    fun getCoinConfigList() {
        launchOnUI {
            val resp = repository.getCoinConfigList()
            resp.fetchData({ list ->
                getCoinConfigListResult.value = list
            })
        }
    }

    /**
     * Purchase with coins: the indicator is shown before the coroutine starts, so it appears at
     * once, and each fetchData branch hides it again.
     */
    fun coinPay(req: VipCoinPayReq) {
        showLoading()
        launchOnUI {
            val resp = repository.coinPay(req)
            resp.fetchData({ model ->
                hideLoading()
                coinPayResult.value = model
            }, { resp ->
                hideLoading()
                ToastUtils.normal(resp?.msg)
                // When the server message asks the user to bind an upline inviter first, a
                // placeholder model is posted so coinPayResult observers still get an emission;
                // any other failure only shows the toast.
                if (resp?.msg?.contains("请先绑定上级邀请人") == true) {
                    coinPayResult.value = TycoonBuyPayResultModel(null, null, "", null, null)
                }
            })
        }
    }


    /**
     * Same flow as coinPay, but it calls repository.coinNewPay and reports into newCoinPayResult
     * with its own placeholder model.
     */
    fun coinNewPay(req: VipCoinPayReq) {
        showLoading()
        launchOnUI {
            val resp = repository.coinNewPay(req)
            resp.fetchData({ model ->
                hideLoading()
                newCoinPayResult.value = model
            }, { resp ->
                hideLoading()
                ToastUtils.normal(resp?.msg)
                // The same inviter-binding message check as in coinPay, posting a
                // NewTycoonBuyPayResultModel placeholder instead.
                if (resp?.msg?.contains("请先绑定上级邀请人") == true) {
                    newCoinPayResult.value = NewTycoonBuyPayResultModel(null, "", null)
                }
            })
        }
    }


    // 使用银行卡快捷支付购买
    fun vipCoinPayByBankCard(req: VipCoinPayByBankCardReq) {
        // Success posts the string payload into coinPayByBankCardResult; failure only toasts, so
        // observers receive nothing on error.
        showLoading()
        launchOnUI {
            val resp = repository.vipCoinPayByBankCard(req)
            resp.fetchData({
                hideLoading()
                coinPayByBankCardResult.value = it
            }, { resp ->
                hideLoading()
                ToastUtils.normal(resp?.msg)
            })
        }
    }

    // 使用银行卡快捷支付购买
    fun vipCoinPayByBankCardBf(req: VipCoinPayByBankCardReq) {
        // Handled exactly like vipCoinPayByBankCard; only the repository call and the target
        // LiveData differ.
        showLoading()
        launchOnUI {
            val resp = repository.vipCoinPayByBankCardBf(req)
            resp.fetchData({
                hideLoading()
                coinPayByBankCardBfResult.value = it
            }, { resp ->
                hideLoading()
                ToastUtils.normal(resp?.msg)
            })
        }
    }

    // 获取娱乐卡列表（月卡、季卡、类型）
    fun getEntertainmentCardList() {
        // No failure handler is given, so on error getEntertainmentCardListResult keeps its
        // previous value.
        launchOnUI {
            val resp = repository.getEntertainmentCardList()
            resp.fetchData({ list ->
                getEntertainmentCardListResult.value = list
            })
        }
    }

    // 采购月卡或季卡或视频卡
    fun entertainmentCardBuy(req: VipCardAndVideoBuyReq) {
        // The card purchase shows no loading indicator and passes no failure handler, so a failed
        // purchase posts nothing and shows no message.
        launchOnUI {
            val resp = repository.entertainmentCardBuy(req)
            resp.fetchData({ model ->
                entertainmentCardBuyResult.value = model
            })
        }
    }

    // 查询二维码订单状态
    fun qrcodeOrderStatusQuery(req: List<String>) {
        launchOnUI {
            val resp = repository.qrcodeOrderStatusQuery(req)
            // The trailing-lambda form passes only a success handler, the same as the
            // single-argument calls elsewhere.
            resp.fetchData {
                qrcodeOrderStatusQueryResult.value = it
            }
        }
    }

    // 获取已绑定的银行卡
    fun getBindBankCardList() {
        launchOnUI {
            val baseResp = repository.getBindBankCardList()
            baseResp.fetchData({
                getBindBankCardListResult.value = it
            })
        }
    }


    // 获取可用支付通道
    fun getPayTypeList(req: PayTypeReq) {
        // Fetches the available payment channels for the given request, with the loading indicator
        // shown for the duration of the call.
        showLoading()
        launchOnUI {
            val baseResp = repository.getPayTypeList(req)
            baseResp.fetchData({
                hideLoading()
                getPayTypeListResult.value = it
            }, {
                hideLoading()
            })
        }
    }

    // 获取手续费
    fun getCommission() {
        launchOnUI {
            // Reads the fee value through getServiceCharge and publishes it as a string in
            // serviceChargeResult.
            val baseResp = repository.getServiceCharge()
            baseResp.fetchData({
                serviceChargeResult.value = it
            })
        }
    }

    /**
     * 获取会员卡接口
     */
    fun getVipConfigList() {
        launchOnUI {
            val resp = repository.getVipConfigList()
            // Runs without a loading indicator, but unlike the other list reads it toasts the
            // server message when the call fails.
            resp.fetchData({ model ->
                getVipConfigListResult.value = model
            }, { resp ->
                ToastUtils.normal(resp?.msg)
            })
        }
    }

    /**
     * 购买会员
     */
    fun buyVip(req: VipBuyReq) {
        // Buying a membership uses the same pattern as the bank-card payments: indicator on,
        // result posted to buyVipResult on success, toast on failure.
        showLoading()
        launchOnUI {
            val resp = repository.buyVip(req)
            resp.fetchData({ model ->
                hideLoading()
                buyVipResult.value = model
            }, { resp ->
                hideLoading()
                ToastUtils.normal(resp?.msg)
            })
        }
    }


}
