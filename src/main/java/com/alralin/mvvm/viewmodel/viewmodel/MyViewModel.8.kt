package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.CoinDetailListReq
import com.alralin.mvvm.model.request.IncomeDetailListReq
import com.alralin.mvvm.model.request.InviteLogReq
import com.alralin.mvvm.model.request.MyDebrisListReq
import com.alralin.mvvm.model.request.MyEntertainmentCardReq
import com.alralin.mvvm.model.request.MyOrderInfoListReq
import com.alralin.mvvm.model.request.MyTycoonCardPrivilegeReq
import com.alralin.mvvm.model.request.PageListReq

/**
 * Getters that load the user's entertainment cards, tycoon cards, balances,
 * orders, income and invite records. Each one runs its repository call on the
 * UI scope and hands the response to a callback.
 */
class MyViewModel : BaseViewModel() {

    /**
     * Each getter reports through a fixed member callback rather than one passed in. Two
     * overlapping calls to the same getter therefore deliver to the same callback, and nothing
     * here ties a response to the request that produced it.
     */
    fun getMyEntertainmentCardList(req: MyEntertainmentCardReq) {
        launchOnUI {
            repository.getMyEntertainmentCardList(req)
                .fetchData(getMyEntertainmentCardListCallback)
        }
    }

    fun getMyTycoonCardList(req: MyDebrisListReq) {
        launchOnUI {
            repository.getMyTycoonCardList(req).fetchData(getMyTycoonCardListCallback)
        }
    }

    fun getMyTycoonCardPrivilege(req: MyTycoonCardPrivilegeReq) {
        launchOnUI {
            repository.getMyTycoonCardPrivilege(req).fetchData(getMyTycoonCardPrivilegeCallback)
        }
    }

    /**
     * This is the only getter with no request argument, so it fetches the same invite QR code
     * every time it is called.
     */
    fun getMyInviteQrcode() {
        launchOnUI {
            repository.getMyInviteQrcode().fetchData(getMyInviteQrcodeCallback)
        }
    }

    /**
     * The balance detail is paged through a plain PageListReq, unlike the other lists, which use
     * their own request types.
     */
    fun getMyBalanceDetail(req: PageListReq) {
        launchOnUI {
            repository.getMyBalanceDetail(req).fetchData(getMyBalanceDetailCallback)
        }
    }

    fun getMyEntertainmentCoinDetail(req: CoinDetailListReq) {
        launchOnUI {
            repository.getMyEntertainmentCoinDetail(req).fetchData(getMyEntertainmentCoinDetailCallback)
        }
    }

    /**
     * Buy and sell records take the same request type but report to separate callbacks, so a
     * screen showing both can tell the results apart.
     */
    fun getMyBuyRecordList(req: MyOrderInfoListReq) {
        launchOnUI {
            repository.getMyBuyRecordList(req).fetchData(getMyBuyRecordListCallback)
        }
    }

    fun getMySellRecordList(req: MyOrderInfoListReq) {
        launchOnUI {
            repository.getMySellRecordList(req).fetchData(getMySellRecordListCallback)
        }
    }

    fun getMyIncomeDetailInfo(req: IncomeDetailListReq) {
        launchOnUI {
            repository.getMyIncomeDetailInfo(req).fetchData(getMyIncomeDetailInfoCallback)
        }
    }

    fun getMyInviteLog(req: InviteLogReq) {
        launchOnUI {
            repository.getMyInviteLog(req).fetchData(getMyInviteLogCallback)
        }
    }

}
