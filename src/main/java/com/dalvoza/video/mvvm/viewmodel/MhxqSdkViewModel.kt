/*
 * Connects screens to a single repository for playlet, wallet, recharge, ad-unlock and theatre
 * requests, and publishes each reply through its own LiveData field. Every public method follows
 * the same path: it starts work with launchOnUI, calls the matching repository method, and hands
 * fetchData (fetchCdnData for the CDN lookup) one or two lambdas. The first lambda stores the
 * reply in the method's field. Where a second lambda is given, it stores null instead. The only
 * shared state is the lazily built repository and the result fields, and no method depends on
 * another having run first.
 */
package com.dalvoza.video.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dalvoza.video.base.mvvm.BaseViewModel
import com.dalvoza.video.mvvm.model.AdConfigInfo
import com.dalvoza.video.mvvm.model.AddLookAdLogReq
import com.dalvoza.video.mvvm.model.BaseUrlModel
import com.dalvoza.video.mvvm.model.CsjPlayletUnlockEpisodeReq
import com.dalvoza.video.mvvm.model.DspLogInfoReq
import com.dalvoza.video.mvvm.model.GetAdUnlockVideoReq
import com.dalvoza.video.mvvm.model.GetBuyPlayletUrlReq
import com.dalvoza.video.mvvm.model.GetPlayletLogModel
import com.dalvoza.video.mvvm.model.GetSelfAdDetailModel
import com.dalvoza.video.mvvm.model.HoneyBuyPlayletReq
import com.dalvoza.video.mvvm.model.HoneyLogReq
import com.dalvoza.video.mvvm.model.PayForUnlockOrVipReq
import com.dalvoza.video.mvvm.model.PlayletActionReq
import com.dalvoza.video.mvvm.model.PlayletAdvertisingTypReq
import com.dalvoza.video.mvvm.model.PlayletAdvertisingTypeModel
import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel
import com.dalvoza.video.mvvm.model.PlayletDetailReq
import com.dalvoza.video.mvvm.model.PlayletListBean
import com.dalvoza.video.mvvm.model.PlayletListReq
import com.dalvoza.video.mvvm.model.PlayletRechargeListReq
import com.dalvoza.video.mvvm.model.PlayletRechargeModel
import com.dalvoza.video.mvvm.model.PlayletRechargeReq
import com.dalvoza.video.mvvm.model.PlayletSearchListBean
import com.dalvoza.video.mvvm.model.SaveAndGetPlayletLogReq
import com.dalvoza.video.mvvm.model.StarPushPlayletSearchReq
import com.dalvoza.video.mvvm.model.TheatrePlayletConfigModel
import com.dalvoza.video.mvvm.model.TheatreVipClassModel
import com.dalvoza.video.mvvm.model.TheatreVipPlayletConfigReq
import com.dalvoza.video.mvvm.model.TheatreVipPlayletUnlockReq
import com.dalvoza.video.mvvm.model.ThirdLoginBodyReq
import com.dalvoza.video.mvvm.model.TradeLogInfoModel
import com.dalvoza.video.mvvm.model.UnlockPlayletConfigBean
import com.dalvoza.video.mvvm.model.UnlockPlayletListModel
import com.dalvoza.video.mvvm.model.UserCashValueInfoBean
import com.dalvoza.video.mvvm.model.VideoHistoryCollectItemBean
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.model.WalletInfoBean
import com.dalvoza.video.mvvm.network.PublicResult
import com.dalvoza.video.storage.UserInfoBean

/**
 * Keeps no state besides the repository and the result fields, and never clears a field between
 * calls, so each field holds its last assigned value until the next assignment. Nothing here
 * tracks running requests, so two calls to the same method can overlap, and whichever lambda runs
 * last sets the field.
 */
class MhxqSdkViewModel : BaseViewModel() {

    /**
     * Built on the first request rather than at construction, so a view model that never issues a
     * request never creates a repository; the default lazy mode guards creation with a lock.
     */
    private val repository: MhxqSdkRepository by lazy {
        MhxqSdkRepository()
    }

