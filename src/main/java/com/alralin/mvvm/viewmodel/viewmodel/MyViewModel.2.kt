package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.model.response.BuyCrocodileCardModel
import com.alralin.mvvm.model.response.CrocodileConfigModel
import com.alralin.mvvm.model.response.DebrisMergeLuckCardModel
import com.alralin.mvvm.model.response.InviteInfoModel
import com.alralin.mvvm.model.response.MyLuckCardListByIdModel
import com.alralin.mvvm.model.response.MyLuckCardListModel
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
import com.alralin.mvvm.model.response.TradeLogInfoModel
import com.alralin.mvvm.model.response.UnMessageModel
import com.alralin.mvvm.model.response.WelfareCoinDetailModel
import com.alralin.mvvm.model.response.WelfareTaskModel

/**
 * Holds one LiveData per screen request; each field only carries results, and nothing in this
 * class posts to them, so values arrive from callers that set them.
 */
class MyViewModel : BaseViewModel() {
    /**
     * Fields are var, so a caller can swap in a new MutableLiveData; observers attached to the old
     * instance would then stop receiving updates.
     */
    var logoutAppResult = MutableLiveData<PublicResult>()
    var deleteAccountResult = MutableLiveData<PublicResult>()//注销账户
    var cancelDeleteAccountResult = MutableLiveData<PublicResult>()//取消注销账户

    var getVipRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()
    var getHoneyRechargeListResult = MutableLiveData<List<PlayletRechargeModel>>()
    var honeyRechargeResult = MutableLiveData<String>()
    var vipRechargeResult = MutableLiveData<String>()


    //蜂蜜记录
    var honeyLogResult = MutableLiveData<TradeLogInfoModel?>()

    /**
     * Nullable element type lets a null be posted as a result, so observers must handle null
     * separately from an empty list.
     */
    var getHomePlayletRandomResult = MutableLiveData<List<PlayletInfoModel>?>()

    //钱包详情
    var getWalletDetailResult = MutableLiveData<MyWalletInfoModel?>()

    var getInviteLogResult = MutableLiveData<InviteInfoModel?>()//邀请记录

    var sendDebrisResult = MutableLiveData<Boolean>()
    var cancelBuyDebrisResult = MutableLiveData<Boolean>()
    var getWelfareTaskListResult = MutableLiveData<List<WelfareTaskModel>>()

    var signInResult = MutableLiveData<String>()//签到
    var joinCalendarResult = MutableLiveData<String>()//参加日历
    var getWelfareCoinDetailResult = MutableLiveData<WelfareCoinDetailModel>()
    var getDebrisMergeLuckCardListResult = MutableLiveData<DebrisMergeLuckCardModel>()

    var debrisMergeLuckCardResult = MutableLiveData<String>()

    var getMyLuckCardListResult = MutableLiveData<MyLuckCardListByIdModel>()
    /**
     * Same request area as the field above but a different payload type: a plain list instead of a
     * by-id model; observe the one matching the call made.
     */
    var getMyLuckCardListResult2 = MutableLiveData<List<MyLuckCardListModel>>()
    var getSyncResult = MutableLiveData<String>()

    var getPlayletPerkListResult = MutableLiveData<List<PlayletPerkInfoModel>>()
    var playletPerkConfirmResult = MutableLiveData<String>()
    /**
     * Boolean result kept apart from the String result above, so observers of each expect
     * different payload types.
     */
    var newPlayletPerkConfirmResult = MutableLiveData<Boolean>()

    var eventTrackingAddResult = MutableLiveData<String>()
    var luckCardUploadChainResult = MutableLiveData<String>()
    var luckCardGiveResult = MutableLiveData<String>()

    var ocrGetSTSTokenResult = MutableLiveData<String>()
    /**
     * Parallel to the String-typed token result; this one carries the parsed token model, so the
     * two are not interchangeable.
     */
    var ocrGetSTSTokenResult2 = MutableLiveData<OcrTokenModel>()
    var ocrGetConfigIdResult = MutableLiveData<String>()
    var ocrSaveInfoResult = MutableLiveData<Boolean>()

    var getVersionInfoResult = MutableLiveData<AppVersionInfo>()//获取版本信息

    //回收、提现汇率信息
    var getSellRateInfoResult = MutableLiveData<SellRateModel>()
    //回收提现订单数据
    var getSellOrderListResult = MutableLiveData<List<SellOrderInfoModel>?>()

    var getPropListResult = MutableLiveData<List<PropsMallModel>?>()//道具列表
    var getPropMyResult = MutableLiveData<List<PropsMallModel>?>()//我的道具列表
    var getPropDetailResult = MutableLiveData<PropsMallModel?>()//道具详情
    /**
     * Buying a prop reports through the playlet purchase model type, not the prop model type.
     */
    var getPropBuyResult = MutableLiveData<PlayletBuy2InfoModel?>()//购买道具
    var getCrocodileCardPriceResult = MutableLiveData<CrocodileConfigModel?>()
    var getBuyCrocodileCard = MutableLiveData<BuyCrocodileCardModel?>()//购买鳄鱼卡



    //获取消息列表
    var getUnMessageResult = MutableLiveData<List<UnMessageModel>?>()
    //消息详情
    var getMessageDetailResult = MutableLiveData<UnMessageModel?>()

}
