package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.MyLuckCardGiveReq
import com.alralin.mvvm.model.request.MyLuckCardListReq
import com.alralin.mvvm.model.request.MyLuckCardUploadChainReq
import com.alralin.mvvm.model.request.NewPlayletPerkConfirmReq
import com.alralin.mvvm.model.request.PlayletPerkConfirmReq
import com.alralin.mvvm.model.request.PlayletPerkListReq
import com.alralin.mvvm.model.request.PropDetailReq
import com.alralin.mvvm.model.request.SellOrderListReq

/**
 * Each public method starts one request and passes its result to a success holder, plus a failure
 * holder for the calls that show loading, so screens observe those holders rather than return
 * values.
 */
class MyViewModel : BaseViewModel() {
    /**
     * 卖出卡开
     */
    fun getSellMyOrderList(req: SellOrderListReq) {
        // Read-only list calls show no loading and pass no failure holder.
        launchOnUI {
            getRepository().getSellMyOrderList(req).fetchData(sellMyOrderListSuccess)
        }
    }

    /**
     * 我的卡开
     */
    fun getMyLuckCardList2(req: MyLuckCardListReq) {
        launchOnUI {
            getRepository().getMyLuckCardList2(req).fetchData(myLuckCardList2Success)
        }
    }

    /**
     * 卡开同步
     */
    fun getSyncCard(req: MyLuckCardListReq) {
        launchOnUI {
            getRepository().getSyncCard(req).fetchData(syncCardSuccess)
        }
    }

    /**
     * 上传区块链
     */
    fun luckCardUploadChain(req: MyLuckCardUploadChainReq) {
        // Loading is shown synchronously before the coroutine is launched, so it is visible before
        // the request starts; the failure holder gives the screen a path to react when the upload
        // does not succeed.
        showLoading()
        launchOnUI {
            getRepository().luckCardUploadChain(req).fetchData(
                success = luckCardUploadChainSuccess,
                failure = luckCardUploadChainFailure,
            )
        }
    }

    /**
     * 赠送
     */
    fun luckCardGive(req: MyLuckCardGiveReq) {
        // Like the chain upload, giving a card shows loading first and reports failure separately
        // from success.
        showLoading()
        launchOnUI {
            getRepository().luckCardGive(req).fetchData(
                success = luckCardGiveSuccess,
                failure = luckCardGiveFailure,
            )
        }
    }

    /**
     * 获取短剧我的权益信息列表
     */
    fun playletPerkList(req: PlayletPerkListReq) {
        launchOnUI {
            getRepository().playletPerkList(req).fetchData(playletPerkListSuccess)
        }
    }

    /**
     * 短剧权益确认
     */
    fun playletPerkConfirm(req: PlayletPerkConfirmReq) {
        // Confirming a perk shows loading and wires both success and failure holders.
        showLoading()
        launchOnUI {
            getRepository().playletPerkConfirm(req).fetchData(
                success = playletPerkConfirmSuccess,
                failure = playletPerkConfirmFailure,
            )
        }
    }

    /**
     * 短剧权益确认（新）
     */
    fun newPlayletPerkConfirm(req: NewPlayletPerkConfirmReq) {
        // Kept separate from playletPerkConfirm because it takes a different request type and
        // reports to its own holders.
        showLoading()
        launchOnUI {
            getRepository().newPlayletPerkConfirm(req).fetchData(
                success = newPlayletPerkConfirmSuccess,
                failure = newPlayletPerkConfirmFailure,
            )
        }
    }

    /**
     * 版本
     */
    fun getVersionInfo() {
        launchOnUI {
            getRepository().getVersionInfo().fetchData(versionInfoSuccess)
        }
    }

    /**
     * 道具列表
     */
    fun getPropList() {
        launchOnUI {
            getRepository().getPropList().fetchData(propListSuccess)
        }
    }

    /**
     * 道具详情
     */
    fun getPropDetail(req: PropDetailReq) {
        launchOnUI {
            getRepository().getPropDetail(req).fetchData(propDetailSuccess)
        }
    }

}
