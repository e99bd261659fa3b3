/*
 * Exposes the results of the user, login, wallet, card, debris, prop and message requests as
 * MutableLiveData fields that screens observe. Each public request method starts a coroutine with
 * launchOnUI, calls the lazily created MyRepository, and passes fetchData, or fetchCdnData in one
 * case, either one callback or a success and a failure callback. Those callbacks are inline
 * lambdas, lambdas stored in fields, or handler objects built with this ViewModel. Every method
 * that calls showLoading also passes a failure callback, and all but debrisBread call it before
 * launching. The result fields are the only state shared between calls, and with the lambda
 * callbacks a later response overwrites the earlier value, whatever order the requests were sent
 * in.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.model.response.BalanceDetailListModel
import com.alralin.mvvm.model.response.BuyCrocodileCardModel
import com.alralin.mvvm.model.response.CrocodileConfigModel
import com.alralin.mvvm.model.response.CrystalMargeModel
import com.alralin.mvvm.model.response.DebrisBreakModel
import com.alralin.mvvm.model.response.DebrisMergeLuckCardModel
import com.alralin.mvvm.model.response.EntertainmentCoinDetailModel
import com.alralin.mvvm.model.response.FreeModel
import com.alralin.mvvm.model.response.IncomeListModel
import com.alralin.mvvm.model.response.InviteInfoModel
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.model.response.MentorWxModel
import com.alralin.mvvm.model.response.MyBuyRecordInfoModel
import com.alralin.mvvm.model.response.MyDebrisListModel
import com.alralin.mvvm.model.response.MyDebrisModel
import com.alralin.mvvm.model.response.MyInviteQrcodeModel
import com.alralin.mvvm.model.response.MyLuckCardListByIdModel
import com.alralin.mvvm.model.response.MyLuckCardListModel
import com.alralin.mvvm.model.response.MySellRecordInfoModel
import com.alralin.mvvm.model.response.MyTycoonCardListModel
import com.alralin.mvvm.model.response.MyTycoonCardPrivilegeModel
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.model.response.OcrTokenModel
import com.alralin.mvvm.model.response.PlayletBuy2InfoModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletPerkInfoModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.PropsMallModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.model.response.SellOrderInfoModel
import com.alralin.mvvm.model.response.SellRateModel
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.model.response.SpeechVoiceCountBean
import com.alralin.mvvm.model.response.TradeLogInfoModel
import com.alralin.mvvm.model.response.UnMessageModel
import com.alralin.mvvm.model.response.UpdateAvatarBean
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.VideoHistoryCollectBean
import com.alralin.mvvm.model.response.VipEntertainmentCardModel
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.model.response.WalletList
import com.alralin.mvvm.model.response.WelfareCoinDetailModel
import com.alralin.mvvm.model.response.WelfareTaskModel
import com.alralin.mvvm.viewmodel.repository.MyRepository
import com.alralin.mvvm.model.request.ActiveCrocodileCardReq
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.ApplyWithdrawReq
import com.alralin.mvvm.model.request.BindInviteCodeReq
import com.alralin.mvvm.model.request.CancelDebrisReq
import com.alralin.mvvm.model.request.CoinDetailListReq
import com.alralin.mvvm.model.request.DebrisBreakReq
import com.alralin.mvvm.model.request.DebrisSendReq
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.HoneyLogReq
import com.alralin.mvvm.model.request.IncomeDetailListReq
import com.alralin.mvvm.model.request.InviteLogReq
import com.alralin.mvvm.model.request.MyDebrisListReq
import com.alralin.mvvm.model.request.MyDebrisMergeLuckCardReq
import com.alralin.mvvm.model.request.MyEntertainmentCardReq
import com.alralin.mvvm.model.request.MyLuckCardGiveReq
import com.alralin.mvvm.model.request.MyLuckCardListReq
import com.alralin.mvvm.model.request.MyLuckCardUploadChainReq
import com.alralin.mvvm.model.request.MyOrderInfoListReq
import com.alralin.mvvm.model.request.MyTycoonCardPrivilegeReq
import com.alralin.mvvm.model.request.NewPlayletPerkConfirmReq
import com.alralin.mvvm.model.request.OcrSaveInfoReq
import com.alralin.mvvm.model.request.OcrUserInfoReq
import com.alralin.mvvm.model.request.OcrUserPhoneReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.request.PageListReq
import com.alralin.mvvm.model.request.PlayletPerkConfirmReq
import com.alralin.mvvm.model.request.PlayletPerkListReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.PrePlayletListReq
import com.alralin.mvvm.model.request.PropDetailReq
import com.alralin.mvvm.model.request.SellOrderListReq
import com.alralin.mvvm.model.request.UpdateNicknameReq
import com.alralin.mvvm.model.request.UpdatePasswordReq
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import com.alralin.mvvm.model.request.WalletFlowListReq
import okhttp3.MultipartBody

/**
 * Holds one LiveData per repository call result; each request method below posts its result to
 * its field.
 */
class MyViewModel : BaseViewModel() {
    //仓库层
    private val repository: MyRepository by lazy { MyRepository() }

    /**
     * The request methods reach the repository through this; its JVM name keeps it apart from the
     * property's own getter.
     */
    @JvmName("repositoryOf")
    private fun getRepository() = repository

