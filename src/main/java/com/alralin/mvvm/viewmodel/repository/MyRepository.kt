/*
 * Forwards each request from the calling layer to an API service object and returns that service's
 * BaseResp unchanged, with no checks of its own on the result. MyRepository holds no fields, so
 * its calls share no state and can be made in any order. Every method is a suspend function and
 * must run inside a coroutine. Most methods convert a request object with JsonUtils.entityToMap
 * and hand the result to the matching NetService.apiService method; the rest pass the object
 * itself, a single field, a hand-built map, or nothing at all. Nothing here catches exceptions, so
 * any failure thrown by a service call reaches the caller.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.ActiveCrocodileCardReq
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.ApplyWithdrawReq
import com.alralin.mvvm.model.request.BindInviteCodeReq
import com.alralin.mvvm.model.request.CancelDebrisReq
import com.alralin.mvvm.model.request.CoinDetailListReq
import com.alralin.mvvm.model.request.DebrisBreakReq
import com.alralin.mvvm.model.request.DebrisOrderInfoReq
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
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.model.response.BalanceDetailListModel
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.CrocodileCardPic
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
import com.alralin.mvvm.model.response.WalletData
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.model.response.WelfareCoinDetailModel
import com.alralin.mvvm.model.response.WelfareTaskModel
import com.alralin.mvvm.network.NetService
import com.alralin.mvvm.network.MhxqNetService
import okhttp3.MultipartBody

/**
 * Each method reads NetService.apiService or MhxqNetService.apiService at the moment it is called,
 * so separate instances of this class send requests the same way.
 */
class MyRepository {

    /**
     * 获取版本信息
     */
    suspend fun getVersionInfo(): BaseResp<AppVersionInfo> {
        // A LinkedHashMap iterates its entries in insertion order, so any keys added later keep
        // the order in which they are put.
        val map = LinkedHashMap<String, Any>()
        // The value for the type key is fixed in code, so every version check sends the same value
        // and the caller cannot choose another.
        map["type"] = "mfAndroid"
        // The map is passed exactly as built, and the AppVersionInfo response is returned without
        // this method reading its code or data.
        return NetService.apiService.getVersionInfo(map)
    }

    //一键登录
    suspend fun oneKeyLogin(req: OneKeyLoginReq): BaseResp<UserInfo> {
        // The request is converted by JsonUtils.entityToMap, and the resulting map is what the
        // service method receives as the login payload.
        val entityToMap = JsonUtils.entityToMap(req)
        // The UserInfo inside the BaseResp is returned as is; nothing in this class writes it to
        // storage, so persisting the user is left to the caller.
        return NetService.apiService.loginOne(entityToMap)
    }

    //登录普通
    suspend fun appLogin(req: AppLoginReq): BaseResp<UserInfo> {
        // Follows the same conversion path as oneKeyLogin and differs only in its request type and
        // in which service method it calls.
        val entityToMap = JsonUtils.entityToMap(req)
        return NetService.apiService.appLogin(entityToMap)
    }

    //获取短信验证码
    suspend fun getCode(request: GetCodeReq): BaseResp<String> {
        val entityToMap = JsonUtils.entityToMap(request)
        return NetService.apiService.getCode(entityToMap)
    }

    //通过图形验证码获取短信验证码
    suspend fun getCodeByImgCode(request: AppLoginReq): BaseResp<String> {
        // Takes an AppLoginReq rather than a GetCodeReq, so a change to the fields of AppLoginReq
        // affects both this call and appLogin.
        val entityToMap = JsonUtils.entityToMap(request)
        return NetService.apiService.getCodeByImgCode(entityToMap)
    }

    //修改密码
    suspend fun modifyPwd(req: UpdatePasswordReq): BaseResp<PublicResult> {
        // The password change uses the same map conversion, and the PublicResult it returns comes
        // back inside the BaseResp without inspection.
        val entityToMap = JsonUtils.entityToMap(req)
        return NetService.apiService.modifyPwd(entityToMap)
    }

    //获取邀请码
    suspend fun getInvitationCode(): BaseResp<String> {
        // Sends no parameters, so which user the returned code belongs to is decided outside this
        // class.
        return NetService.apiService.getInvitationCode()
    }

    //登出
    suspend fun logoutApp(): BaseResp<PublicResult> {
        // Logging out only calls the service; nothing here clears local user data, so that work
        // belongs to the caller.
        return NetService.apiService.logout()
    }

