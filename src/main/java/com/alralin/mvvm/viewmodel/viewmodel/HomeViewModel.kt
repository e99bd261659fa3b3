/*
 * Exposes home-screen data to views through LiveData fields filled by repository calls, covering
 * login, version, playlet lists, banners, tabs, actors, roles, purchases, debris orders, the
 * tycoon ranking and QR payment status. Each public method runs inside launchOnUI, calls the
 * matching HomeRepository method and passes the result to fetchData, whose success callback stores
 * the value in one field. The methods return nothing, so views must observe the fields to get
 * results. Three order methods call showLoading first and give success and error handling to
 * handler objects that receive this view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.DebrisOrderInfoReq
import com.alralin.mvvm.model.request.DebrisSellInfoReq
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.NewPrePlayletListReq
import com.alralin.mvvm.model.request.PlayletInfoReq
import com.alralin.mvvm.model.request.PrePlayletBannerReq
import com.alralin.mvvm.model.request.PrePlayletListReq
import com.alralin.mvvm.model.request.TycoonInfoReq
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.model.response.NewPreparePlayletInfoModel
import com.alralin.mvvm.model.response.PlayletActorInfoModel
import com.alralin.mvvm.model.response.PlayletBuy2InfoModel
import com.alralin.mvvm.model.response.PlayletRoleInfoModel
import com.alralin.mvvm.model.response.PrepareBannerInfoModel
import com.alralin.mvvm.model.response.PreparePlayletInfoModel
import com.alralin.mvvm.model.response.PrepareTabListModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.QrcodePayQueryResultModel
import com.alralin.mvvm.model.response.TycoonCreateOrderModel
import com.alralin.mvvm.model.response.TycoonInfoModel
import com.alralin.mvvm.viewmodel.repository.HomeRepository

class HomeViewModel : BaseViewModel() {

    /**
     * Built on first use, so a view model that never loads anything never creates a
     * HomeRepository.
     */
    private val repository: HomeRepository by lazy { HomeRepository() }

    /**
     * Every result field is a var, so reassigning one would leave existing observers on the old
     * instance; views should observe each field once and replace nothing.
     */
    var appLoginResult = MutableLiveData<UserInfo>()
    var activityAddResult = MutableLiveData<PublicResult>()

    var getVersionInfoResult = MutableLiveData<AppVersionInfo>()
    /**
     * Shared by getHomePlayletList and getHomePlayletListByID, so an observer cannot tell which
     * call filled it; if both run, whichever finishes last wins.
     */
    var getPlayletListResult = MutableLiveData<List<PreparePlayletInfoModel>>()
    var getPlayletBannerResult = MutableLiveData<List<PrepareBannerInfoModel>>()
    /**
     * Nothing in this class writes it directly; getHomeBannerByID hands this view model to
     * HomeBannerErrorHandler instead of passing an error lambda.
     */
    var getPlayletBannerError = MutableLiveData<Int>()

    var getTabListResult = MutableLiveData<List<PrepareTabListModel>>()
    var getPlayletInfoResult = MutableLiveData<PreparePlayletInfoModel>()
    var getPlayletActorListResult = MutableLiveData<List<PlayletActorInfoModel>>()
    var getPlayletRoleListResult = MutableLiveData<List<PlayletRoleInfoModel>>()

    /**
     * These String results carry whatever the repository returns for actions that have no richer
     * model.
     */
    var playletActorLikeResult = MutableLiveData<String>()
    var playletBuyResult = MutableLiveData<PlayletBuy2InfoModel>()
    var orderDebrisBuyResult = MutableLiveData<String>()
    var orderDebrisSellResult = MutableLiveData<String>()
    var getMyProduceListResult = MutableLiveData<List<PreparePlayletInfoModel>>()
    var getNewMyProduceListResult = MutableLiveData<List<NewPreparePlayletInfoModel>>()

    var getHomeTycoonListResult = MutableLiveData<List<TycoonInfoModel>>()
    var homeTycoonCreateOrderResult = MutableLiveData<TycoonCreateOrderModel>()
    var homeTycoonOrderPayResult = MutableLiveData<String>()
    var qrcodeOrderStatusQueryResult = MutableLiveData<QrcodePayQueryResultModel>()

    var eventTrackingAddResult = MutableLiveData<String>()

    fun appLogin(req: AppLoginReq) {
        launchOnUI {
            repository.appLogin(req).fetchData(
                { appLoginResult.value = it },
            )
        }
    }

    fun activityAdd(type: Int) {
        launchOnUI {
            repository.activityAdd(type).fetchData(
                { activityAddResult.value = it },
            )
        }
    }

    fun eventTrackingAdd(req: EventTrackingAddReq) {
        launchOnUI {
            repository.eventTrackingAdd(req).fetchData(
                { eventTrackingAddResult.value = it },
            )
        }
    }

    fun getVersionInfo() {
        launchOnUI {
            repository.getVersionInfo().fetchData(
                { getVersionInfoResult.value = it }
            )
        }
    }

    fun getHomePlayletList() {
        launchOnUI {
            // Only a success lambda is passed, unlike getMyProduceList, which also passes an empty
            // second lambda.
            repository.getHomePlayletList().fetchData(
                { getPlayletListResult.value = it }
            )
        }
    }

    fun getHomePlayletListByID(req:PrePlayletListReq) {
        launchOnUI {
            repository.getHomePlayletListByID(req).fetchData(
                { getPlayletListResult.value = it }
            )
        }
    }

    fun getHomeBannerByID(req: PrePlayletBannerReq) {
        launchOnUI {
            repository.getHomePlayletBannerByID(req).fetchData(
                { getPlayletBannerResult.value = it },
                HomeBannerErrorHandler(this@HomeViewModel)
            )
        }
    }

    fun getHomeTabList() {
        launchOnUI {
            repository.getHomeTabList().fetchData(
                { getTabListResult.value = it }
            )
        }
    }

    fun getHomePlayletInfo(req:PlayletInfoReq) {
        launchOnUI {
            repository.getHomePlayletInfo(req).fetchData(
                { getPlayletInfoResult.value = it }
            )
        }
    }

    fun getPlayletActorList(req : PlayletInfoReq) {
        launchOnUI {
            repository.getHomePlayletActor(req).fetchData(
                { getPlayletActorListResult.value = it }
            )
        }
    }

    fun getPlayletRoleList(req : PlayletInfoReq) {
        launchOnUI {
            repository.getPlayletRoleList(req).fetchData(
                { getPlayletRoleListResult.value = it }
            )
        }
    }

    fun playletActorLike(req : PlayletInfoReq) {
        launchOnUI {
            repository.playletActorLike(req).fetchData(
                { playletActorLikeResult.value = it }
            )
        }
    }

    fun playletBuy(req : PlayletInfoReq) {
        // Called before the launch, so the spinner appears even if the request fails at once; the
        // paired handlers below are the only code here that sees both outcomes.
        showLoading()
        launchOnUI {
            // The success and error callbacks are separate objects holding this view model, so any
            // field update or hideLoading after a purchase happens inside them, not here.
            repository.playletBuy(req).fetchData(                PlayletBuySuccessCallback(this@HomeViewModel), PlayletBuyErrorCallback(this@HomeViewModel)
)
        }
    }

    fun orderDebrisBuy(req : DebrisOrderInfoReq) {
        showLoading()
        launchOnUI {
            // Follows the same pattern as playletBuy, with handlers specific to buying debris.
            repository.orderDebrisBuy(req).fetchData(                OrderDebrisBuySuccessHandler(this@HomeViewModel),
                OrderDebrisBuyErrorHandler(this@HomeViewModel))
        }
    }

    /**
     * Same loading pairing as the other order calls: every path through fetchData must call
     * hideLoading, or the spinner stays up after the request ends.
     */
    fun orderDebrisSell(req : DebrisSellInfoReq) {
        showLoading()
        launchOnUI {
            repository.orderDebrisSell(req).fetchData(
                OrderDebrisSellSuccessHandler(this@HomeViewModel),
                OrderDebrisSellErrorHandler(this@HomeViewModel)
            )
        }
    }

    fun getMyProduceList() {
        launchOnUI {
            // The empty second lambda drops any failure, so on error getMyProduceListResult keeps
            // its previous value and observers are not notified.
            repository.getMyProduceList().fetchData(
                { getMyProduceListResult.value = it },
                { })
        }
    }

    fun  getNewMyProduceList(req:NewPrePlayletListReq) {
        launchOnUI {
            // Fills a separate field from getMyProduceList because the request and the model type
            // differ.
            repository.getNewMyProduceList(req).fetchData(
                { getNewMyProduceListResult.value = it },
                { })
        }
    }


    //首页土豪榜
    fun getHomeTycoonList(req:TycoonInfoReq) {
        launchOnUI {
            // Like the other tycoon calls, failures go to an empty lambda, so the view sees no
            // change when a request fails.
            repository.homeTycoonList(req).fetchData({ getHomeTycoonListResult.value = it },{ })
        }
    }

    //首页土豪榜创建打赏订单
    fun homeTycoonCreateOrder(req:TycoonInfoReq) {
        launchOnUI {
            // The created order arrives in homeTycoonCreateOrderResult; homeTycoonOrderPay is a
            // separate call and is not chained here.
            repository.homeTycoonCreateOrder(req).fetchData({ homeTycoonCreateOrderResult.value = it },{ })
        }
    }

    //首页土豪榜支付
    fun homeTycoonOrderPay(req:TycoonInfoReq) {
        launchOnUI {
            repository.homeTycoonOrderPay(req).fetchData({ homeTycoonOrderPayResult.value = it },{ })
        }
    }

    //二维码支付状态查询
    fun qrcodeOrderStatusQuery(req: List<String>) {
        launchOnUI {
            // The list of strings goes to the repository unchanged, and a single result model
            // covers the whole list.
            repository.qrcodeOrderStatusQuery(req).fetchData({ qrcodeOrderStatusQueryResult.value = it })
        }
    }

}