    /**
     * The result fields are var, but observers subscribe to the MutableLiveData object itself, so
     * code elsewhere must set value on the existing object; assigning a new MutableLiveData to one
     * of these fields would leave existing observers attached to the old one.
     */
    var appLoginResult = MutableLiveData<UserInfo?>()
    /**
     * Kept separate from appLoginResult even though both carry UserInfo, so a screen observing one
     * login path is not notified by the other.
     */
    var oneKeyLoginResult = MutableLiveData<UserInfo?>()
    var getCodeResult = MutableLiveData<String?>()
    /**
     * Separate from getCodeResult: getCode and getCodeByImgCode are different repository calls,
     * and each one reports to its own field.
     */
    var getCodeByImgCodeResult = MutableLiveData<String?>()
    var getUserInfoByIdResult = MutableLiveData<UserInfo?>()
    /**
     * getUserInfoById and getUserInfo go to different repository calls and use different holders,
     * so a lookup by id never overwrites the signed-in user's own info held here.
     */
    var getUserInfoResult = MutableLiveData<UserInfo?>()
    var getWalletInfoResult = MutableLiveData<WalletInfoBean?>()
    var getCashInfoResult = MutableLiveData<UserCashValueInfoBean?>()
    var getCdnUrlResult = MutableLiveData<String?>()
    var activityAddResult = MutableLiveData<PublicResult?>()
    var applyWithdrawResult = MutableLiveData<String?>()
    var getHistoryListResult = MutableLiveData<VideoHistoryCollectBean?>()
    var getCollectListResult = MutableLiveData<VideoHistoryCollectBean?>()
    /**
     * Shares VideoHistoryCollectBean with the history and collect fields but is fed by getTopList,
     * which takes no request argument.
     */
    var getTopListResult = MutableLiveData<VideoHistoryCollectBean?>()
    var updateAvatarResult = MutableLiveData<UpdateAvatarBean?>()
    var updateNicknameResult = MutableLiveData<String?>()
    var updateUserInfoResult = MutableLiveData<String?>()
    var getSpeechVoiceCountResult = MutableLiveData<SpeechVoiceCountBean?>()
    var getAppletQrcodeResult = MutableLiveData<String?>()
    var getAppQrcodeResult = MutableLiveData<String?>()
    var getSharePosterResult = MutableLiveData<SharePosterModel?>()
    var getInviteWithdrawInfoResult = MutableLiveData<InviteWithdrawInfoModel?>()
    var getMentorWxResult = MutableLiveData<MentorWxModel?>()
    var bindInvitationCodeResult = MutableLiveData<String?>()
    var updatePasswordResult = MutableLiveData<PublicResult?>()
    var getInvitationCodeResult = MutableLiveData<String?>()
    var logoutAppResult = MutableLiveData<PublicResult?>()
    var deleteAccountResult = MutableLiveData<PublicResult?>()
    var cancelDeleteAccountResult = MutableLiveData<PublicResult?>()
    /**
     * The VIP and honey recharge lists have the same element type and request type but separate
     * fields, so loading one list does not replace the other.
     */
    var getVipRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()
    var getHoneyRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()
    var honeyRechargeResult = MutableLiveData<String>()
    var vipRechargeResult = MutableLiveData<String>()
    //蜂蜜记录
    var honeyLogResult = MutableLiveData<TradeLogInfoModel>()
    var getHomePlayletRandomResult = MutableLiveData<List<PlayletInfoModel>>()
    //钱包详情
    var getWalletDetailResult = MutableLiveData<MyWalletInfoModel>()
    /**
     * Written by the stored getMyInviteLogCallback, so each getMyInviteLog response replaces the
     * previous page rather than adding to it.
     */
    var getInviteLogResult = MutableLiveData<InviteInfoModel>()
    var sendDebrisResult = MutableLiveData<Boolean>()
    var cancelBuyDebrisResult = MutableLiveData<Boolean>()
    var getWelfareTaskListResult = MutableLiveData<List<WelfareTaskModel>>()
    var signInResult = MutableLiveData<String>()
    var joinCalendarResult = MutableLiveData<String>()
    var getWelfareCoinDetailResult = MutableLiveData<WelfareCoinDetailModel>()
    var getDebrisMergeLuckCardListResult = MutableLiveData<DebrisMergeLuckCardModel>()
    var debrisMergeLuckCardResult = MutableLiveData<String>()
    /**
     * Holds the single MyLuckCardListByIdModel from getMyLuckCardList, while
     * getMyLuckCardListResult2 holds the plain list from getMyLuckCardList2; the two requests take
     * the same MyLuckCardListReq type but report to different fields.
     */
    var getMyLuckCardListResult = MutableLiveData<MyLuckCardListByIdModel>()
    var getMyLuckCardListResult2 = MutableLiveData<List<MyLuckCardListModel>>()
    var getSyncResult = MutableLiveData<String>()
    var getPlayletPerkListResult = MutableLiveData<List<PlayletPerkInfoModel>>()
    var playletPerkConfirmResult = MutableLiveData<String>()
    var newPlayletPerkConfirmResult = MutableLiveData<Boolean>()
    var eventTrackingAddResult = MutableLiveData<String>()
    var luckCardUploadChainResult = MutableLiveData<String>()
    var luckCardGiveResult = MutableLiveData<String>()
    /**
     * ocrGetSTSToken and ocrGetSTSToken2 are separate requests; this field holds a String, and the
     * one below holds an OcrTokenModel.
     */
    var ocrGetSTSTokenResult = MutableLiveData<String>()
    var ocrGetSTSTokenResult2 = MutableLiveData<OcrTokenModel>()
    var ocrGetConfigIdResult = MutableLiveData<String>()
    var ocrSaveInfoResult = MutableLiveData<Boolean?>()
    var getVersionInfoResult = MutableLiveData<AppVersionInfo?>()
    //回收、提现汇率信息
    var getSellRateInfoResult = MutableLiveData<SellRateModel?>()
    //回收提现订单数据
    var getSellOrderListResult = MutableLiveData<List<SellOrderInfoModel>?>()
    var getPropListResult = MutableLiveData<List<PropsMallModel>?>()
    /**
     * Uses the same element type as getPropListResult but is filled only by the inline lambda in
     * getMyPropList, so the user's own props and the full prop list never overwrite each other.
     */
    var getPropMyResult = MutableLiveData<List<PropsMallModel>?>()
    var getPropDetailResult = MutableLiveData<PropsMallModel?>()
    var getPropBuyResult = MutableLiveData<PlayletBuy2InfoModel?>()
    var getCrocodileCardPriceResult = MutableLiveData<CrocodileConfigModel?>()
    var getBuyCrocodileCard = MutableLiveData<BuyCrocodileCardModel?>()
    //获取消息列表
    var getUnMessageResult = MutableLiveData<List<UnMessageModel>?>()
    //消息详情
    var getMessageDetailResult = MutableLiveData<UnMessageModel>()
    /**
     * 获取验证码
     */
    var getSendPhoneCodeResult = MutableLiveData<String>()
    var getOtherUserInfoResult = MutableLiveData<UserInfo>()
    var getOtherUserInfoErrorResult = MutableLiveData<Int>()
    /**
     * 赠送鳄鱼币
     */
    var getGiveCrocodileResult = MutableLiveData<String?>()
    /**
     * 赠送鳄鱼币 - 免费赠送
     */
    var getGiveCrocodileFreeResult = MutableLiveData<FreeModel?>()
    /**
     * 查询流水列表
     */
    var getWalletFlowListResult = MutableLiveData<List<WalletList>?>()
    /**
     * getMyDebrisList fills this with one MyDebrisListModel, while getNewMyDebrisList, with the
     * same MyDebrisListReq type, fills the list field below; a screen must observe the field that
     * matches the method it calls.
     */
    var getMyDebrisListResult = MutableLiveData<MyDebrisListModel>()
    var getNewMyDebrisListResult = MutableLiveData<List<MyDebrisModel>>()
    var getDebrisBreakHistoryListResult = MutableLiveData<List<DebrisBreakModel>>()
    /**
     * Has the same element type as getNewMyDebrisListResult but comes from getDebrisQuality, which
     * sends no request argument.
     */
    var getDebrisQualityResult = MutableLiveData<List<MyDebrisModel>>()
    var debrisBreakResult = MutableLiveData<String>()
    //合成
    var crystalMargeResult = MutableLiveData<Boolean>()
    /**
     * Written directly by the lambda in getCrystalMargeList; the crystalMarge action itself
     * reports through its handlers instead.
     */
    var getCrystalMargeListResult = MutableLiveData<List<CrystalMargeModel>>()
    //我的娱乐卡卡面列表
    var getMyEntertaiinmentCardListResult = MutableLiveData<List<VipEntertainmentCardModel>>()
    //我的巨商卡
    var getMyTycoonCardListResult = MutableLiveData<MyTycoonCardListModel>()
    //我的邀请二维码
    var getMyInviteQrcodeResult = MutableLiveData<MyInviteQrcodeModel>()
    //余额明细
    var getMyBalanceDetailResult = MutableLiveData<BalanceDetailListModel>()
    //巨商卡特权
    var getMyTycoonCardPrivilegeResult = MutableLiveData<List<MyTycoonCardPrivilegeModel>>()
    //娱乐币明细
    var getEntertainmentCoinListResult = MutableLiveData<List<EntertainmentCoinDetailModel>>()
    //卖出记录
    var getMySellRecordListResult = MutableLiveData<List<MySellRecordInfoModel>>()
    //买入记录
    var getMyBuyRecordListResult = MutableLiveData<List<MyBuyRecordInfoModel>>()
    //收入明细
    var getIncomeDetailListResult = MutableLiveData<IncomeListModel>()