    //注销账号
    suspend fun deleteAccount(): BaseResp<PublicResult> {
        // deleteAccount and cancelDeleteAccount are independent calls; this class keeps no record
        // of whether a deletion is pending.
        return NetService.apiService.deleteAccount()
    }

    //取消注销账号
    suspend fun cancelDeleteAccount(): BaseResp<PublicResult> {
        return NetService.apiService.cancelDeleteAccount()
    }

    //获取用户信息
    suspend fun getUserInfoById(req: GetUserInfoByIdReq): BaseResp<UserInfo> {
        // Only req.userId reaches the service, so any other field of GetUserInfoByIdReq is ignored
        // by this method.
        return NetService.apiService.getUserInfoById(req.userId)
    }

    //获取用户信息
    suspend fun getUserInfo(): BaseResp<UserInfo> {
        // This is the parameterless counterpart of getUserInfoById and returns the same UserInfo
        // type.
        return NetService.apiService.getUserInfo()
    }

    //获取钱包信息
    suspend fun getWallet(): BaseResp<WalletInfoBean> {
        return NetService.apiService.getWallet()
    }

    //绑定邀请码
    suspend fun bindInvitationCode(request: BindInviteCodeReq): BaseResp<String> {
        val entityToMap = JsonUtils.entityToMap(request)
        // The converted map is the whole payload, and the String in the response is passed back
        // without reading it.
        return NetService.apiService.bindInvitationCode(entityToMap)
    }

    //获取提现信息
    suspend fun getCashInfo(): BaseResp<UserCashValueInfoBean> {
        return NetService.apiService.getCashInfo()
    }

    //提币申请
    suspend fun applyWithdraw(request: ApplyWithdrawReq): BaseResp<String> {
        // The ApplyWithdrawReq object is handed over unconverted, so how it is encoded depends on
        // the service method, not on JsonUtils.
        return NetService.apiService.applyWithdraw(request)
    }

    //cdn配置
    suspend fun getCdnUrl(): BaseResp<String> {
        return NetService.apiService.getCdnUrl()
    }

    //活动点击量记录
    suspend fun activityAdd(type: Int): BaseResp<PublicResult> {
        // Built by hand instead of from a request class, the map holds one entry keyed type whose
        // value is the given Int; for example, activityAdd(3) sends {type=3}.
        val request = mutableMapOf<String, Any>()
        request["type"] = type
        // mutableMapOf returns a LinkedHashMap, so the entry order follows insertion, although
        // with a single key the order has no effect.
        return NetService.apiService.activityAdd(request)
    }

    //影视历史收藏列表
    suspend fun getHistoryCollectList(request: GetHistoryCollectReq): BaseResp<VideoHistoryCollectBean> {
        val entityToMap = JsonUtils.entityToMap(request)
        // This is the only method that goes through MhxqNetService.apiService, so moving it to
        // NetService would change which service object handles the call.
        return MhxqNetService.apiService.getHistoryCollectList(entityToMap)
    }

    //热门列表
    suspend fun getTopList(): BaseResp<VideoHistoryCollectBean> {
        return NetService.apiService.getTopList()
    }

    //上传头像
    suspend fun updateAvatar(request: List<MultipartBody.Part>): BaseResp<UpdateAvatarBean> {
        // The caller must build the multipart parts; the list reaches the service untouched, and
        // an empty list is forwarded as it is.
        return NetService.apiService.updateAvatar(request)
    }

    //更新昵称
    suspend fun updateNickname(request: UpdateNicknameReq): BaseResp<String> {
        val entityToMap = JsonUtils.entityToMap(request)
        // updateNickname and updateUserInfo both use the map conversion and both return a String
        // payload.
        return NetService.apiService.updateNickname(entityToMap)
    }

    //更新用户信息
    suspend fun updateUserInfo(request: UpdateUserInfoReq): BaseResp<String> {
        val entityToMap = JsonUtils.entityToMap(request)
        return NetService.apiService.updateUserInfo(entityToMap)
    }

    //获取语音评论数
    suspend fun getSpeechVoiceCount(): BaseResp<SpeechVoiceCountBean> {
        return NetService.apiService.getSpeechVoiceCount()
    }

    //小程序二维码
    suspend fun getAppletQrcode(request: AppletQrcodeReq): BaseResp<String> {
        // AppletQrcodeReq is passed directly, while the App QR code call below takes no request at
        // all.
        return NetService.apiService.getAppletQrcode(request)
    }

