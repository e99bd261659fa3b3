package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.CancelDebrisReq
import com.alralin.mvvm.model.request.DebrisSendReq
import com.alralin.mvvm.model.request.MyDebrisMergeLuckCardReq
import com.alralin.mvvm.model.request.MyLuckCardListReq
import com.alralin.mvvm.model.request.PageListReq
import com.alralin.mvvm.model.request.SellOrderListReq

/**
 * Each method starts one repository call and posts its result to a LiveData. LiveData.value may
 * only be set on the main thread, which these setters rely on launchOnUI for.
 */
class MyViewModel : BaseViewModel() {

    /**赠送瓶子碎片*/
    fun sendDebrisToUser(req: DebrisSendReq) {
        launchOnUI {
            val request = repository.sendDebrisToUser(req)
            // The single-callback form of fetchData is given only a success handler, so only a
            // successful result updates this LiveData.
            request.fetchData { sendDebrisToUserLiveData.value = it }
        }
    }

    /**取消寄售碎片*/
    fun cancelSellDebrisToUse(req: CancelDebrisReq) {
        // The loading indicator is requested before the coroutine starts, so it shows even while
        // the request is still queued.
        showLoading()
        launchOnUI {
            val request = repository.cancelSellDebrisToUse(req)
            // Success and failure go to separate LiveData, so the screen can react to a failed
            // cancel differently from an empty result.
            request.fetchData({ cancelSellDebrisToUseLiveData.value = it }, { cancelSellDebrisToUseFailLiveData.value = it })
        }
    }

    /**福利中心用户任务列表*/
    fun getWelfareTaskList() {
        launchOnUI {
            val request = repository.getWelfareTaskList()
            request.fetchData { welfareTaskListLiveData.value = it }
        }
    }

    /**福利中心签到*/
    fun welfareTaskSignIn() {
        launchOnUI {
            val request = repository.welfareTaskSignIn()
            request.fetchData { welfareTaskSignInLiveData.value = it }
        }
    }

    /**福利中心加入日历提醒*/
    fun welfareCenterJoinCalendar() {
        launchOnUI {
            val request = repository.welfareCenterJoinCalendar()
            request.fetchData { welfareCenterJoinCalendarLiveData.value = it }
        }
    }

    /**福利中心获取金币明细*/
    fun welfareCenterCoinDetail() {
        launchOnUI {
            val request = repository.welfareCenterCoinDetail()
            request.fetchData { welfareCenterCoinDetailLiveData.value = it }
        }
    }

    /**获取碎片合成卡片列表*/
    fun getDebrisMergeLuckCardList(req: PageListReq) {
        launchOnUI {
            val request = repository.getDebrisMergeLuckCardList(req)
            request.fetchData { debrisMergeLuckCardListLiveData.value = it }
        }
    }

    /**碎片合成卡片*/
    fun debrisMergeLuckCard(req: MyDebrisMergeLuckCardReq) {
        launchOnUI {
            val request = repository.debrisMergeLuckCard(req)
            // As with cancelling, a failed merge is reported on its own LiveData instead of being
            // dropped.
            request.fetchData({ debrisMergeLuckCardLiveData.value = it }, { debrisMergeLuckCardFailLiveData.value = it })
        }
    }

    /**获取我的幸运卡片列表*/
    fun getMyLuckCardList(req: MyLuckCardListReq) {
        launchOnUI {
            val request = repository.getMyLuckCardList(req)
            request.fetchData { myLuckCardListLiveData.value = it }
        }
    }

    /**获取卡片寄售订单列表*/
    fun getSellOrderList(req: SellOrderListReq, isSearch: Boolean) {
        launchOnUI {
            val request = repository.getSellOrderList(req)
            // Failures are passed to an empty handler, so a failed load never updates
            // sellOrderListLiveData and observers keep the previous list.
            request.fetchData({ sellOrderListLiveData.value = it }, { })
        }
    }

    /**卡片寄售交易-寄售手续费获取*/
    fun getOrderSaleRate() {
        launchOnUI {
            val request = repository.getSellOrderSaleRate()
            request.fetchData { orderSaleRateLiveData.value = it }
        }
    }


}
