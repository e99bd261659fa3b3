package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.DebrisBreakReq
import com.alralin.mvvm.model.request.MyDebrisListReq
import com.alralin.mvvm.model.response.BalanceDetailListModel
import com.alralin.mvvm.model.response.CrystalMargeModel
import com.alralin.mvvm.model.response.EntertainmentCoinDetailModel
import com.alralin.mvvm.model.response.IncomeListModel
import com.alralin.mvvm.model.response.MyBuyRecordInfoModel
import com.alralin.mvvm.model.response.MyInviteQrcodeModel
import com.alralin.mvvm.model.response.MySellRecordInfoModel
import com.alralin.mvvm.model.response.MyTycoonCardListModel
import com.alralin.mvvm.model.response.MyTycoonCardPrivilegeModel
import com.alralin.mvvm.model.response.VipEntertainmentCardModel

/**
 * **Description:**个人中心页面
 *
 */
class MyViewModel: BaseViewModel() {

    //合成
    var crystalMargeResult: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Replaced wholesale with each list returned by getCrystalMargeList, not appended to.
     */
    var getCrystalMargeListResult: MutableLiveData<List<CrystalMargeModel>> = MutableLiveData()

    //我的娱乐卡卡面列表
    var getMyEntertaiinmentCardListResult: MutableLiveData<List<VipEntertainmentCardModel>> = MutableLiveData()

    //我的巨商卡
    var getMyTycoonCardListResult: MutableLiveData<MyTycoonCardListModel> = MutableLiveData()
    //我的邀请二维码
    var getMyInviteQrcodeResult: MutableLiveData<MyInviteQrcodeModel> = MutableLiveData()

    //余额明细
    var getMyBalanceDetailResult: MutableLiveData<BalanceDetailListModel> = MutableLiveData()

    //巨商卡特权
    var getMyTycoonCardPrivilegeResult: MutableLiveData<List<MyTycoonCardPrivilegeModel>> = MutableLiveData()

    //娱乐币明细
    var getEntertainmentCoinListResult: MutableLiveData<List<EntertainmentCoinDetailModel>> = MutableLiveData()

    //卖出记录
    var getMySellRecordListResult: MutableLiveData<List<MySellRecordInfoModel>> = MutableLiveData()

    //买入记录
    var getMyBuyRecordListResult: MutableLiveData<List<MyBuyRecordInfoModel>> = MutableLiveData()

    //收入明细
    var getIncomeDetailListResult: MutableLiveData<IncomeListModel> = MutableLiveData()


    /**
     * 获取我的碎片列表
     */
    fun getMyDebrisList(req: MyDebrisListReq) {
        // Only the success callback is given, so on failure the result LiveData keeps its previous
        // value and observers are not notified.
        launchOnUI {
            getRepository().getMyDebrisList(req)
                .fetchData { getMyDebrisListResult.value = it }
        }
    }

    /**
     * 获取我的碎片列表（新）
     */
    fun getNewMyDebrisList(req: MyDebrisListReq) {
        launchOnUI {
            getRepository().getNewMyDebrisList(req)
                .fetchData { getNewMyDebrisListResult.value = it }
        }
    }

    /**
     * 获取碎片品质
     */
    fun getDebrisQuality() {
        launchOnUI {
            getRepository().getDebrisQuality()
                .fetchData { getDebrisQualityResult.value = it }
        }
    }

    /**
     * 碎片分解
     */
    fun debrisBread(
        req: DebrisBreakReq
    ) {
        // The loading indicator is shown inside the coroutine here, after launch, unlike
        // crystalMarge which shows it before launching.
        launchOnUI {
            showLoading()
            // Both outcomes are posted, true on success and false on failure, so an observer can
            // dismiss loading and report the result either way.
            getRepository().debrisBreak(req)
                .fetchData(
                    { debrisBreakResult.value = true },
                    { debrisBreakResult.value = false }
                )
        }
    }

    /**
     * 获取分解记录
     */
    fun getDebrisBreakHistoryList(req: MyDebrisListReq) {
        launchOnUI {
            getRepository().getDebrisBreakHistoryList(req)
                .fetchData { getDebrisBreakHistoryListResult.value = it }
        }
    }

    /**
     * 水晶合成
     */
    fun crystalMarge(req: DebrisBreakReq) {
        // Called before launchOnUI, so the indicator appears synchronously on the calling thread
        // before the request starts.
        showLoading()
        launchOnUI {
            // Failure posts false rather than leaving the value unchanged, so observers always
            // receive one result per merge attempt.
            getRepository().crystalMarge(req)
                .fetchData(
                    { crystalMargeResult.value = true },
                    { crystalMargeResult.value = false }
                )
        }
    }

    /**
     * 获取合成列表
     */
    fun getCrystalMargeList(req: MyDebrisListReq) {
        // Each call posts a full list; paging through req replaces what observers saw rather than
        // adding to it.
        launchOnUI {
            getRepository().getCrystalMargeList(req)
                .fetchData { getCrystalMargeListResult.value = it }
        }
    }

}