    // The fixed member callbacks of the getters below.
    private val getMyEntertainmentCardListCallback: (List<VipEntertainmentCardModel>) -> Unit = { getMyEntertaiinmentCardListResult.value = it }
    /**
     * Each stored callback is created once along with the ViewModel, so repeated calls to its
     * getter reuse the same function object instead of building a new lambda for every request.
     */
    private val getMyTycoonCardListCallback: (MyTycoonCardListModel) -> Unit = { getMyTycoonCardListResult.value = it }
    private val getMyTycoonCardPrivilegeCallback: (List<MyTycoonCardPrivilegeModel>) -> Unit = { getMyTycoonCardPrivilegeResult.value = it }
    private val getMyInviteQrcodeCallback: (MyInviteQrcodeModel) -> Unit = { getMyInviteQrcodeResult.value = it }
    private val getMyBalanceDetailCallback: (BalanceDetailListModel) -> Unit = { getMyBalanceDetailResult.value = it }
    /**
     * Feeds getEntertainmentCoinListResult, whose name differs from this callback's.
     */
    private val getMyEntertainmentCoinDetailCallback: (List<EntertainmentCoinDetailModel>) -> Unit = { getEntertainmentCoinListResult.value = it }
    private val getMyBuyRecordListCallback: (List<MyBuyRecordInfoModel>) -> Unit = { getMyBuyRecordListResult.value = it }
    private val getMySellRecordListCallback: (List<MySellRecordInfoModel>) -> Unit = { getMySellRecordListResult.value = it }
    /**
     * Feeds getIncomeDetailListResult; the response is one IncomeListModel, not a list, so each
     * call replaces the whole value.
     */
    private val getMyIncomeDetailInfoCallback: (IncomeListModel) -> Unit = { getIncomeDetailListResult.value = it }
    private val getMyInviteLogCallback: (InviteInfoModel) -> Unit = { getInviteLogResult.value = it }

