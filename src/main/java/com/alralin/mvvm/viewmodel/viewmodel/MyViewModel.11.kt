package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.ActiveCrocodileCardReq
import com.alralin.mvvm.model.request.OcrUserPhoneReq
import com.alralin.mvvm.model.request.PrePlayletListReq
import com.alralin.mvvm.model.request.PropDetailReq
import com.alralin.mvvm.model.request.WalletFlowListReq

// Loads and acts on the user's props, crocodile cards, messages, phone verification
// and wallet flow, each request run in a launch on the UI.
class MyViewModel : BaseViewModel() {

    /**
     * Only the success callback is passed, so on failure the LiveData keeps its last value and
     * observers are not notified.
     */
    fun getMyPropList() {
        launchOnUI {
            repository.getMyPropList().fetchData(
                { myPropListLiveData.value = it }
            )
        }
    }

    /**
     * showLoading runs before the request starts; both the success and failure callbacks dismiss
     * it, so the spinner never outlives the call.
     */
    fun propBuy(req: PropDetailReq) {
        showLoading()
        launchOnUI {
            repository.propBuy(req = req).fetchData(
                { dismissLoading(); propBuyLiveData.value = it },
                { dismissLoading() }
            )
        }
    }

    /**
     * Fetches the price only; buying goes through buyCrocodileCard.
     */
    fun getCrocodileCardPirce() {
        launchOnUI {
            repository.getCrocodileCardPrice().fetchData(
                { crocodileCardPriceLiveData.value = it }
            )
        }
    }

    fun buyCrocodileCard() {
        showLoading()
        launchOnUI {
            repository.buyCrocodileCard().fetchData(
                { dismissLoading(); buyCrocodileCardLiveData.value = it },
                { dismissLoading() }
            )
        }
    }

    fun getUnMessageList(req: PrePlayletListReq) {
        launchOnUI {
            repository.getUnMessageList(req = req).fetchData(
                { unMessageListLiveData.value = it }
            )
        }
    }

    fun getMessageDetail(req: PropDetailReq) {
        launchOnUI {
            repository.getMessageDetail(req = req).fetchData(
                { messageDetailLiveData.value = it }
            )
        }
    }

    fun sendPhoneCode() {
        showLoading()
        launchOnUI {
            repository.sendPhoneCode().fetchData(
                { dismissLoading(); sendPhoneCodeLiveData.value = it },
                { dismissLoading() }
            )
        }
    }

    /**
     * Failures go to their own LiveData instead of being dropped, so observers can react to a
     * failed phone lookup separately from a result.
     */
    fun queryUserInfo(req: OcrUserPhoneReq) {
        launchOnUI {
            repository.queryUserInfo(req = req).fetchData(
                { queryUserInfoLiveData.value = it },
                { queryUserInfoFailLiveData.value = it }
            )
        }
    }

    /**
     * Loading is shown before the launch and dismissed in both callbacks, so a failed request
     * still clears it; adding a path that skips either callback would leave the loading view up.
     */
    fun giveCrocodile(req: ActiveCrocodileCardReq) {
        showLoading()
        launchOnUI {
            repository.giveCrocodile(req = req).fetchData(
                { dismissLoading(); giveCrocodileLiveData.value = it },
                { dismissLoading() }
            )
        }
    }

    /**
     * Unlike giveCrocodile, this shows no loading view and ignores failures.
     */
    fun getGiveCrocodileFree() {
        launchOnUI {
            repository.giveCrocodileFree().fetchData(
                { giveCrocodileFreeLiveData.value = it }
            )
        }
    }

    fun getWallerFlowList(req: WalletFlowListReq) {
        launchOnUI {
            repository.getWalletFlowList(req = req).fetchData(
                { walletFlowListLiveData.value = it }
            )
        }
    }

}