    //App二维码
    suspend fun getAppQrcode(): BaseResp<String> {
        return NetService.apiService.getAppQrcode()
    }

    //分享海报
    suspend fun getSharePoster(): BaseResp<SharePosterModel> {
        return NetService.apiService.getSharePoster()
    }

    //邀请码提现页
    suspend fun getInviteWithdrawInfo(): BaseResp<InviteWithdrawInfoModel> {
        return NetService.apiService.inviteWithdrawInfo()
    }

    //获取导师微信号
    suspend fun getMentorWx(): BaseResp<MentorWxModel> {
        return NetService.apiService.getMentorWx()
    }

    //获取VIP充值列表
    suspend fun getVipRechargeList(requestBean: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // Both recharge lists take a PlayletRechargeListReq and return a list of
        // PlayletRechargeModel; they differ only in the service method, getVipRechargeList versus
        // getRechargeList.
        return NetService.apiService.getVipRechargeList(entityToMap)
    }

    //获取蜜糖币充值列表
    suspend fun getHoneyRechargeList(requestBean: PlayletRechargeListReq): BaseResp<List<PlayletRechargeModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.getRechargeList(entityToMap)
    }

    //蜜糖币充值
    suspend fun honeyRecharge(requestBean: PlayletRechargeReq): BaseResp<String> {
        // honeyRecharge and vipRecharge share the PlayletRechargeReq type and pass it unconverted
        // to different service methods.
        return NetService.apiService.honeyRecharge(requestBean)
    }

    //VIP充值
    suspend fun vipRecharge(requestBean: PlayletRechargeReq): BaseResp<String> {
        return NetService.apiService.vipRecharge(requestBean)
    }

    //交易记录
    suspend fun tradeLog(requestBean: HoneyLogReq): BaseResp<TradeLogInfoModel> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // The HoneyLogReq is converted to a map, and the response returns as a TradeLogInfoModel.
        return NetService.apiService.tradeLog(entityToMap)
    }

    //获取首页短剧
    suspend fun getHomePlayletRandom(requestBean: PlayletRandomReq): BaseResp<List<PlayletInfoModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // The PlayletRandomReq is converted the same way, and the response returns as a list of
        // PlayletInfoModel.
        return NetService.apiService.getHomePlayletRandom(entityToMap)
    }

    //获取我的钱包信息
    suspend fun getMyWalletInfo(): BaseResp<MyWalletInfoModel> {
        return NetService.apiService.getMyWalletInfo()
    }

    //获取我的碎片列表
    suspend fun getMyDebrisList(requestBean: MyDebrisListReq): BaseResp<MyDebrisListModel> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // With the same MyDebrisListReq, this call returns one MyDebrisListModel while
        // getNewMyDebrisList returns a list of MyDebrisModel, so a caller switching between them
        // must handle both shapes.
        return NetService.apiService.getMyDebrisList(entityToMap)
    }

    //获取我的碎片列表新接口
    suspend fun getNewMyDebrisList(requestBean: MyDebrisListReq): BaseResp<List<MyDebrisModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.getNewMyDebrisList(entityToMap)
    }

    //获取碎片品质等级
    suspend fun getDebrisQuality(): BaseResp<List<MyDebrisModel>> {
        // Returns the same list-of-MyDebrisModel type as getNewMyDebrisList but sends no request.
        return NetService.apiService.getDebrisQuality()
    }

    //碎片升级
    suspend fun debrisBreak(requestBean: DebrisBreakReq): BaseResp<String> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // debrisBreak and crystalMarge take the same DebrisBreakReq yet call different service
        // methods; debrisBreak returns a String, while crystalMarge returns a Boolean.
        return NetService.apiService.debrisBreak(entityToMap)
    }

    //宝石合成
    suspend fun crystalMarge(requestBean: DebrisBreakReq): BaseResp<Boolean> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.crystalMarge(entityToMap)
    }

    //我的合成列表
    suspend fun getCrystalMargeList(requestBean: MyDebrisListReq): BaseResp<List<CrystalMargeModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // MyDebrisListReq is reused here and in the break-history, tycoon-card and debris-list
        // calls, so a change to its fields affects all of them.
        return NetService.apiService.getCrystalMargeList(entityToMap)
    }

    //记录列表
    suspend fun getDebrisBreakHistoryList(requestBean: MyDebrisListReq): BaseResp<List<DebrisBreakModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.debrisBreakHistoryList(entityToMap)
    }

    //娱乐卡以及升级卡列表
    suspend fun getMyEntertainmentCardList(requestBean: MyEntertainmentCardReq): BaseResp<List<VipEntertainmentCardModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // The converted MyEntertainmentCardReq yields a list of VipEntertainmentCardModel.
        return NetService.apiService.getMyEntertainmentCardList(entityToMap)
    }

    //我的大亨卡信息
    suspend fun getMyTycoonCardList(requestBean: MyDebrisListReq): BaseResp<MyTycoonCardListModel> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.getMyTycoonCardList(entityToMap)
    }

    //大亨卡专属特权
    suspend fun getMyTycoonCardPrivilege(requestBean: MyTycoonCardPrivilegeReq): BaseResp<List<MyTycoonCardPrivilegeModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // The request type is MyTycoonCardPrivilegeReq and the result is a list, unlike the single
        // MyTycoonCardListModel above.
        return NetService.apiService.getMyTycoonCardPrivilege(entityToMap)
    }

    //我的邀请码、二维码
    suspend fun getMyInviteQrcode(): BaseResp<MyInviteQrcodeModel> {
        return NetService.apiService.getMyInviteQrcode()
    }

    //我的余额列表
    suspend fun getMyBalanceDetail(requestBean: PageListReq): BaseResp<BalanceDetailListModel> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // PageListReq is shared with getDebrisMergeLuckCardList, and each passes its converted map
        // to a different endpoint.
        return NetService.apiService.getMyBalanceDetail(entityToMap)
    }

    //我的娱乐币详情
    suspend fun getMyEntertainmentCoinDetail(requestBean: CoinDetailListReq): BaseResp<List<EntertainmentCoinDetailModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.getMyEntertainmentCoinDetail(entityToMap)
    }

    //我的购买订单
    suspend fun getMyBuyRecordList(requestBean: MyOrderInfoListReq): BaseResp<List<MyBuyRecordInfoModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // getMyBuyRecordList and getMySellRecordList share the MyOrderInfoListReq type but decode
        // into different models: MyBuyRecordInfoModel and MySellRecordInfoModel.
        return NetService.apiService.getMyBuyRecordList(entityToMap)
    }

    //我的售卖订单
    suspend fun getMySellRecordList(requestBean: MyOrderInfoListReq): BaseResp<List<MySellRecordInfoModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.getMySellRecordList(entityToMap)
    }

    // 获取我的收入明细
    suspend fun getMyIncomeDetailInfo(requestBean: IncomeDetailListReq): BaseResp<IncomeListModel> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // The IncomeDetailListReq is converted, and the response returns as one IncomeListModel
        // rather than a list.
        return NetService.apiService.getMyIncomeDetailInfo(entityToMap)
    }

    //获取我的邀请记录
    suspend fun getMyInviteLog(requestBean: InviteLogReq): BaseResp<InviteInfoModel> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.getMyInviteLog(entityToMap)
    }

    //赠送碎片到指定用户
    suspend fun sendDebrisToUser(requestBean: DebrisSendReq): BaseResp<Boolean> {
        // Gifting and cancelling both pass their request object unconverted and return a Boolean
        // payload.
        return NetService.apiService.sendDebrisToUser(requestBean)
    }
    //取消出售碎片
    suspend fun cancelSellDebrisToUse(requestBean: CancelDebrisReq): BaseResp<Boolean> {
        return NetService.apiService.cancelSellDebrisToUse(requestBean)
    }
    //福利任务列表
    suspend fun getWelfareTaskList(): BaseResp<List<WelfareTaskModel>> {
        return NetService.apiService.getWelfareTaskList()
    }
    //福利签到领取
    suspend fun welfareTaskSignIn(): BaseResp<String> {
        // The method name differs from the service method it calls, welfareSignIn; none of the
        // four welfare calls sends parameters.
        return NetService.apiService.welfareSignIn()
    }
    //福利入口固定提交入日历
    suspend fun welfareCenterJoinCalendar(): BaseResp<String> {
        return NetService.apiService.welfareCenterJoinCalendar()
    }
    //福利中心-可领取娱乐币
    suspend fun welfareCenterCoinDetail(): BaseResp<WelfareCoinDetailModel> {
        return NetService.apiService.welfareCenterCoinDetail()
    }
    //碎片合成福卡列表
    suspend fun getDebrisMergeLuckCardList(requestBean: PageListReq): BaseResp<DebrisMergeLuckCardModel> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // The paged request goes through the map conversion, whereas the merge call below passes
        // its MyDebrisMergeLuckCardReq unconverted.
        return NetService.apiService.getDebrisMergeLuckCardList(entityToMap)
    }
    //碎片合成福卡
    suspend fun debrisMergeLuckCard(requestBean: MyDebrisMergeLuckCardReq): BaseResp<String> {
        return NetService.apiService.myDebrisMergeLuckCard(requestBean)
    }
    //我的福卡
    suspend fun getMyLuckCardList(requestBean: MyLuckCardListReq): BaseResp<MyLuckCardListByIdModel> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // MyLuckCardListReq is shared by getMyLuckCardList, getMyLuckCardList2 and getSyncCard,
        // which return three different payload types.
        return NetService.apiService.getMyLuckCardList(entityToMap)

    }
    //二级市场-在售商品
    suspend fun getSellOrderList(requestBean: SellOrderListReq): BaseResp<List<SellOrderInfoModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // Both market lists take a SellOrderListReq and return a list of SellOrderInfoModel,
        // differing only in the service method they call.
        return NetService.apiService.getSellOrderList(entityToMap)

    }
    //二级市场-我的商品
    suspend fun getSellMyOrderList(requestBean: SellOrderListReq): BaseResp<List<SellOrderInfoModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.getSellMyOrderList(entityToMap)

    }
    //二级市场-交易费率
    suspend fun getSellOrderSaleRate(): BaseResp<SellRateModel> {
        return NetService.apiService.getSellOrderSaleRate()
    }
    //我的福卡2
    suspend fun getMyLuckCardList2(requestBean: MyLuckCardListReq): BaseResp<List<MyLuckCardListModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.getMyLuckCardList2(entityToMap)
    }
    //福卡 同步卡片
    suspend fun getSyncCard(requestBean: MyLuckCardListReq): BaseResp<String> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // The sync call reuses the card-list request type but returns only a String.
        return NetService.apiService.syncCard(entityToMap)
    }
    //福卡 提交上链
    suspend fun luckCardUploadChain(requestBean: MyLuckCardUploadChainReq): BaseResp<String> {
        // The chain upload and give calls pass their requests unconverted and return a String.
        return NetService.apiService.luckCardUploadChain(requestBean)
    }
    //福卡 送赠
    suspend fun luckCardGive(requestBean: MyLuckCardGiveReq): BaseResp<String> {
        return NetService.apiService.luckCardGive(requestBean)
    }
    //特权 列表
    suspend fun playletPerkList(requestBean: PlayletPerkListReq): BaseResp<List<PlayletPerkInfoModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // The perk list and playletPerkConfirm convert their requests to maps, while
        // newPlayletPerkConfirm passes its object directly and returns a Boolean instead of a
        // String.
        return NetService.apiService.playletPerkList(entityToMap)
    }
    //特权 确定
    suspend fun playletPerkConfirm(requestBean: PlayletPerkConfirmReq): BaseResp<String> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.playletPerkConfirm(entityToMap)
    }
    //全局工具确认购买
    suspend fun newPlayletPerkConfirm(requestBean: NewPlayletPerkConfirmReq): BaseResp<Boolean> {
        return NetService.apiService.newPlayletPerkConfirm(requestBean)
    }
    //埋点上报
    suspend fun eventTrackingAdd(requestBean: EventTrackingAddReq): BaseResp<String> {
        // The EventTrackingAddReq is passed unconverted, and the String payload is returned
        // without checks.
        return NetService.apiService.eventTrackingAdd(requestBean)
    }
    //获取实名STS Token授权信息
    suspend fun ocrGetSTSToken(): BaseResp<String> {
        // Two token calls exist: this one yields a plain String, while ocrGetSTSToken2 yields an
        // OcrTokenModel from a different service method.
        return NetService.apiService.ocrGetSTSToken()
    }

    //获取实名STS Token授权信息
    suspend fun ocrGetSTSToken2(): BaseResp<OcrTokenModel> {
        return NetService.apiService.ocrGetSTSToken2()
    }
    //获取实名CONFIG id
    suspend fun ocrGetConfigId(): BaseResp<String> {
        return NetService.apiService.ocrGetConfigId()
    }
    //OCR实名 保存火山 响应结果
    suspend fun ocrSaveVolcengineInfo(requestBean: OcrSaveInfoReq): BaseResp<Boolean> {
        // Both OCR save calls pass their request objects unconverted; ocrSaveUserInfo calls the
        // service method named ocrUserInfo.
        return NetService.apiService.ocrSaveVolcengineInfo(requestBean)
    }
    //OCR实名 提交用户信息
    suspend fun ocrSaveUserInfo(requestBean: OcrUserInfoReq): BaseResp<Boolean> {
        return NetService.apiService.ocrUserInfo(requestBean)
    }
    //道具下单购买
    suspend fun orderPropsBuy(requestBean: DebrisOrderInfoReq): BaseResp<Boolean> {
        // Ordering takes a DebrisOrderInfoReq unconverted and returns a Boolean.
        return NetService.apiService.orderPropsBuy(requestBean)
    }

    //道具商城 列表
    suspend fun getPropList(): BaseResp<List<PropsMallModel>> {
        // getPropList and getMyPropList both return a list of PropsMallModel from different
        // service methods.
        return NetService.apiService.propList()
    }

    //道具商城 详情
    suspend fun getPropDetail(requestBean: PropDetailReq): BaseResp<PropsMallModel> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // PropDetailReq serves three calls: it is converted for propDetail and getUnMessageDetail
        // but passed unconverted for propBuy.
        return NetService.apiService.propDetail(entityToMap)
    }

    //我的 解锁道具
    suspend fun getMyPropList(): BaseResp<List<PropsMallModel>> {
        return NetService.apiService.propMyList()
    }

    //购买道具
    suspend fun propBuy(requestBean: PropDetailReq): BaseResp<Boolean> {
        return NetService.apiService.propBuy(requestBean)
    }

    //兑换鳄鱼卡 价格
    suspend fun getCrocodileCardPrice(): BaseResp<CrocodileConfigModel> {
        // Both crocodile card calls send no parameters and return different models: a
        // CrocodileConfigModel and a CrocodileCardPic.
        return NetService.apiService.crocodileCardPrice()
    }

    //兑换卡 兑换动作
    suspend fun buyCrocodileCard(): BaseResp<CrocodileCardPic> {
        return NetService.apiService.buyCrocodileCard()
    }

    //未读消息列表
    suspend fun getUnMessageList(requestBean: PrePlayletListReq): BaseResp<List<UnMessageModel>> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // The unread message list takes a PrePlayletListReq, converted to a map, and returns a
        // list of UnMessageModel.
        return NetService.apiService.getUnMessageList(entityToMap)
    }

    //未读消息详情
    suspend fun getMessageDetail(requestBean: PropDetailReq): BaseResp<UnMessageModel> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        return NetService.apiService.getUnMessageDetail(entityToMap)
    }

    //申请绑定手机号验证码
    suspend fun sendPhoneCode(): BaseResp<String> {
        // Sends no parameters; the String payload is returned as is.
        return NetService.apiService.sendPhoneCode()
    }

    //查询用户信息
    suspend fun queryUserInfo(requestBean: OcrUserPhoneReq): BaseResp<UserInfo> {
        val entityToMap = JsonUtils.entityToMap(requestBean)
        // The OcrUserPhoneReq is converted to a map, and the response returns as a UserInfo, the
        // same type the login calls return.
        return NetService.apiService.queryUserInfo(entityToMap)
    }

    //提交鳄鱼卡住址
    suspend fun giveCrocodile(requestBean: ActiveCrocodileCardReq): BaseResp<String> {
        // The ActiveCrocodileCardReq is passed unconverted, while the free claim below sends
        // nothing and returns a FreeModel.
        return NetService.apiService.giveCrocodile(requestBean)
    }

    //免费领取鳄鱼卡
    suspend fun giveCrocodileFree(): BaseResp<FreeModel> {
        return NetService.apiService.giveCrocodileFree()
    }

    //钱包流水列表
    suspend fun getWalletFlowList(requestBean: WalletFlowListReq): BaseResp<WalletData> {
        // The WalletFlowListReq is passed unconverted to the service method getWalletList, and the
        // response returns as WalletData.
        return NetService.apiService.getWalletList(requestBean)
    }

}