    // The success and failure holders of the card, perk, version and prop requests.
    private val sellMyOrderListSuccess = SellMyOrderListResultSetter(this)
    /**
     * Unlike its neighbours, this success holder is a plain lambda that writes the list asked for
     * by getMyLuckCardList2.
     */
    private val myLuckCardList2Success: (List<MyLuckCardListModel>) -> Unit = { getMyLuckCardListResult2.value = it }
    /**
     * This and the other holders built with this are constructed while the ViewModel itself is
     * still being initialised, after every LiveData field above; a holder that reads a field in
     * its constructor depends on keeping these declarations below the fields.
     */
    private val syncCardSuccess = SyncCardResultSetter(this)
    /**
     * Upload-to-chain and give each have their own success and failure holder, and both of those
     * requests call showLoading before launching.
     */
    private val luckCardUploadChainSuccess = LuckCardUploadChainSuccessHandler(this)
    private val luckCardUploadChainFailure = LuckCardUploadChainErrorHandler(this)
    private val luckCardGiveSuccess = LuckCardGiveSuccessHandler(this)
    private val luckCardGiveFailure = LuckCardGiveErrorHandler(this)
    /**
     * playletPerkList passes only this success holder; the two confirm requests pass a success and
     * a failure holder each.
     */
    private val playletPerkListSuccess = MyViewModelPlayletPerkListSuccess(this)
    private val playletPerkConfirmSuccess = MyViewModelPlayletPerkConfirmSuccess(this)
    private val playletPerkConfirmFailure = MyViewModelPlayletPerkConfirmError(this)
    private val newPlayletPerkConfirmSuccess = MyViewModelNewPlayletPerkConfirmSuccess(this)
    private val newPlayletPerkConfirmFailure = MyViewModelNewPlayletPerkConfirmError(this)
    /**
     * The version, prop list and prop detail requests pass only a success holder each, with no
     * failure holder and no loading state.
     */
    private val versionInfoSuccess = VersionInfoResultSetter(this)
    private val propListSuccess = PropListResultSetter(this)
    private val propDetailSuccess = PropDetailResultSetter(this)

    //事件追踪___________________________________________________________________________________________________________________

    /**
     * 事件追踪
     */
    fun eventTrackingAdd(req: EventTrackingAddReq) {
        // The handler is created fresh for each call with this ViewModel, which gives it access to
        // every public result field; nothing else in this method reacts to the response.
        launchOnUI {
            getRepository()
                .eventTrackingAdd(req)
                .fetchData(EventTrackingAddResultHandler(this@MyViewModel))
        }
    }

    //OCR___________________________________________________________________________________________________________________

    /**
     * OCR---获取STS的Token
     */
    fun ocrGetSTSToken() {
        // Only a success handler is passed here, while ocrGetSTSToken2 below also passes a failure
        // handler.
        launchOnUI {
            getRepository()
                .ocrGetSTSToken()
                .fetchData(MyViewModelOcrGetSTSTokenSuccess(this@MyViewModel))
        }
    }

    /**
     * OCR---获取STS的Token2
     */
    fun ocrGetSTSToken2() {
        launchOnUI {
            getRepository()
                .ocrGetSTSToken2()
                .fetchData(
                    MyViewModelOcrGetSTSToken2Success(this@MyViewModel),
                    MyViewModelOcrGetSTSToken2Error(this@MyViewModel),
                )
        }
    }

    /**
     * OCR---获取配置id
     */
    fun ocrGetConfigId() {
        // Passes a failure handler but shows no loading state, unlike the two OCR save methods
        // below.
        launchOnUI {
            getRepository()
                .ocrGetConfigId()
                .fetchData(
                    MyViewModelOcrGetConfigIdSuccess(this@MyViewModel),
                    MyViewModelOcrGetConfigIdError(this@MyViewModel)
                )
        }
    }

    /**
     * OCR---保存Volcengine信息
     */
    fun ocrSaveVolcengineInfo(req: OcrSaveInfoReq) {
        // showLoading runs synchronously before the coroutine starts, so the loading state is
        // visible while the request is in flight; only the two handlers passed to fetchData run
        // after the response, so any hiding of the loading state has to happen there.
        showLoading()
        launchOnUI {
            getRepository()
                .ocrSaveVolcengineInfo(req)
                .fetchData(
                    MyViewModelOcrSaveVolcengineInfoSuccess(this@MyViewModel),
                    MyViewModelOcrSaveVolcengineInfoError(this@MyViewModel)
                )
        }
    }

    /**
     * OCR---保存用户信息
     */
    fun ocrSaveUserInfo(req: OcrUserInfoReq) {
        // Follows the same loading and two-handler pattern as ocrSaveVolcengineInfo, with a
        // different request type and its own handler pair.
        showLoading()
        launchOnUI {
            getRepository()
                .ocrSaveUserInfo(req)
                .fetchData(
                    MyViewModelOcrSaveUserInfoSuccess(this@MyViewModel),
                    MyViewModelOcrSaveUserInfoError(this@MyViewModel)
                )
        }
    }