    /**
     * The result fields are declared var, so an observer stays attached to the instance it
     * subscribed to, and assigning a new MutableLiveData to a field would leave that observer
     * receiving nothing. Because LiveData replays its current value, an observer that subscribes
     * after a reply has arrived receives that earlier reply at once.
     */
    var getBaseUrlResult: MutableLiveData<ArrayList<BaseUrlModel>> = MutableLiveData()
    /**
     * Receives null from sdkLogin's second lambda as well as a user object on success, so
     * observers must check for null.
     */
    var thirdLoginResult: MutableLiveData<UserInfoBean> = MutableLiveData()
    var getUserInfoResult: MutableLiveData<UserInfoBean> = MutableLiveData()
    /**
     * Only the success lambda of fetchCdnData writes here, so any other outcome leaves the
     * previous URL in place.
     */
    var getCdnUrlResult: MutableLiveData<String> = MutableLiveData()
    var getWalletInfoResult: MutableLiveData<WalletInfoBean> = MutableLiveData()
    var getPlayletDetailResult: MutableLiveData<PlayletDetailByIdModel> = MutableLiveData()
    var savePlayletLogResult: MutableLiveData<String> = MutableLiveData()
    var getPlayletLogResult: MutableLiveData<GetPlayletLogModel> = MutableLiveData()
    var getHoneyRechargeListResult: MutableLiveData<List<PlayletRechargeModel>> = MutableLiveData()
    var getVipRechargeListResult: MutableLiveData<List<PlayletRechargeModel>> = MutableLiveData()
    /**
     * Two methods write this field: honeyRecharge and mhxqHoneyRecharge. Only mhxqHoneyRecharge
     * ever sets it to null.
     */
    var honeyRechargeResult: MutableLiveData<String> = MutableLiveData()
    var vipRechargeResult: MutableLiveData<String> = MutableLiveData()
    var honeyBuyPlayletResult: MutableLiveData<String> = MutableLiveData()
    var getBuyPlayletUrlResult: MutableLiveData<VideoInfoModel> = MutableLiveData()
    var getPlayletSearchResult: MutableLiveData<PlayletSearchListBean> = MutableLiveData()
    var getPlayletSearchLogResult: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Holds the whole PublicResult rather than an unpacked payload, as getAdUnlockVideoResult
     * does.
     */
    var getPlayletSearchLogClearResult: MutableLiveData<PublicResult> = MutableLiveData()
    var honeyLogResult: MutableLiveData<TradeLogInfoModel> = MutableLiveData()
    var getUnlockPlayListResult: MutableLiveData<List<UnlockPlayletListModel>> = MutableLiveData()
    var csjPlayletUnlockEpisodeResult: MutableLiveData<List<Int>> = MutableLiveData()
    var csjPlayletWatchLogSaveResult: MutableLiveData<String> = MutableLiveData()
    var csjPlayletWatchCountSaveResult: MutableLiveData<String> = MutableLiveData()
    var csjPlayletWatchLogGetResult: MutableLiveData<ArrayList<VideoHistoryCollectItemBean>> = MutableLiveData()
    /**
     * Fed by the same repository call as csjPlayletCollectListResult, csjPlayletCollectList.
     * Keeping two fields lets a status check and a list screen observe separately without
     * overwriting each other.
     */
    var csjPlayletCollectStatusResult: MutableLiveData<ArrayList<VideoHistoryCollectItemBean>> = MutableLiveData()
    var csjPlayletActionResult: MutableLiveData<String> = MutableLiveData()
    var csjPlayletCollectListResult: MutableLiveData<ArrayList<VideoHistoryCollectItemBean>> = MutableLiveData()
    var getCashInfoResult: MutableLiveData<UserCashValueInfoBean> = MutableLiveData()
    var unlockPlayConfigResult: MutableLiveData<List<UnlockPlayletConfigBean>> = MutableLiveData()
    var unlockPlayResult: MutableLiveData<String> = MutableLiveData()
    var playletActionResult: MutableLiveData<String> = MutableLiveData()
    /**
     * Can be set to null by the second lambda in playletAdvertisingType.
     */
    var getAdvertisingResult: MutableLiveData<PlayletAdvertisingTypeModel> = MutableLiveData()
    var addLookAdLogResult: MutableLiveData<String> = MutableLiveData()

