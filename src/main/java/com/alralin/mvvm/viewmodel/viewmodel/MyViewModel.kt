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

/**
 * Holds one LiveData per repository call result; nothing here issues the requests, so each field
 * only changes when code outside this class posts a value to it.
 */
class MyViewModel : BaseViewModel() {
    //仓库层
    private val repository: MyRepository by lazy { MyRepository() }

    /**
     * Each field is a var, so reassigning it after an observer subscribes leaves that observer on
     * the old instance and it never sees later results; post to the existing object instead of
     * replacing it.
     */
    var appLoginResult = MutableLiveData<UserInfo?>()
    var oneKeyLoginResult = MutableLiveData<UserInfo?>()
    var getCodeResult = MutableLiveData<String?>()
    var getCodeByImgCodeResult = MutableLiveData<String?>()
    var getUserInfoByIdResult = MutableLiveData<UserInfo?>()
    var getUserInfoResult = MutableLiveData<UserInfo?>()
    var getWalletInfoResult = MutableLiveData<WalletInfoBean?>()
    var getCashInfoResult = MutableLiveData<UserCashValueInfoBean?>()
    var getCdnUrlResult = MutableLiveData<String?>()
    var activityAddResult = MutableLiveData<PublicResult?>()
    var applyWithdrawResult = MutableLiveData<String?>()
    var getHistoryListResult = MutableLiveData<VideoHistoryCollectBean?>()
    var getCollectListResult = MutableLiveData<VideoHistoryCollectBean?>()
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
     * From here on many fields use a non-null type argument; Kotlin cannot enforce that on values
     * posted from Java code, so observers may still receive null.
     */
    var getVipRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()
    var getHoneyRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()
    var honeyRechargeResult = MutableLiveData<String>()
    var vipRechargeResult = MutableLiveData<String>()
    var honeyLogResult = MutableLiveData<TradeLogInfoModel>()
    var getHomePlayletRandomResult = MutableLiveData<List<PlayletInfoModel>>()
    var getWalletDetailResult = MutableLiveData<MyWalletInfoModel>()
    var getInviteLogResult = MutableLiveData<InviteInfoModel>()
    /**
     * Boolean results carry only success or failure of the action, with no payload describing what
     * changed.
     */
    var sendDebrisResult = MutableLiveData<Boolean>()
    var cancelBuyDebrisResult = MutableLiveData<Boolean>()
    var getWelfareTaskListResult = MutableLiveData<List<WelfareTaskModel>>()
    var signInResult = MutableLiveData<String>()
    var joinCalendarResult = MutableLiveData<String>()
    var getWelfareCoinDetailResult = MutableLiveData<WelfareCoinDetailModel>()
    var getDebrisMergeLuckCardListResult = MutableLiveData<DebrisMergeLuckCardModel>()
    var debrisMergeLuckCardResult = MutableLiveData<String>()
    /**
     * This and the next field hold different shapes for the same card list: one keyed by id, one a
     * plain list. Observers must pick the one that matches the call that fills it.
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
     * The two token fields are separate: one holds a raw string and the other a parsed
     * OcrTokenModel, so a screen observing one is not notified when the other is set.
     */
    var ocrGetSTSTokenResult = MutableLiveData<String>()
    var ocrGetSTSTokenResult2 = MutableLiveData<OcrTokenModel>()
    var ocrGetConfigIdResult = MutableLiveData<String>()
    var ocrSaveInfoResult = MutableLiveData<Boolean?>()
    var getVersionInfoResult = MutableLiveData<AppVersionInfo?>()
    var getSellRateInfoResult = MutableLiveData<SellRateModel?>()
    var getSellOrderListResult = MutableLiveData<List<SellOrderInfoModel>?>()
    var getPropListResult = MutableLiveData<List<PropsMallModel>?>()
    var getPropMyResult = MutableLiveData<List<PropsMallModel>?>()
    var getPropDetailResult = MutableLiveData<PropsMallModel?>()
    var getPropBuyResult = MutableLiveData<PlayletBuy2InfoModel?>()
    var getCrocodileCardPriceResult = MutableLiveData<CrocodileConfigModel?>()
    var getBuyCrocodileCard = MutableLiveData<BuyCrocodileCardModel?>()
    var getUnMessageResult = MutableLiveData<List<UnMessageModel>?>()
    var getMessageDetailResult = MutableLiveData<UnMessageModel>()
    var getSendPhoneCodeResult = MutableLiveData<String>()
    /**
     * Success and failure of the other-user lookup are split across two fields; a screen that
     * needs both outcomes must observe this one and the Int field that follows.
     */
    var getOtherUserInfoResult = MutableLiveData<UserInfo>()
    /**
     * Carries an Int for the failed lookup rather than a UserInfo, so a failure never overwrites
     * the last user value held in the field above.
     */
    var getOtherUserInfoErrorResult = MutableLiveData<Int>()
    var getGiveCrocodileResult = MutableLiveData<String?>()
    var getGiveCrocodileFreeResult = MutableLiveData<FreeModel?>()
    var getWalletFlowListResult = MutableLiveData<List<WalletList>?>()
    /**
     * Sits beside the list-typed field below; both hold debris data in different shapes and are
     * not kept in step with each other.
     */
    var getMyDebrisListResult = MutableLiveData<MyDebrisListModel>()
    var getNewMyDebrisListResult = MutableLiveData<List<MyDebrisModel>>()
    var getDebrisBreakHistoryListResult = MutableLiveData<List<DebrisBreakModel>>()
    var getDebrisQualityResult = MutableLiveData<List<MyDebrisModel>>()
    var debrisBreakResult = MutableLiveData<String>()
    var crystalMargeResult = MutableLiveData<Boolean>()
    var getCrystalMargeListResult = MutableLiveData<List<CrystalMargeModel>>()
    var getMyEntertaiinmentCardListResult = MutableLiveData<List<VipEntertainmentCardModel>>()
    var getMyTycoonCardListResult = MutableLiveData<MyTycoonCardListModel>()
    var getMyInviteQrcodeResult = MutableLiveData<MyInviteQrcodeModel>()
    var getMyBalanceDetailResult = MutableLiveData<BalanceDetailListModel>()
    var getMyTycoonCardPrivilegeResult = MutableLiveData<List<MyTycoonCardPrivilegeModel>>()
    var getEntertainmentCoinListResult = MutableLiveData<List<EntertainmentCoinDetailModel>>()
    var getMySellRecordListResult = MutableLiveData<List<MySellRecordInfoModel>>()
    var getMyBuyRecordListResult = MutableLiveData<List<MyBuyRecordInfoModel>>()
    var getIncomeDetailListResult = MutableLiveData<IncomeListModel>()

}