    //登录注册___________________________________________________________________________________________________________________

    /**
     * 一键登录
     */
    fun oneKeyLogin(req: OneKeyLoginReq) {
        // oneKeyLogin and appLogin each pass only a success holder and show no loading state.
        launchOnUI {
            getRepository()
                .oneKeyLogin(req)
                .fetchData(MyViewModelOneKeyLoginSuccess(this@MyViewModel))
        }
    }

    /**
     * APP登录
     */
    fun appLogin(req: AppLoginReq) {
        launchOnUI {
            getRepository()
                .appLogin(req)
                .fetchData(AppLoginResultHandler(this@MyViewModel))
        }
    }

    /**
     * 获取验证码
     */
    fun getCode(req: GetCodeReq) {
        launchOnUI {
            getRepository()
                .getCode(req)
                .fetchData(CodeResultHandler(this@MyViewModel))
        }
    }

    /**
     * 通过图片验证码获取验证码
     */
    fun getCodeByImgCode(req: AppLoginReq) {
        // Takes an AppLoginReq instead of GetCodeReq, so the caller fills in the login request
        // type to ask for a code.
        launchOnUI {
            getRepository().getCodeByImgCode(req)
                .fetchData(CodeByImgCodeResultHandler(this@MyViewModel))
        }
    }

    /**
     * 修改密码
     */
    fun modifyPwd(req: UpdatePasswordReq) {
        launchOnUI {
            getRepository().modifyPwd(req)
                .fetchData(ModifyPwdResultSetter(this@MyViewModel))
        }
    }

