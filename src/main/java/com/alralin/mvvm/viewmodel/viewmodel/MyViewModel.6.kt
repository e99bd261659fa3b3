package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.HoneyLogReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.response.DebrisBreakModel
import com.alralin.mvvm.model.response.MyDebrisListModel
import com.alralin.mvvm.model.response.MyDebrisModel

/**
 * Issues each wallet, recharge, invite and playlet request through the repository inside
 * launchOnUI, and hands the result to a callback object that holds this view model.
 */
class MyViewModel : BaseViewModel() {

    /**
     * None of these five LiveData fields is written by the methods shown here, so any value they
     * hold comes from outside this body.
     */
    var getMyDebrisListResult = MutableLiveData<MyDebrisListModel>()
    var getNewMyDebrisListResult = MutableLiveData<List<MyDebrisModel>>()
    var getDebrisBreakHistoryListResult = MutableLiveData<List<DebrisBreakModel>>()
    var getDebrisQualityResult = MutableLiveData<List<MyDebrisModel>>()
    var debrisBreakResult = MutableLiveData<String>()


    fun getSharePoster() {
        launchOnUI {
            getRepository().getSharePoster().fetchData(SharePosterCallback(this@MyViewModel))
        }
    }

    fun getInviteWithdrawInfo() {
        launchOnUI {
            getRepository().getInviteWithdrawInfo()
                .fetchData(InviteWithdrawInfoCallback(this@MyViewModel))
        }
    }

    fun getMentorWx() {
        launchOnUI {
            getRepository().getMentorWx().fetchData(MentorWxCallback(this@MyViewModel))
        }
    }

    fun getVipRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            getRepository().getVipRechargeList(req).fetchData(VipRechargeListCallback(this@MyViewModel))
        }
    }

    fun getHoneyRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            getRepository().getHoneyRechargeList(req)
                .fetchData(HoneyRechargeListCallback(this@MyViewModel))
        }
    }

    fun vipRecharge(req: PlayletRechargeReq) {
        // Only the two recharge calls show loading, and it is shown before the coroutine starts,
        // so the indicator is up before the request is sent.
        showLoading()
        launchOnUI {
            // The recharge calls pass two callbacks where every other call passes one.
            getRepository().vipRecharge(req).fetchData(
                VipRechargeCallback1(this@MyViewModel),
                VipRechargeCallback2(this@MyViewModel)
            )
        }
    }

    fun honeyRecharge(req: PlayletRechargeReq) {
        showLoading()
        launchOnUI {
            getRepository().honeyRecharge(req).fetchData(
                HoneyRechargeCallback1(this@MyViewModel),
                HoneyRechargeCallback2(this@MyViewModel)
            )
        }
    }

    fun tradeLog(req: HoneyLogReq) {
        launchOnUI {
            getRepository().tradeLog(req).fetchData(TradeLogCallback(this@MyViewModel))
        }
    }

    /**
     * The request goes to getHomePlayletRandom, not to a method named getPlayletRandom.
     */
    fun getPlayletRandom(req: PlayletRandomReq) {
        launchOnUI {
            getRepository().getHomePlayletRandom(req).fetchData(PlayletRandomCallback(this@MyViewModel))
        }
    }

    fun getMyWalletInfo() {
        launchOnUI {
            getRepository().getMyWalletInfo().fetchData(MyWalletInfoCallback(this@MyViewModel))
        }
    }
}
