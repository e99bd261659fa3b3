/*
 * Gives screens a single ViewModel for the app's network features, such as login and verification
 * codes, user profile, points and VIP exchange, playlet unlocking and lists, ads, CDN addresses,
 * sharing and event reporting. Each public method starts a coroutine with launchOnUI, calls the
 * matching suspend method on one shared MhxqRepository, and hands the response to fetchData or
 * fetchCdnData. The callback then stores the payload in that feature's MutableLiveData, which the
 * UI observes. Methods are independent and need no calling order. Calls that share a LiveData
 * overwrite each other, and the one that finishes last sets the observed value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.request.AddSpeechVoiceVideoJiFenReq
import com.alralin.mvvm.model.request.AgreementConfigReq
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.DspLogInfoReq
import com.alralin.mvvm.model.request.ApplyWithdrawReq
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.GetVideoJiFenReq
import com.alralin.mvvm.model.request.IntegralForPlayletReq
import com.alralin.mvvm.model.request.IntegralForVipConfigReq
import com.alralin.mvvm.model.request.IntegralForVipReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.UpdateLocationInfoReq
import com.alralin.mvvm.model.request.UpdateNicknameReq
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import com.alralin.mvvm.model.response.AdConfigInfo
import com.alralin.mvvm.model.response.AgreementConfigModel
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.model.response.GetSelfAdDetailModel
import com.alralin.mvvm.model.response.GetVideoJiFen
import com.alralin.mvvm.model.response.IntegralForVipConfigBean
import com.alralin.mvvm.model.response.IntegralForVipInfoModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.MentorWxModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.model.response.SpeechVoiceCountBean
import com.alralin.mvvm.model.response.UnlockPlayletConfigBean
import com.alralin.mvvm.model.response.UnlockPlayletListModel
import com.alralin.mvvm.model.response.UpdateAvatarBean
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.VideoHistoryCollectBean
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.model.response.WithdrawPrizeBean
import com.alralin.mvvm.viewmodel.repository.MhxqRepository

import okhttp3.MultipartBody

/**
 * Every result field is a var, so observers must subscribe to the instance the field holds at that
 * moment. Assigning a new MutableLiveData to a field would leave existing observers attached to
 * the old one, and they would receive nothing more.
 */
class MhxqViewModel : BaseViewModel() {

    /**
     * The repository is built on the first request, not when the ViewModel is created, and every
     * method then reuses this one instance.
     */
    private val repository by lazy { MhxqRepository() }

    /**
     * Each callback below writes through .value (setValue), which LiveData only accepts on the
     * main thread. A LiveData keeps only its latest value, and an observer that subscribes later
     * is still handed that value straight away.
     */
    var getUnlockPlayListResult = MutableLiveData<List<UnlockPlayletListModel>>()
    var getUnlockVideoJiFenResult = MutableLiveData<PublicResult>()
    var dspLogInfoResult = MutableLiveData<String>()
    var integralForVipResult = MutableLiveData<String>()
    var alipayAuthResult = MutableLiveData<String>()
    var alipayAuthBindResult = MutableLiveData<PublicResult>()
    var bindInvitationCodeResult = MutableLiveData<String>()

    /**
     * 解锁剧集记录
     */
    fun unlockPlayList() {
        launchOnUI {
            // Only a success callback is passed here, so this LiveData is written only through
            // fetchData's success path. The same single-callback form is used by most methods
            // below.
            repository.unlockPlayList().fetchData { getUnlockPlayListResult.value = it }
        }
    }

    /**
     * 自有广告曝光、点击日志
     */
    fun dspLogInfo(req: DspLogInfoReq) {
        launchOnUI {
            repository.dspLogInfo(req).fetchData { dspLogInfoResult.value = it }
        }
    }

    /**
     * 积分兑换vip
     */
    fun integralForVip(req: IntegralForVipReq) {
        launchOnUI {
            repository.integralForVip(req).fetchData { integralForVipResult.value = it }
        }
    }

    /**
     * 积分解锁短剧
     */
    fun integralForPlaylet(req: IntegralForPlayletReq) {
        launchOnUI {
            // The target field is declared further down the class. Kotlin initializes every
            // property during construction, so it already exists by the time this method can run.
            repository.integralForPlaylet(req).fetchData { integralForPlayletResult.value = it }
        }
    }

    /**
     * 一键登录
     */
    fun oneKeyLogin(req: OneKeyLoginReq) {
        launchOnUI {
            repository.oneKeyLogin(req).fetchData { oneKeyLoginResult.value = it }
        }
    }
    /**
     * Like most result fields in this class, it is declared after the method that fills it.
     */
    var oneKeyLoginResult = MutableLiveData<UserInfo>()

