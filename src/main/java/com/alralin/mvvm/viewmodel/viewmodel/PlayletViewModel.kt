/*
 * Turns playlet server calls into LiveData updates for the UI. Each public method starts a
 * coroutine with launchOnUI and calls the matching method on a lazily built PlayletRepository. It
 * then passes fetchData, or fetchCdnData, a lambda that writes the result into one field. Screens
 * observe those fields and start loads by calling the methods; no method returns a value or reads
 * another method's state. Many methods come in pairs, a plain one and an Mhxq one, that call
 * different repository methods but write the same field. Some calls also pass a second lambda that
 * writes null, so observers of those fields must accept null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.request.AddLookAdLogReq
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.GetAdUnlockVideoReq
import com.alralin.mvvm.model.request.GetBuyPlayletUrlReq
import com.alralin.mvvm.model.request.HoneyBuyPlayletReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.PlayletAdvertisingTypReq
import com.alralin.mvvm.model.request.PlayletDetailReq
import com.alralin.mvvm.model.request.PlayletListReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.PrePlayletDetailReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.request.StarPushPlayletSearchReq
import com.alralin.mvvm.model.request.TheatreVipPlayletConfigReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.request.TheatreVipPlayletUnlockReq
import com.alralin.mvvm.model.request.ThirdLoginBodyReq
import com.alralin.mvvm.model.response.GetPlayletLogModel
import com.alralin.mvvm.model.response.PlayletAdvertisingTypeModel
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.PlayletSearchListBean
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.SubPlayletDetailByIdModel
import com.alralin.mvvm.model.response.TheatrePlayletConfigModel
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.model.response.UserInfoBean
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.viewmodel.repository.PlayletRepository

/**
 * Every instance owns its repository and its result fields, and nothing here is static. Two
 * screens holding different instances never see each other's results.
 */
class PlayletViewModel : BaseViewModel() {

    /**
     * Created on the first call to any method, then reused by every later call from this instance.
     */
    private val repository by lazy { PlayletRepository() }

    /**
     * Every result field is a var. Observers attach to the object the field holds at that moment,
     * so putting a new MutableLiveData into a field afterwards would leave them listening to the
     * old one. Every method here only sets .value.
     */
    var getUserInfoResult = MutableLiveData<UserInfo>()

    /**
     * Written only by getCdnUrl's first lambda. Its second lambda is empty, so that path leaves
     * the last value in place.
     */
    var getCdnUrlResult = MutableLiveData<String>()

    /**
     * Written only by getMhxqCdnUrl, with the same empty second lambda as getCdnUrl.
     */
    var getMhxqCdnUrlResult = MutableLiveData<String>()

    /**
     * Shared by getWallet and getMhxqWallet, so the value is whichever wallet response was written
     * last.
     */
    var getWalletInfoResult = MutableLiveData<WalletInfoBean>()

    /**
     * Shared by getPlayletDetail and getMhxqPlayletDetail. If both are called, the response whose
     * lambda runs last wins, whichever endpoint it came from.
     */
    var getPlayletDetailResult = MutableLiveData<PlayletDetailByIdModel>()

    var getSubPlayletDetailResult = MutableLiveData<SubPlayletDetailByIdModel>()

    /**
     * Shared by savePlayletLog and saveMhxqPlayletLog.
     */
    var savePlayletLogResult = MutableLiveData<String>()

    /**
     * Shared by getPlayletLog and getMhxqPlayletLog.
     */
    var getPlayletLogResult = MutableLiveData<GetPlayletLogModel>()

    var getHoneyRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()

    var getVipRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()

    /**
     * Written by honeyRecharge and mhxqHoneyRecharge, whose second lambdas set it to null, so
     * observers must handle null.
     */
    var honeyRechargeResult = MutableLiveData<String>()

    var vipRechargeResult = MutableLiveData<String>()

    var honeyBuyPlayletResult = MutableLiveData<String>()

    var getBuyPlayletUrlResult = MutableLiveData<VideoInfoModel>()