    /**
     * 获取邀请码
     */
    fun getInvitationCode() {
        // The inline lambda makes whatever fetchData hands it the new getInvitationCodeResult
        // value, replacing any earlier code.
        launchOnUI {
            getRepository().getInvitationCode()
                .fetchData { getInvitationCodeResult.value = it }
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        launchOnUI {
            getRepository().logoutApp()
                .fetchData(LogoutResultSetter(this@MyViewModel))
        }
    }

    /**
     * 注销账号
     */
    fun deleteAccount() {
        launchOnUI {
            getRepository().deleteAccount()
                .fetchData(DeleteAccountResultHandler(this@MyViewModel))
        }
    }

    /**
     * 取消删除账号
     */
    fun cancelDeleteAccount() {
        launchOnUI {
            getRepository().cancelDeleteAccount()
                .fetchData(CancelDeleteAccountResultHandler(this@MyViewModel))
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfoById(req: GetUserInfoByIdReq) {
        // The holder is built with this ViewModel and the response goes through it; getUserInfo
        // below uses a different holder for the signed-in user.
        launchOnUI {
            getRepository().getUserInfoById(req)
                .fetchData(UserInfoByIdResultSetter(this@MyViewModel))
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        launchOnUI {
            getRepository().getUserInfo()
                .fetchData(UserInfoResultSetter(this@MyViewModel))
        }
    }

    /**
     * 获取我的余额
     */
    fun getWallet() {
        // getWallet and getMyWalletInfo call different repository methods and write through
        // different callbacks.
        launchOnUI {
            getRepository().getWallet()
                .fetchData(WalletResultSetter(this@MyViewModel))
        }
    }

    /**
     * 绑定邀请码
     */
    fun bindInvitationCode(req: BindInviteCodeReq) {
        launchOnUI {
            getRepository().bindInvitationCode(req)
                .fetchData(BindInvitationCodeResultHandler(this@MyViewModel))
        }
    }

    /**
     * 获取提现信息
     */
    fun getCashInfo() {
        launchOnUI {
            getRepository().getCashInfo()
                .fetchData(CashInfoResultHandler(this@MyViewModel))
        }
    }

    /**
     * 申请提现
     */
    fun applyWithdraw(req: ApplyWithdrawReq) {
        // The withdraw request shows no loading state and passes only a success handler.
        launchOnUI {
            getRepository().applyWithdraw(req)
                .fetchData(ApplyWithdrawResultHandler(this@MyViewModel))
        }
    }

    /**
     * Each method starts one request and reports success only by setting the matching result field, so
     * observers see nothing new when a call fails.
     */
    //获取CDN地址
    fun getCdnUrl() {
        // Uses fetchCdnData instead of fetchData, and its second callback is empty, so a failed
        // request sets nothing on getCdnUrlResult.
        launchOnUI {
            getRepository().getCdnUrl()
                .fetchCdnData(CdnUrlSuccessHandler(this@MyViewModel), { })
        }
    }

    //用户行为添加
    fun activityAdd(type: Int) {
        // The raw Int type is passed unchanged to the repository; this method does no checking of
        // its own.
        launchOnUI {
            getRepository().activityAdd(type)
                .fetchData(ActivityAddResultHandler(this@MyViewModel))
        }
    }

    //获取历史记录
    fun getHistoryList(req: GetHistoryCollectReq) {
        // The inline lambda writes getHistoryListResult, so a getHistoryList response never
        // reaches the collect list observers, even though both methods use the same repository
        // call.
        launchOnUI {
            getRepository().getHistoryCollectList(req)
                .fetchData { getHistoryListResult.value = it }
        }
    }

    //获取收藏列表
    fun getCollectList(req: GetHistoryCollectReq) {
        // Same repository call as getHistoryList; only the fields in req decide which list comes
        // back, so the result is posted to getCollectListResult instead.
        launchOnUI {
            getRepository().getHistoryCollectList(req)
                .fetchData(CollectListResultHandler(this@MyViewModel))
        }
    }

    //获取排行榜
    fun getTopList() {
        launchOnUI {
            getRepository().getTopList()
                .fetchData(TopListResultSetter(this@MyViewModel))
        }
    }

    //修改用户头像
    fun updateAvatar(req: List<MultipartBody.Part>) {
        // The multipart parts are built by the caller and handed to the repository as they are.
        launchOnUI {
            getRepository().updateAvatar(req)
                .fetchData(MyViewModelUpdateAvatarSuccess(this@MyViewModel))
        }
    }

    //更新昵称
    fun updateNickname(req: UpdateNicknameReq) {
        launchOnUI {
            getRepository().updateNickname(req)
                .fetchData(MyViewModelUpdateNicknameSuccess(this@MyViewModel))
        }
    }

    //修改用户信息
    fun updateUserInfo(req: UpdateUserInfoReq) {
        launchOnUI {
            getRepository().updateUserInfo(req)
                .fetchData(MyViewModelUpdateUserInfoSuccess(this@MyViewModel))
        }
    }

    //获取发声次数
    fun getSpeechVoiceCount() {
        // Fetched on demand with no argument; the holder receives the response.
        launchOnUI {
            getRepository().getSpeechVoiceCount()
                .fetchData(SpeechVoiceCountResultSetter(this@MyViewModel))
        }
    }

    //获取小程序二维码
    fun getAppletQrcode(req: AppletQrcodeReq) {
        // The applet code takes an AppletQrcodeReq, while getAppQrcode below sends no argument and
        // reports to its own field.
        launchOnUI {
            getRepository().getAppletQrcode(req)
                .fetchData(AppletQrcodeResultHandler(this@MyViewModel))
        }
    }

    //获取App二维码
    fun getAppQrcode() {
        launchOnUI {
            getRepository().getAppQrcode()
                .fetchData(AppQrcodeResultHandler(this@MyViewModel))
        }
    }

    /**
     * Sends no argument and passes only a success holder; no loading state is shown.
     */
    fun getSharePoster() {
        launchOnUI {
            getRepository().getSharePoster().fetchData(SharePosterResultSetter(this@MyViewModel))
        }
    }

    /**
     * Reports through a holder built with this ViewModel, and getMentorWx below follows the same
     * single-callback pattern.
     */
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

    /**
     * The VIP and honey recharge lists share PlayletRechargeListReq but call different repository
     * methods and holders.
     */
    fun getVipRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            getRepository().getVipRechargeList(req).fetchData(VipRechargeListResultSetter(this@MyViewModel))
        }
    }

    fun getHoneyRechargeList(req: PlayletRechargeListReq) {
        launchOnUI {
            getRepository().getHoneyRechargeList(req)
                .fetchData(HoneyRechargeListCallback(this@MyViewModel))
        }
    }

    /**
     * The loading state is shown first, then a success or failure handler receives the outcome of
     * the recharge.
     */
    fun vipRecharge(req: PlayletRechargeReq) {
        showLoading()
        launchOnUI {
            getRepository().vipRecharge(req).fetchData(
                VipRechargeResultHandler(this@MyViewModel),
                VipRechargeFailureHandler(this@MyViewModel)
            )
        }
    }

    /**
     * Follows the same pattern as vipRecharge with its own honey handlers, so the two recharge
     * kinds report separately.
     */
    fun honeyRecharge(req: PlayletRechargeReq) {
        showLoading()
        launchOnUI {
            getRepository().honeyRecharge(req).fetchData(
                HoneyRechargeSuccessHandler(this@MyViewModel),
                HoneyRechargeErrorHandler(this@MyViewModel)
            )
        }
    }

    /**
     * Takes a HoneyLogReq and passes only a success holder.
     */
    fun tradeLog(req: HoneyLogReq) {
        launchOnUI {
            getRepository().tradeLog(req).fetchData(MyViewModelTradeLogSuccess(this@MyViewModel))
        }
    }

    /**
     * Calls the repository's getHomePlayletRandom; the method name here is shorter than the
     * repository call.
     */
    fun getPlayletRandom(req: PlayletRandomReq) {
        launchOnUI {
            getRepository().getHomePlayletRandom(req).fetchData(PlayletRandomResultSetter(this@MyViewModel))
        }
    }

    /**
     * Different from getWallet: it calls getMyWalletInfo on the repository and uses its own
     * callback.
     */
    fun getMyWalletInfo() {
        launchOnUI {
            getRepository().getMyWalletInfo().fetchData(MyWalletInfoCallback(this@MyViewModel))
        }
    }

    /**
     * **Description:**个人中心页面
     *
     */
    /**
     * 获取我的碎片列表
     */
    fun getMyDebrisList(req: MyDebrisListReq) {
        // The lambda assigns the response straight to getMyDebrisListResult with no paging merge,
        // so each call replaces the previous list.
        launchOnUI {
            getRepository().getMyDebrisList(req)
                .fetchData { getMyDebrisListResult.value = it }
        }
    }

    /**
     * 获取我的碎片列表（新）
     */
    fun getNewMyDebrisList(req: MyDebrisListReq) {
        // Uses the same MyDebrisListReq type as getMyDebrisList but writes the list field for the
        // newer response type.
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
        // Here showLoading runs inside the launched block, so the loading state appears only once
        // the coroutine starts, unlike the methods that call it before launching.
        launchOnUI {
            showLoading()
            // Success hides loading and posts the result; failure only hides loading.
            getRepository().debrisBreak(req)
                .fetchData(
                    DebrisBreadSuccessHandler(this@MyViewModel),
                    DebrisBreadFailureHandler(this@MyViewModel)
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
        // Takes the same DebrisBreakReq type as debrisBread but calls crystalMarge and uses its
        // own handler pair.
        showLoading()
        launchOnUI {
            getRepository().crystalMarge(req)
                .fetchData(
                    CrystalMargeSuccessHandler(this@MyViewModel),
                    CrystalMargeFailureHandler(this@MyViewModel)
                )
        }
    }

    /**
     * 获取合成列表
     */
    fun getCrystalMargeList(req: MyDebrisListReq) {
        // The inline lambda replaces getCrystalMargeListResult on every response.
        launchOnUI {
            getRepository().getCrystalMargeList(req)
                .fetchData { getCrystalMargeListResult.value = it }
        }
    }

    /**
     * Getters that load the user's entertainment cards, tycoon cards, balances,
     * orders, income and invite records. Each one runs its repository call on the
     * UI scope and hands the response to a callback.
     */
    fun getMyEntertainmentCardList(req: MyEntertainmentCardReq) {
        // This group of getters reaches the repository through the property directly instead of
        // getRepository; both paths return the same lazily created instance.
        launchOnUI {
            repository.getMyEntertainmentCardList(req)
                .fetchData(getMyEntertainmentCardListCallback)
        }
    }

    /**
     * The tycoon card list takes a MyDebrisListReq, the same request type as the debris lists.
     */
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

    fun getMyInviteQrcode() {
        launchOnUI {
            repository.getMyInviteQrcode().fetchData(getMyInviteQrcodeCallback)
        }
    }

    /**
     * Takes a PageListReq; the stored callback replaces the whole BalanceDetailListModel on each
     * page.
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
     * Buy and sell records share MyOrderInfoListReq but call separate repository methods and write
     * separate fields.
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

    /**
     * The IncomeDetailListReq is passed unchanged, and the stored callback sets
     * getIncomeDetailListResult.
     */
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

    /**赠送瓶子碎片*/
    fun sendDebrisToUser(req: DebrisSendReq) {
        launchOnUI {
            // The repository call returns the object whose fetchData is then called, all inside
            // the same coroutine.
            val request = repository.sendDebrisToUser(req)
            request.fetchData(MyViewModelSendDebrisToUserSuccess(this@MyViewModel))
        }
    }

    /**取消寄售碎片*/
    fun cancelSellDebrisToUse(req: CancelDebrisReq) {
        // Shows loading before launching and passes a success and a failure handler, unlike
        // sendDebrisToUser, which passes only one.
        showLoading()
        launchOnUI {
            val request = repository.cancelSellDebrisToUse(req)
            // Success posts to cancelBuyDebrisResult; a failed cancel only hides loading.
            request.fetchData(CancelSellDebrisSuccessHandler(this@MyViewModel), CancelSellDebrisFailureHandler(this@MyViewModel))
        }
    }

    /**福利中心用户任务列表*/
    fun getWelfareTaskList() {
        launchOnUI {
            // The welfare task list, sign-in, calendar and coin detail requests each pass one
            // handler built with this ViewModel and show no loading state.
            val request = repository.getWelfareTaskList()
            request.fetchData(WelfareTaskListResultSetter(this@MyViewModel))
        }
    }

    /**福利中心签到*/
    fun welfareTaskSignIn() {
        launchOnUI {
            val request = repository.welfareTaskSignIn()
            request.fetchData(SignInHandler(this@MyViewModel))
        }
    }

    /**福利中心加入日历提醒*/
    fun welfareCenterJoinCalendar() {
        launchOnUI {
            val request = repository.welfareCenterJoinCalendar()
            request.fetchData(JoinCalendarHandler(this@MyViewModel))
        }
    }

    /**福利中心获取金币明细*/
    fun welfareCenterCoinDetail() {
        launchOnUI {
            val request = repository.welfareCenterCoinDetail()
            request.fetchData(WelfareCoinDetailHandler(this@MyViewModel))
        }
    }

    /**获取碎片合成卡片列表*/
    fun getDebrisMergeLuckCardList(req: PageListReq) {
        launchOnUI {
            val request = repository.getDebrisMergeLuckCardList(req)
            // The lambda replaces getDebrisMergeLuckCardListResult with each PageListReq page.
            request.fetchData { getDebrisMergeLuckCardListResult.value = it }
        }
    }

    /**碎片合成卡片*/
    fun debrisMergeLuckCard(req: MyDebrisMergeLuckCardReq) {
        launchOnUI {
            // Passes a success and a failure handler but calls no showLoading.
            val request = repository.debrisMergeLuckCard(req)
            // A failed merge posts its message to debrisMergeLuckCardResult instead of being dropped.
            request.fetchData(DebrisMergeLuckCardSuccessHandler(this@MyViewModel), DebrisMergeLuckCardFailureHandler(this@MyViewModel))
        }
    }

    /**获取我的幸运卡片列表*/
    fun getMyLuckCardList(req: MyLuckCardListReq) {
        launchOnUI {
            val request = repository.getMyLuckCardList(req)
            // Writes the single MyLuckCardListByIdModel field; getMyLuckCardList2 fills the
            // separate list field.
            request.fetchData { getMyLuckCardListResult.value = it }
        }
    }

    /**获取卡片寄售订单列表*/
    fun getSellOrderList(req: SellOrderListReq, isSearch: Boolean) {
        launchOnUI {
            val request = repository.getSellOrderList(req)
            // Failures are passed to an empty handler, so a failed load never updates
            // getSellOrderListResult and observers keep the previous list.
            request.fetchData(SellOrderListResultSetter(this@MyViewModel), { })
        }
    }

    /**卡片寄售交易-寄售手续费获取*/
    fun getOrderSaleRate() {
        launchOnUI {
            // Calls getSellOrderSaleRate on the repository, and the lambda stores the rate in
            // getSellRateInfoResult.
            val request = repository.getSellOrderSaleRate()
            request.fetchData { getSellRateInfoResult.value = it }
        }
    }

    /**
     * 卖出卡开
     */
    fun getSellMyOrderList(req: SellOrderListReq) {
        launchOnUI {
            // Reuses the sellMyOrderListSuccess holder created with the ViewModel instead of
            // building one for each call.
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
            // The sync request takes the same MyLuckCardListReq type as both luck card list calls.
            getRepository().getSyncCard(req).fetchData(syncCardSuccess)
        }
    }

    /**
     * 上传区块链
     */
    fun luckCardUploadChain(req: MyLuckCardUploadChainReq) {
        showLoading()
        launchOnUI {
            // Named arguments make it explicit which stored holder handles success and which
            // handles failure.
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
            // Reuses the stored perk list holder and passes no failure holder.
            getRepository().playletPerkList(req).fetchData(playletPerkListSuccess)
        }
    }

    /**
     * 短剧权益确认
     */
    fun playletPerkConfirm(req: PlayletPerkConfirmReq) {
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
        // The newer confirm flow takes a NewPlayletPerkConfirmReq and its own holder pair,
        // separate from playletPerkConfirm.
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
            // Reuses the stored versionInfoSuccess holder for every call.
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

    // Loads and acts on the user's props, crocodile cards, messages, phone verification
    // and wallet flow, each request run in a launch on the UI.
    fun getMyPropList() {
        launchOnUI {
            // The lambda writes getPropMyResult, separate from the full prop list in
            // getPropListResult.
            repository.getMyPropList().fetchData(
                { getPropMyResult.value = it }
            )
        }
    }

    /**
     * Buying takes the same PropDetailReq type as getPropDetail and getMessageDetail, shows
     * loading first and passes both handlers.
     */
    fun propBuy(req: PropDetailReq) {
        showLoading()
        launchOnUI {
            repository.propBuy(req).fetchData(
                MyViewModelPropBuySuccess(this@MyViewModel),
                MyViewModelPropBuyError(this@MyViewModel)
            )
        }
    }

    fun getCrocodileCardPirce() {
        launchOnUI {
            // Calls the repository's getCrocodileCardPrice with no argument and passes only a
            // success handler.
            repository.getCrocodileCardPrice().fetchData(
                CrocodileCardPriceResultHandler(this@MyViewModel)
            )
        }
    }

    /**
     * Sends no argument, shows loading first and reports through a success or failure handler.
     */
    fun buyCrocodileCard() {
        showLoading()
        launchOnUI {
            repository.buyCrocodileCard().fetchData(
                BuyCrocodileCardSuccessHandler(this@MyViewModel),
                BuyCrocodileCardFailureHandler(this@MyViewModel)
            )
        }
    }

    fun getUnMessageList(req: PrePlayletListReq) {
        launchOnUI {
            // Takes a PrePlayletListReq and hands the response to a holder built with this
            // ViewModel.
            repository.getUnMessageList(req).fetchData(
                UnMessageListResultSetter(this@MyViewModel)
            )
        }
    }

    fun getMessageDetail(req: PropDetailReq) {
        launchOnUI {
            // The lambda sets getMessageDetailResult, replacing any previously opened message.
            repository.getMessageDetail(req).fetchData(
                { getMessageDetailResult.value = it }
            )
        }
    }

    /**
     * Takes no argument, shows loading and passes both handlers.
     */
    fun sendPhoneCode() {
        showLoading()
        launchOnUI {
            repository.sendPhoneCode().fetchData(
                MyViewModelSendPhoneCodeSuccess(this@MyViewModel),
                MyViewModelSendPhoneCodeError(this@MyViewModel)
            )
        }
    }

    fun queryUserInfo(req: OcrUserPhoneReq) {
        launchOnUI {
            // Passes a failure handler but shows no loading state.
            repository.queryUserInfo(req).fetchData(
                MyViewModelQueryUserInfoSuccess(this@MyViewModel),
                MyViewModelQueryUserInfoError(this@MyViewModel)
            )
        }
    }

    fun giveCrocodile(req: ActiveCrocodileCardReq) {
        showLoading()
        launchOnUI {
            // Shows loading, then reports through the give success or failure handler.
            repository.giveCrocodile(req).fetchData(
                GiveCrocodileSuccessHandler(this@MyViewModel),
                GiveCrocodileErrorHandler(this@MyViewModel)
            )
        }
    }

    fun getGiveCrocodileFree() {
        launchOnUI {
            // Calls giveCrocodileFree on the repository, and the lambda writes
            // getGiveCrocodileFreeResult.
            repository.giveCrocodileFree().fetchData(
                { getGiveCrocodileFreeResult.value = it }
            )
        }
    }

    fun getWallerFlowList(req: WalletFlowListReq) {
        launchOnUI {
            // Calls getWalletFlowList on the repository; the holder built with this ViewModel
            // receives the response.
            repository.getWalletFlowList(req).fetchData(
                WalletFlowListResultSetter(this@MyViewModel)
            )
        }
    }
}