    //广告解锁视频
    var getAdUnlockVideoResult: MutableLiveData<PublicResult> = MutableLiveData()

    //广告解锁视频列表
    var getAdUnlockVideoListResult: MutableLiveData<PlayletDetailByIdModel> = MutableLiveData()
    /**
     * Set to null by getAdConfigInfo's second lambda, so observers must treat null as a possible
     * value.
     */
    var getAdConfigInfoResult: MutableLiveData<AdConfigInfo> = MutableLiveData()

    //获取自有广告信息
    var getSelfAdInfoResult: MutableLiveData<GetSelfAdDetailModel> = MutableLiveData()

    //dsp上报
    var dspLogInfoResult: MutableLiveData<String> = MutableLiveData()

    //剧场获取配置
    var getTheatreVipClassResult: MutableLiveData<List<TheatreVipClassModel>> = MutableLiveData()
    /**
     * Has the same PlayletListBean type as getPlayletHistoryListResult, but is a separate field,
     * so theatre listings and play history never overwrite each other.
     */
    var getTheatreVipPlayletResult: MutableLiveData<PlayletListBean> = MutableLiveData()
    /**
     * Filled by getMhxqTheatreVipPlayletConfig, which takes a TheatreVipPlayletConfigReq and
     * passes only a success lambda.
     */
    var getMhxqTheatreVipPlayletConfigResult: MutableLiveData<List<TheatrePlayletConfigModel>> = MutableLiveData()

    //剧场解锁
    var mhxqTheatreVipPlayletUnlockResult: MutableLiveData<String> = MutableLiveData()

    //剧场续费VIP
    var mhxqTheatreVipPlayletVipUnlockResult: MutableLiveData<String> = MutableLiveData()

    //播放历史
    var getPlayletHistoryListResult: MutableLiveData<PlayletListBean> = MutableLiveData()

    /**
     * Passes fetchData only a success lambda, so the field is written only when that lambda runs;
     * most methods below follow the same single-lambda pattern.
     */
    fun getBaseUrl() {
        launchOnUI {
            // Assigning value rather than calling postValue requires the lambda to run on the main
            // thread, because LiveData's setValue throws when called from any other thread.
            repository.getBaseUrl().fetchData({ getBaseUrlResult.value = it })
        }
    }

    /**
     * The second lambda sets thirdLoginResult to null, so one observer sees both outcomes and must
     * separate them with a null check.
     */
    fun sdkLogin(req: ThirdLoginBodyReq) {
        launchOnUI {
            repository.sdkLogin(req)
                .fetchData(
                    { thirdLoginResult.value = it },
                    { thirdLoginResult.value = null }
                )
        }
    }

    fun getUserInfo() {
        launchOnUI {
            repository.getUserInfo()
                .fetchData({ getUserInfoResult.value = it })
        }
    }

    /**
     * Uses fetchCdnData instead of fetchData, and its second lambda is empty, so the only visible
     * effect is a new value in getCdnUrlResult.
     */
    fun getCdnUrl() {
        launchOnUI {
            repository.getCdnUrl()
                .fetchCdnData(
                    { getCdnUrlResult.value = it },
                    { }
                )
        }
    }

    fun getPlayletDetail(req: PlayletDetailReq) {
        launchOnUI {
            repository.getPlayletDetail(req)
                .fetchData(
                    { getPlayletDetailResult.value = it }
                )
        }
    }