    /**
     * Shared by playletAction and mhxqPlayletAction.
     */
    var playletActionResult = MutableLiveData<String>()

    /**
     * Shared by getPlayletHistoryList and getMhxqPlayletHistoryList.
     */
    var getPlayletHistoryListResult = MutableLiveData<PlayletListBean>()

    var getPlayletSearchResult = MutableLiveData<PlayletSearchListBean>()

    var getPlayletSearchLogResult = MutableLiveData<List<String>>()

    var getPlayletSearchLogClearResult = MutableLiveData<PublicResult>()

    /**
     * Can receive null from getHomePlayletRandom's second lambda, which sets null where a list is
     * expected.
     */
    var getHomePlayletRandomResult = MutableLiveData<List<PlayletInfoModel>>()

    /**
     * Shared by playletAdvertisingType and mhxqPlayletAdvertisingType.
     */
    var getAdvertisingResult = MutableLiveData<PlayletAdvertisingTypeModel>()

    /**
     * Can be set to null by the second lambda of addLookAdLog or addMhxqLookAdLog.
     */
    var addLookAdLogResult = MutableLiveData<String>()

    /**
     * Holds a PublicResult from adUnlockVideo or adMhxqUnlockVideo. Keep it apart from
     * getAdUnlockVideoListResult below, which holds a detail model.
     */
    var getAdUnlockVideoResult = MutableLiveData<PublicResult>()

    /**
     * Holds a PlayletDetailByIdModel from getAdUnlockVideo or getMhxqAdUnlockVideo. Both methods'
     * second lambdas can set it to null.
     */
    var getAdUnlockVideoListResult = MutableLiveData<PlayletDetailByIdModel>()

    /**
     * Shared by getTheatreVipClass and getMhxqTheatreVipClass.
     */
    var getTheatreVipClassResult = MutableLiveData<List<TheatreVipClassModel>>()

    /**
     * Shared by getTheatreVipPlaylet and getMhxqTheatreVipPlaylet.
     */
    var getTheatreVipPlayletResult = MutableLiveData<PlayletListBean>()

    var activityAddResult = MutableLiveData<PublicResult>()

    var welfareWatchVideoRewardCoinResult = MutableLiveData<String>()

    var eventTrackingAddResult = MutableLiveData<String>()

    var getMhxqTheatreVipPlayletConfigResult = MutableLiveData<List<TheatrePlayletConfigModel>>()

    var mhxqTheatreVipPlayletUnlockResult = MutableLiveData<String>()

    /**
     * Written only by mhxqTheatreVipPlayletVipRecharge, which takes a PlayletRechargeReq. Either
     * of its lambdas may write here, the second one writing null.
     */
    var mhxqTheatreVipPlayletVipUnlockResult = MutableLiveData<String>()

    /**
     * Filled only by sdkLogin's first lambda. Its second lambda is empty, so this field is never
     * cleared here.
     */
    var thirdLoginResult = MutableLiveData<UserInfoBean>()

    /**
     * Publishes the storage UserInfo type, not the UserInfoBean that thirdLoginResult carries.
     * Only a result lambda is passed.
     */
    fun getUserInfo() {
        launchOnUI {
            repository.getUserInfo().fetchData({ getUserInfoResult.value = it })
        }
    }

    fun eventTrackingAdd(req: EventTrackingAddReq) {
        launchOnUI {
            repository.eventTrackingAdd(req)
                .fetchData({ eventTrackingAddResult.value = it })
        }
    }


    /**
     * Uses fetchCdnData rather than fetchData. The empty second lambda means observers only ever
     * receive what the first lambda delivers.
     */
    fun getCdnUrl() {
        launchOnUI {
            repository.getCdnUrl()
                .fetchCdnData({ getCdnUrlResult.value = it }, { })
        }
    }

    fun getMhxqCdnUrl() {
        launchOnUI {
            repository.getMhxqCdnUrl()
                .fetchCdnData({ getMhxqCdnUrlResult.value = it }, { })
        }
    }