    /**
     * 手机号登录
     */
    fun appLogin(req: AppLoginReq) {
        launchOnUI {
            // Unlike most calls, this one supplies a failure callback that posts null. Observers
            // therefore hear about a failed login too, and must treat a null value as failure.
            repository.appLogin(req).fetchData(
                { appLoginResult.value = it!! }, { appLoginResult.value = null }
            )
        }
    }
    var appLoginResult = MutableLiveData<UserInfo>()

    /**
     * 获取验证码
     */
    fun getCode(req: GetCodeReq) {
        launchOnUI {
            repository.getCode(req).fetchData { getCodeResult.value = it }
        }
    }
    var getCodeResult = MutableLiveData<String>()

    /**
     * 获取验证码
     */
    fun getCodeByImgCode(req: AppLoginReq) {
        launchOnUI {
            // It takes the same AppLoginReq as appLogin, not a GetCodeReq, and reports into its
            // own LiveData, separate from getCode.
            repository.getCodeByImgCode(req).fetchData { getCodeByImgCodeResult.value = it }
        }
    }
    var getCodeByImgCodeResult = MutableLiveData<String>()

    /**
     * 根据ID获取用户信息
     */
    fun getUserInfoById(req: GetUserInfoByIdReq) {
        launchOnUI {
            repository.getUserInfoById(req).fetchData { getUserInfoByIdResult.value = it }
        }
    }
    var getUserInfoByIdResult = MutableLiveData<UserInfo>()

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        launchOnUI {
            repository.getUserInfo().fetchData { getUserInfoResult.value = it }
        }
    }
    var getUserInfoResult = MutableLiveData<UserInfo>()

    /**
     * 获取视频积分
     */
    fun getVideoJiFen(req: GetVideoJiFenReq) {
        launchOnUI {
            repository.getVideoJiFen(req).fetchData { getVideoJiFenResult.value = it }
        }
    }
    var getVideoJiFenResult = MutableLiveData<GetVideoJiFen>()

    fun getSpeechVoiceVideoJiFen(req: AddSpeechVoiceVideoJiFenReq) {
        launchOnUI {
            // The response has the same GetVideoJiFen type as getVideoJiFen but goes to its own
            // LiveData, so the two point requests don't overwrite each other.
            repository.getSpeechVoiceVideoJiFen(req).fetchData { getSpeechVoiceVideoJiFenResult.value = it }
        }
    }
    var getSpeechVoiceVideoJiFenResult = MutableLiveData<GetVideoJiFen>()

    fun getWallet() {
        launchOnUI {
            // Wallet details and cash-value details come from separate requests, and each reaches
            // the UI through its own field.
            repository.getWallet().fetchData { getWalletInfoResult.value = it }
        }
    }
    var getWalletInfoResult = MutableLiveData<WalletInfoBean>()


    fun getCashInfo() {
        launchOnUI {
            repository.getCashInfo().fetchData { getCashInfoResult.value = it }
        }
    }
    var getCashInfoResult = MutableLiveData<UserCashValueInfoBean>()


    /**
     * 积分兑换金额接口
     */
    fun applyWithdraw(req: ApplyWithdrawReq) {
        launchOnUI {
            repository.applyWithdraw(req).fetchData { applyWithdrawResult.value = it }
        }
    }
    var applyWithdrawResult = MutableLiveData<String>()


    /**
     * 兑换短剧接口
     */
    fun unlockPlay(req: PayForUnlockOrVipReq) {
        launchOnUI {
            repository.unlockPlay(req).fetchData { unlockPlayResult.value = it }
        }
    }
    var unlockPlayResult = MutableLiveData<String>()


    //解锁前配置
    fun unlockPlayConfig() {
        launchOnUI {
            repository.unlockPlayConfig().fetchData {
                // A null payload is dropped, so the LiveData keeps its previous value and
                // observers are not notified. The VIP list, VIP config and self-ad requests below
                // use the same null guard.
                it?.let { it1 -> unlockPlayConfigResult.value = it1 }
            }
        }
    }
    var unlockPlayConfigResult = MutableLiveData<List<UnlockPlayletConfigBean>>()

    /**
     * This field is filled by getPrizeList further down, not by any of the methods next to it.
     */
    var integralPrizeResult = MutableLiveData<List<WithdrawPrizeBean>>()


    /**
     * 查询用户可兑换vip短剧列表
     */
    fun getIntegralForVipInfo_2() {
        launchOnUI {
            repository.integralForVipList().fetchData {
                it?.let { it1 -> integralForVipInfo.value = it1 }
            }
        }
    }

    var integralForVipInfo = MutableLiveData<List<IntegralForVipInfoModel>>()

    /**
     * 查询积分兑换vip接口
     */
    fun getIntegralForVipConfig(req: IntegralForVipConfigReq) {
        launchOnUI {
            repository.integralForVipConfig(req).fetchData {
                it?.let { it1 -> integralForVipConfigResult.value = it1 }
            }
        }
    }
    var integralForVipConfigResult = MutableLiveData<IntegralForVipConfigBean>()
    /**
     * 获取自有广告信息
     */
    fun getSelfAdInfo() {
        launchOnUI {
            repository.getSelfAdInfo().fetchData {
                it?.let { it1 -> getSelfAdInfoResult.value = it1 }
            }
        }
    }

    var getSelfAdInfoResult = MutableLiveData<GetSelfAdDetailModel>()
    /**
     * 获取自己cdn
     */
    fun getCdnUrl() {
        launchOnUI {
            // The CDN calls use fetchCdnData, which hands the response's msg to the callback. The
            // failure lambda is empty, so on error nothing is posted.
            repository.getCdnUrl().fetchCdnData({ getCdnUrlResult.value = it }, { })
        }
    }
    var getCdnUrlResult = MutableLiveData<String>()
    /**
     * 获取Mhxq cdn
     */
    fun getMhxqCdnUrl() {
        launchOnUI {
            // It follows the same fetchCdnData pattern as getCdnUrl, with an empty failure
            // callback. Its separate LiveData keeps the two CDN addresses from replacing each
            // other.
            repository.getMhxqCdnUrl().fetchCdnData({ getMhxqCdnUrlResult.value = it }, { })
        }
    }
    var getMhxqCdnUrlResult = MutableLiveData<String>()

    /**
     * 活跃度增加接口
     */
    fun activityAdd(type: Int) {
        launchOnUI {
            // The type code is passed to the repository unchanged. This class does not check it.
            repository.activityAdd(type).fetchData { activityAddResult.value = it }
        }
    }
    var activityAddResult = MutableLiveData<PublicResult>()
    fun getPrizeList() {
        launchOnUI {
            repository.getPrizeList().fetchData { integralPrizeResult.value = it }
        }
    }
    var integralForPlayletResult = MutableLiveData<String>()
    /**
     * 历史记录列表
     */
    fun getHistoryList(req: GetHistoryCollectReq) {
        launchOnUI {
            // History and collect lists use the same repository call and request type. Only the
            // contents of req and the LiveData written here set them apart, so a request built for
            // the wrong list still arrives as "history".
            repository.getHistoryCollectList(req).fetchData { getHistoryListResult.value = it }
        }
    }
    var getHistoryListResult = MutableLiveData<VideoHistoryCollectBean>()
    fun getCollectList(req: GetHistoryCollectReq) {
        launchOnUI {
            // It uses the same call as getHistoryList but posts to getCollectListResult, so a
            // screen can observe both lists without mixing them.
            repository.getHistoryCollectList(req).fetchData { getCollectListResult.value = it }
        }
    }
    var getCollectListResult = MutableLiveData<VideoHistoryCollectBean>()
    fun getTopList() {
        launchOnUI {
            // The top list carries the same VideoHistoryCollectBean type as the history and
            // collect lists, but it takes no request parameters.
            repository.getTopList().fetchData { getTopListResult.value = it }
        }
    }
    var getTopListResult = MutableLiveData<VideoHistoryCollectBean>()
    fun updateAvatar(req: List<MultipartBody.Part>) {
        launchOnUI {
            // The multipart parts must already be built by the caller. This method passes the list
            // through unchanged and posts the returned UpdateAvatarBean.
            repository.updateAvatar(req).fetchData { updateAvatarResult.value = it }
        }
    }
    var updateAvatarResult = MutableLiveData<UpdateAvatarBean>()
    fun updateNickname(req: UpdateNicknameReq) {
        launchOnUI {
            repository.updateNickname(req).fetchData { updateNicknameResult.value = it }
        }
    }
    var updateNicknameResult = MutableLiveData<String>()
    fun updateUserInfo(req: UpdateUserInfoReq) {
        launchOnUI {
            // The nickname and the other profile fields are updated through separate requests with
            // separate String results, so a screen that changes both must observe both fields.
            repository.updateUserInfo(req).fetchData { updateUserInfoResult.value = it }
        }
    }
    var updateUserInfoResult = MutableLiveData<String>()


    fun getSpeechVoiceCount() {
        launchOnUI {
            repository.getSpeechVoiceCount().fetchData { getSpeechVoiceCountResult.value = it }
        }
    }
    var getSpeechVoiceCountResult = MutableLiveData<SpeechVoiceCountBean>()
    fun goSpeechVoiceAdd() {
        launchOnUI {
            // It takes no arguments, so the request carries no data from this class.
            repository.goSpeechVoiceAdd().fetchData { goSpeechVoiceAddResult.value = it }
        }
    }
    var goSpeechVoiceAddResult = MutableLiveData<String>()
    fun getAppletQrcode(req: AppletQrcodeReq) {
        launchOnUI {
            repository.getAppletQrcode(req).fetchData { getAppletQrcodeResult.value = it }
        }
    }
    var getAppletQrcodeResult = MutableLiveData<String>()
    fun getAppQrcode() {
        launchOnUI {
            repository.getAppQrcode().fetchData { getAppQrcodeResult.value = it }
        }
    }
    var getAppQrcodeResult = MutableLiveData<String>()
    fun getSharePoster() {
        launchOnUI {
            repository.getSharePoster().fetchData { getSharePosterResult.value = it }
        }
    }
    var getSharePosterResult = MutableLiveData<SharePosterModel>()
    fun getInviteWithdrawInfo() {
        launchOnUI {
            repository.getInviteWithdrawInfo().fetchData { getInviteWithdrawInfoResult.value = it }
        }
    }
    var getInviteWithdrawInfoResult = MutableLiveData<InviteWithdrawInfoModel>()
    fun getMentorWx() {
        launchOnUI {
            repository.getMentorWx().fetchData { getMentorWxResult.value = it }
        }
    }
    var getMentorWxResult = MutableLiveData<MentorWxModel>()
    fun updateLocationInfo(req: UpdateLocationInfoReq) {
        launchOnUI {
            repository.updateLocationInfo(req).fetchData { updateLocationResult.value = it }
        }
    }
    var updateLocationResult = MutableLiveData<PublicResult>()

    /**
     * 推荐短剧
     */
    fun getPlayletRandom(req: PlayletRandomReq) {
        launchOnUI {
            // The public method name differs from the repository method it calls. The result list
            // replaces any earlier recommendation list as a whole.
            repository.getHomePlayletRandom(req).fetchData { getHomePlayletRandomResult.value = it }
        }
    }
    var getHomePlayletRandomResult = MutableLiveData<List<PlayletInfoModel>>()

    /**
     * 短剧操作
     */
    fun playletAction(req: PlayletActionReq) {
        launchOnUI {
            repository.playletAction(req).fetchData { playletActionResult.value = it }
        }
    }
    var playletActionResult = MutableLiveData<String>()
    /**
     * 查询版本号
     */
    fun getVersionInfo() {
        launchOnUI {
            repository.getVersionInfo().fetchData { getVersionInfoResult.value = it }
        }
    }
    var getVersionInfoResult = MutableLiveData<AppVersionInfo>()
    /**
     * 广告配置接口
     */
    fun getAdConfigInfo() {
        launchOnUI {
            // As with login, failure posts null. Observers of the ad config can then stop waiting
            // and handle a missing configuration, instead of keeping a stale value.
            repository.getAdConfigInfo().fetchData(
                { getAdConfigInfoResult.value = it }, { getAdConfigInfoResult.value = null }
            )
        }
    }
    var getAdConfigInfoResult = MutableLiveData<AdConfigInfo>()
    //事件上报
    fun eventTrackingAdd(req: EventTrackingAddReq) {
        launchOnUI {
            // Event reports run the same way as the other requests. A report that fails is not
            // retried here.
            repository.eventTrackingAdd(req).fetchData { eventTrackingAddResult.value = it }
        }
    }
    var eventTrackingAddResult = MutableLiveData<String>()
    fun getAgreement(req: AgreementConfigReq) {
        launchOnUI {
            repository.getAgreement(req).fetchData { getAgreementResult.value = it }
        }
    }
    var getAgreementResult = MutableLiveData<AgreementConfigModel>()
    //小红点
    fun getUnMessageCount() {
        launchOnUI {
            // The count shown as the red-dot badge is posted as an Int.
            repository.getUnMessageCount().fetchData { getUnMessageCount.value = it }
        }
    }
    /**
     * The property has the same name as the method above it, and Kotlin keeps the two apart.
     * getUnMessageCount() sends the request, while getUnMessageCount without parentheses is this
     * LiveData.
     */
    var getUnMessageCount = MutableLiveData<Int>()

}