    fun savePlayletLog(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            repository.savePlayletLog(req)
                .fetchData(
                    { savePlayletLogResult.value = it }
                )
        }
    }

    fun getPlayletLog(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            repository.getPlayletLog(req)
                .fetchData(
                    { getPlayletLogResult.value = it }
                )
        }
    }


    fun getHoneyRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            repository.getHoneyRechargeList(req)
                .fetchData(
                    { getHoneyRechargeListResult.value = it }
                )
        }
    }

    fun getVipRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            repository.getVipRechargeList(req)
                .fetchData(
                    { getVipRechargeListResult.value = it }
                )
        }
    }

    /**
     * Writes to the same honeyRechargeResult field as mhxqHoneyRecharge, but passes no second
     * lambda, so this path never stores null.
     */
    fun honeyRecharge(req: PlayletRechargeReq) {
        launchOnUI {
            repository.honeyRecharge(req)
                .fetchData(
                    { honeyRechargeResult.value = it }
                )
        }
    }

    fun vipRecharge(req: PlayletRechargeReq) {
        launchOnUI {
            repository.vipRecharge(req)
                .fetchData(
                    { vipRechargeResult.value = it }
                )
        }
    }

    fun honeyBuyPlaylet(req: HoneyBuyPlayletReq) {
        launchOnUI {
            repository.honeyBuyPlaylet(req)
                .fetchData(
                    { honeyBuyPlayletResult.value = it }
                )
        }
    }

    fun getBuyPlayletUrl(req: GetBuyPlayletUrlReq) {
        launchOnUI {
            repository.getBuyPlayletUrl(req)
                .fetchData(
                    { getBuyPlayletUrlResult.value = it }
                )
        }
    }

    /**
     * Passes only a success lambda, so getWalletInfoResult keeps its previous wallet until that
     * lambda runs.
     */
    fun getWallet() {
        launchOnUI {
            repository.getWallet()
                .fetchData(
                    { getWalletInfoResult.value = it }
                )
        }
    }

    fun playletSearch(req: StarPushPlayletSearchReq) {
        launchOnUI {
            repository.playletSearch(req)
                .fetchData(
                    { getPlayletSearchResult.value = it }
                )
        }
    }


    fun getPlayletSearchLog() {
        launchOnUI {
            repository.getPlayletSearchLog()
                .fetchData(
                    { getPlayletSearchLogResult.value = it }
                )
        }
    }

    /**
     * Its result goes to getPlayletSearchLogClearResult as a raw PublicResult, so callers check
     * the outcome from that object rather than from a typed payload.
     */
    fun playletSearchLogClear() {
        launchOnUI {
            repository.playletSearchLogClear()
                .fetchData(
                    { getPlayletSearchLogClearResult.value = it }
                )
        }
    }

    fun tradeLog(req :HoneyLogReq) {
        launchOnUI {
            repository.tradeLog(req)
                .fetchData(
                    { honeyLogResult.value = it }
                )
        }
    }

    fun playletAction(req: PlayletActionReq) {
        launchOnUI {
            repository.playletAction(req)
                .fetchData(
                    { playletActionResult.value = it }
                )
        }
    }

    /**
     * 根据剧集id获取广告类型
     * */
    fun playletAdvertisingType(req: PlayletAdvertisingTypReq) {
        // Runs synchronously before the coroutine is launched, so the loading indicator appears
        // before the request starts. Unlike the single-lambda methods, this one also stores null
        // through its second lambda.
        showLoading()
        launchOnUI {
            repository.playletAdvertisingType(req)
                .fetchData(
                    { getAdvertisingResult.value = it },
                    { getAdvertisingResult.value = null }
                )
        }
    }

    /**
     * 添加观看广告记录
     * */
    fun addLookAdLog(req: AddLookAdLogReq) {
        // Both lambdas write addLookAdLogResult, one with the reply and one with null, so
        // observers get a signal in both cases.
        launchOnUI {
            repository.addLookAdLog(req)
                .fetchData(
                    { addLookAdLogResult.value = it },
                    { addLookAdLogResult.value = null }
                )
        }
    }

    /**
     * 广告解锁视频
     * */
    fun adUnlockVideo(req: GetAdUnlockVideoReq) {
        // Takes the same GetAdUnlockVideoReq as getAdUnlockVideo but calls a different repository
        // method and fills a different field, getAdUnlockVideoResult, which holds a PublicResult.
        launchOnUI {
            repository.adUnlockVideo(req)
                .fetchData(
                    { getAdUnlockVideoResult.value = it },
                    { getAdUnlockVideoResult.value = null }
                )
        }
    }

    /**
     * 广告解锁视频
     * */
    fun getAdUnlockVideo(req: GetAdUnlockVideoReq) {
        // The reply has the same PlayletDetailByIdModel type as getPlayletDetail's, but it lands
        // in getAdUnlockVideoListResult, so the two detail views stay independent. Null is written
        // by the second lambda.
        launchOnUI {
            repository.getAdUnlockVideo(req)
                .fetchData(
                    { getAdUnlockVideoListResult.value = it },
                    { getAdUnlockVideoListResult.value = null }
                )
        }
    }

    /**
     * 获取广告配置
     * */
    fun getAdConfigInfo() {
        // Null from the second lambda lets observers tell that no ad configuration was stored.
        launchOnUI {
            repository.getAdConfigInfo()
                .fetchData(
                    { getAdConfigInfoResult.value = it },
                    { getAdConfigInfoResult.value = null }
                )
        }
    }

    /**
     * 获取自有广告配置
     * */
    fun getSelfAdInfo() {
        launchOnUI {
            repository.getSelfAdInfo()
                .fetchData(
                    { getSelfAdInfoResult.value = it }
                )
        }
    }

    /**
     * dsp上报
     */
    fun dspLogInfo(req: DspLogInfoReq) {
        launchOnUI {
            repository.dspLogInfo(req)
                .fetchData(
                    { dspLogInfoResult.value = it }
                )
        }
    }

    //剧场
    /**
     * 剧场: 解锁剧集
     * */
    fun csjPlayletUnlockEpisode(req: CsjPlayletUnlockEpisodeReq) {
        // The reply is a List<Int> stored in csjPlayletUnlockEpisodeResult.
        launchOnUI {
            repository.csjPlayletUnlockEpisode(req)
                .fetchData(
                    { csjPlayletUnlockEpisodeResult.value = it }
                )
        }
    }

    /**
     * 剧场: 保存观看记录
     */
    fun csjPlayletWatchLogSave(req: SaveAndGetPlayletLogReq) {
        // Calls saveCsjPlayletLog, while csjPlayletWatchCountSave calls saveCsjPlayletWatchCount.
        // Both take the same SaveAndGetPlayletLogReq but write separate fields.
        launchOnUI {
            repository.saveCsjPlayletLog(req)
                .fetchData(
                    { csjPlayletWatchLogSaveResult.value = it }
                )
        }
    }

    /**
     * 剧场: 保存观看次数
     */
    fun csjPlayletWatchCountSave(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            repository.saveCsjPlayletWatchCount(req)
                .fetchData(
                    { csjPlayletWatchCountSaveResult.value = it }
                )
        }
    }

    /**
     * 剧场: 获取观看记录
     */
    fun csjPlayletWatchLogGet(req: SaveAndGetPlayletLogReq) {
        launchOnUI {
            repository.getCsjPlayletLog(req)
                .fetchData(
                    { csjPlayletWatchLogGetResult.value = it }
                )
        }
    }

    /**
     * 剧场: 获取收藏状态
     */
    fun csjPlayletCollectStatus(req: PlayletActionReq) {
        // Makes the same repository call, with the same request type, as csjPlayletCollectList.
        // The two methods differ only in the field that receives the list.
        launchOnUI {
            repository.csjPlayletCollectList(req)
                .fetchData(
                    { csjPlayletCollectStatusResult.value = it }
                )
        }
    }

    /**
     * 剧场： 收藏
     */
    fun csjPlayletAction(req: PlayletActionReq) {
        // Its result is stored in csjPlayletActionResult, separate from playletActionResult, which
        // playletAction fills through a different repository call with the same PlayletActionReq
        // type.
        launchOnUI {
            repository.csjPlayletAction(req)
                .fetchData(
                    { csjPlayletActionResult.value = it }
                )
        }
    }

    /**
     * 剧场: 获取收藏列表
     */
    fun csjPlayletCollectList(req: PlayletActionReq) {
        launchOnUI {
            repository.csjPlayletCollectList(req)
                .fetchData(
                    { csjPlayletCollectListResult.value = it }
                )
        }
    }


    /**
     * 查询用户的乐豆信息
     * */
    fun getCashInfo() {
        launchOnUI {
            repository.getCashInfo()
                .fetchData(
                    { getCashInfoResult.value = it }
                )
        }
    }

    /**
     * 获取乐豆配置
     * */

    fun unlockPlayConfig() {
        launchOnUI {
            repository.unlockPlayConfig()
                .fetchData(
                    { unlockPlayConfigResult.value = it }
                )
        }
    }

    /**
     * 乐豆解锁
     * */
    fun unlockPlay(req: PayForUnlockOrVipReq) {
        launchOnUI {
            repository.unlockPlay(req)
                .fetchData(
                    { unlockPlayResult.value = it }
                )
        }
    }

    /**
     * 获取播放历史列表
     * */
    fun getMhxqPlayletHistoryList(req: PlayletListReq) {
        // Stores the list in getPlayletHistoryListResult, which shares its PlayletListBean type
        // with getTheatreVipPlayletResult.
        launchOnUI {
            repository.getMhxqPlayletHistoryList(req)
                .fetchData(
                    { getPlayletHistoryListResult.value = it }
                )
        }
    }


    /**
     * 获取剧场专区分类
     * */
    fun getMhxqTheatreVipClass() {
        launchOnUI {
            repository.getMhxqTheatreVipClass()
                .fetchData(
                    { getTheatreVipClassResult.value = it }
                )
        }
    }

    /**
     * 获取剧场配置列表
     */

    fun getMhxqTheatreVipPlaylet(req: StarPushPlayletSearchReq) {
        // Reuses StarPushPlayletSearchReq, the same request type as playletSearch, but its reply
        // goes to getTheatreVipPlayletResult as a PlayletListBean rather than a
        // PlayletSearchListBean.
        launchOnUI {
            repository.getMhxqTheatreVipPlaylet(req)
                .fetchData(
                    { getTheatreVipPlayletResult.value = it }
                )
        }
    }

    /**
     * 获取剧场配置
     * */
    fun getMhxqTheatreVipPlayletConfig(req: TheatreVipPlayletConfigReq) {
        launchOnUI {
            repository.getMhxqTheatreVipPlayletConfig(req)
                .fetchData(
                    { getMhxqTheatreVipPlayletConfigResult.value = it }
                )
        }
    }

    /**
     * 剧场解锁
     * */
    fun mhxqTheatreVipPlayletUnlock(req: TheatreVipPlayletUnlockReq) {
        // The loading indicator is shown before the coroutine starts, and the second lambda stores
        // null in mhxqTheatreVipPlayletUnlockResult.
        showLoading()
        launchOnUI {
            repository.mhxqTheatreVipPlayletUnlock(req)
                .fetchData(
                    { mhxqTheatreVipPlayletUnlockResult.value = it },
                    { mhxqTheatreVipPlayletUnlockResult.value = null }
                )
        }
    }


    /**
     * 剧场续费vip
     * */
    fun mhxqTheatreVipPlayletVipRecharge(req: PlayletRechargeReq) {
        // Its reply goes to mhxqTheatreVipPlayletVipUnlockResult, a field whose name says unlock
        // even though it carries the VIP recharge result. The second lambda stores null there.
        showLoading()
        launchOnUI {
            repository.mhxqTheatreVipPlayletVipRecharge(req)
                .fetchData(
                    { mhxqTheatreVipPlayletVipUnlockResult.value = it },
                    { mhxqTheatreVipPlayletVipUnlockResult.value = null }
                )
        }
    }

    /**
     * 剧场充值蜜豆
     * */
    fun  mhxqHoneyRecharge(req: PlayletRechargeReq){
        // Shares honeyRechargeResult with honeyRecharge, so an observer of that field cannot tell
        // which method produced a value. A null value can only come from this method's second
        // lambda.
        showLoading()
        launchOnUI {
            repository.mhxqHoneyRecharge(req)
                .fetchData(
                    { honeyRechargeResult.value = it },
                    { honeyRechargeResult.value = null }
                )
        }
    }

}