    /**
     * The second lambda sets null, so an observer can tell that branch apart from a real list,
     * empty or not.
     */
    fun getHomePlayletRandom(req: PlayletRandomReq) {
        launchOnUI {
            repository.getHomePlayletRandom(req)
                .fetchData({ getHomePlayletRandomResult.value = it }, { getHomePlayletRandomResult.value = null })
        }
    }

    /**
     * Writes the same field as getMhxqPlayletDetail. An observer attached for one will also react
     * to the other.
     */
    fun getPlayletDetail(req: PlayletDetailReq) {
        launchOnUI {
            repository.getPlayletDetail(req)
                .fetchData({ getPlayletDetailResult.value = it })
        }
    }

    fun getMhxqPlayletDetail(req: PlayletDetailReq) {
        launchOnUI {
            repository.getMhxqPlayletDetail(req)
                .fetchData({ getPlayletDetailResult.value = it })
        }
    }

    fun getSubscribePlayletDetail(req: PrePlayletDetailReq) {
        launchOnUI {
            repository.getSubscribePlayletDetail(req)
                .fetchData({ getSubPlayletDetailResult.value = it })
        }
    }

    fun savePlayletLog(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            repository.savePlayletLog(req)
                .fetchData({ savePlayletLogResult.value = it })
        }
    }

    fun saveMhxqPlayletLog(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            repository.saveMhxqPlayletLog(req)
                .fetchData({ savePlayletLogResult.value = it })
        }
    }

    fun getPlayletLog(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            repository.getPlayletLog(req)
                .fetchData({ getPlayletLogResult.value = it })
        }
    }

    fun getMhxqPlayletLog(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            repository.getMhxqPlayletLog(req)
                .fetchData({ getPlayletLogResult.value = it })
        }
    }

    fun getHoneyRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            repository.getHoneyRechargeList(req)
                .fetchData({ getHoneyRechargeListResult.value = it })
        }
    }

    fun getVipRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            repository.getVipRechargeList(req)
                .fetchData({ getVipRechargeListResult.value = it })
        }
    }

    /**
     * showLoading runs synchronously before the coroutine is launched, so the indicator is
     * requested before the request is made. The second lambda writes null so observers receive a
     * value on that path too.
     */
    fun honeyRecharge(req: PlayletRechargeReq) {
        showLoading()
        launchOnUI {
            repository.honeyRecharge(req)
                .fetchData({ honeyRechargeResult.value = it }, { honeyRechargeResult.value = null })
        }
    }

    /**
     * Same loading and null handling as honeyRecharge, but it calls the Mhxq repository method and
     * writes the same field.
     */
    fun mhxqHoneyRecharge(req: PlayletRechargeReq) {
        showLoading()
        launchOnUI {
            repository.mhxqHoneyRecharge(req)
                .fetchData({ honeyRechargeResult.value = it }, { honeyRechargeResult.value = null })
        }
    }

    /**
     * Unlike honeyRecharge, this calls no showLoading and passes no second lambda, so only the
     * first lambda writes vipRechargeResult.
     */
    fun vipRecharge(req: PlayletRechargeReq) {
        launchOnUI {
            repository.vipRecharge(req)
                .fetchData({ vipRechargeResult.value = it })
        }
    }

    /**
     * Shares honeyBuyPlayletResult with mhxqHoneyBuyPlaylet.
     */
    fun honeyBuyPlaylet(req: HoneyBuyPlayletReq) {
        launchOnUI {
            repository.honeyBuyPlaylet(req)
                .fetchData({ honeyBuyPlayletResult.value = it })
        }
    }

    fun mhxqHoneyBuyPlaylet(req: HoneyBuyPlayletReq) {
        launchOnUI {
            repository.mhxqHoneyBuyPlaylet(req)
                .fetchData({ honeyBuyPlayletResult.value = it })
        }
    }

    /**
     * Writes a VideoInfoModel, which is the only use of that type in this class.
     */
    fun getBuyPlayletUrl(req: GetBuyPlayletUrlReq) {
        launchOnUI {
            repository.getBuyPlayletUrl(req)
                .fetchData({ getBuyPlayletUrlResult.value = it })
        }
    }

    fun getWallet() {
        launchOnUI {
            repository.getWallet()
                .fetchData({ getWalletInfoResult.value = it })
        }
    }

    fun getMhxqWallet() {
        launchOnUI {
            repository.getMhxqWallet()
                .fetchData({ getWalletInfoResult.value = it })
        }
    }

    fun playletAction(req: PlayletActionReq) {
        launchOnUI {
            repository.playletAction(req)
                .fetchData({ playletActionResult.value = it })
        }
    }

    fun mhxqPlayletAction(req: PlayletActionReq) {
        launchOnUI {
            repository.mhxqPlayletAction(req)
                .fetchData({ playletActionResult.value = it })
        }
    }

    fun getPlayletHistoryList(req: PlayletListReq) {
        launchOnUI {
            repository.getPlayletHistoryList(req)
                .fetchData({ getPlayletHistoryListResult.value = it })
        }
    }

    fun getMhxqPlayletHistoryList(req: PlayletListReq) {
        launchOnUI {
            repository.getMhxqPlayletHistoryList(req)
                .fetchData({ getPlayletHistoryListResult.value = it })
        }
    }

    /**
     * The search log in getPlayletSearchLogResult is not refreshed here; it changes only when
     * getPlayletSearchLog is called.
     */
    fun playletSearch(req: StarPushPlayletSearchReq) {
        launchOnUI {
            repository.playletSearch(req)
                .fetchData({ getPlayletSearchResult.value = it })
        }
    }

    fun getPlayletSearchLog() {
        launchOnUI {
            repository.getPlayletSearchLog()
                .fetchData({ getPlayletSearchLogResult.value = it })
        }
    }

    /**
     * Writes only getPlayletSearchLogClearResult. The observed search log keeps its old list until
     * getPlayletSearchLog is called again.
     */
    fun playletSearchLogClear() {
        launchOnUI {
            repository.playletSearchLogClear()
                .fetchData({ getPlayletSearchLogClearResult.value = it })
        }
    }

    fun playletAdvertisingType(req: PlayletAdvertisingTypReq) {
        launchOnUI {
            repository.playletAdvertisingType(req)
                .fetchData(
                    { getAdvertisingResult.value = it }
                )
        }
    }

    fun mhxqPlayletAdvertisingType(req: PlayletAdvertisingTypReq) {
        launchOnUI {
            repository.mhxqPlayletAdvertisingType(req)
                .fetchData(
                    { getAdvertisingResult.value = it }
                )
        }
    }

    /**
     * The second lambda writes null, so an observer sees a value from either lambda.
     */
    fun addLookAdLog(req: AddLookAdLogReq) {
        launchOnUI {
            repository.addLookAdLog(req)
                .fetchData({ addLookAdLogResult.value = it }, { addLookAdLogResult.value = null })
        }
    }

    fun addMhxqLookAdLog(req: AddLookAdLogReq) {
        launchOnUI {
            repository.addMhxqLookAdLog(req)
                .fetchData({ addLookAdLogResult.value = it }, { addLookAdLogResult.value = null })
        }
    }

    /**
     * Writes getAdUnlockVideoResult, not the list field that getAdUnlockVideo writes, despite the
     * similar names.
     */
    fun adUnlockVideo(req: GetAdUnlockVideoReq) {
        launchOnUI {
            repository.adUnlockVideo(req)
                .fetchData({ getAdUnlockVideoResult.value = it }, { getAdUnlockVideoResult.value = null })
        }
    }

    fun adMhxqUnlockVideo(req: GetAdUnlockVideoReq) {
        launchOnUI {
            repository.adMhxqUnlockVideo(req)
                .fetchData({ getAdUnlockVideoResult.value = it }, { getAdUnlockVideoResult.value = null })
        }
    }

    /**
     * Writes getAdUnlockVideoListResult. Its second lambda writes null.
     */
    fun getAdUnlockVideo(req: GetAdUnlockVideoReq) {
        launchOnUI {
            repository.getAdUnlockVideo(req)
                .fetchData({ getAdUnlockVideoListResult.value = it }, { getAdUnlockVideoListResult.value = null })
        }
    }

    fun getMhxqAdUnlockVideo(req: GetAdUnlockVideoReq) {
        launchOnUI {
            repository.getMhxqAdUnlockVideo(req)
                .fetchData({ getAdUnlockVideoListResult.value = it }, { getAdUnlockVideoListResult.value = null })
        }
    }

    /**
     * Takes no request argument. The Mhxq variant writes the same field.
     */
    fun getTheatreVipClass() {
        launchOnUI {
            repository.getTheatreVipClass()
                .fetchData(
                    { getTheatreVipClassResult.value = it }
                )
        }
    }

    fun getMhxqTheatreVipClass() {
        launchOnUI {
            repository.getMhxqTheatreVipClass()
                .fetchData(
                    { getTheatreVipClassResult.value = it }
                )
        }
    }

    fun getTheatreVipPlaylet(req: TheatreVipPlayletReq) {
        launchOnUI {
            repository.getTheatreVipPlaylet(req)
                .fetchData({ getTheatreVipPlayletResult.value = it })
        }
    }

    fun getMhxqTheatreVipPlaylet(req: TheatreVipPlayletReq) {
        launchOnUI {
            repository.getMhxqTheatreVipPlaylet(req)
                .fetchData({ getTheatreVipPlayletResult.value = it })
        }
    }

    /**
     * Has no plain counterpart; only the Mhxq repository method is called.
     */
    fun getMhxqTheatreVipPlayletConfig(req: TheatreVipPlayletConfigReq) {
        launchOnUI {
            repository.getMhxqTheatreVipPlayletConfig(req)
                .fetchData({ getMhxqTheatreVipPlayletConfigResult.value = it })
        }
    }

    /**
     * Requests loading before launching, like honeyRecharge. Either lambda writes
     * mhxqTheatreVipPlayletUnlockResult, the second one with null.
     */
    fun mhxqTheatreVipPlayletUnlock(req: TheatreVipPlayletUnlockReq) {
        showLoading()
        launchOnUI {
            repository.mhxqTheatreVipPlayletUnlock(req)
                .fetchData({ mhxqTheatreVipPlayletUnlockResult.value = it }, { mhxqTheatreVipPlayletUnlockResult.value = null })
        }
    }

    /**
     * Calls the VIP recharge method but publishes into mhxqTheatreVipPlayletVipUnlockResult.
     * Observe that field for its outcome.
     */
    fun mhxqTheatreVipPlayletVipRecharge(req: PlayletRechargeReq) {
        showLoading()
        launchOnUI {
            repository.mhxqTheatreVipPlayletVipRecharge(req)
                .fetchData(
                    {
                        mhxqTheatreVipPlayletVipUnlockResult.value = it
                    }, { mhxqTheatreVipPlayletVipUnlockResult.value = null }
                )
        }
    }

    /**
     * The Int is passed straight to the repository without any check here, and any returned
     * PublicResult goes to activityAddResult.
     */
    fun activityAdd(type: Int) {
        launchOnUI {
            repository.activityAdd(type)
                .fetchData(
                    { activityAddResult.value = it }
                )
        }
    }

    //第三方登录
    fun sdkLogin(req: ThirdLoginBodyReq) {
        // thirdLoginResult receives only the first lambda's value; the empty second lambda writes
        // nothing.
        launchOnUI {
            repository.sdkLogin(req)
                .fetchData(
                    { thirdLoginResult.value = it }, { }
                )
        }
    }

    /**
     * Takes no arguments, and the first lambda is the only writer of
     * welfareWatchVideoRewardCoinResult.
     */
    fun welfareCenterWatchVideoRewardCoin() {
        launchOnUI {
            repository.welfareCenterWatchVideoRewardCoin()
                .fetchData(
                    {
                        welfareWatchVideoRewardCoinResult.value = it
                    }
                )
        }
    }
}
