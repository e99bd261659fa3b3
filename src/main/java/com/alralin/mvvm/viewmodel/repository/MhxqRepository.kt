/*
 * Wraps the app's backend endpoints as suspend functions that a view model can call from a
 * coroutine, each returning the service's BaseResp unchanged. Every method forwards to
 * NetService.apiService, except getMhxqCdnUrl and getHistoryCollectList, which go through
 * MhxqNetService.apiService. Arguments reach the service in one of four shapes: the request object
 * as is, a map produced by JsonUtils.entityToMap, a small map built by hand, or a single field
 * taken from the request. The class holds no fields, so its calls need no particular order.
 * Nothing here catches errors, so any exception from the service or the conversion reaches the
 * caller.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.AddSpeechVoiceVideoJiFenReq
import com.alralin.mvvm.model.request.AgreementConfigReq
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.ApplyWithdrawReq
import com.alralin.mvvm.model.request.DspLogInfoReq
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
import com.alralin.mvvm.model.response.BaseResp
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
import com.alralin.mvvm.network.NetService
import com.alralin.mvvm.network.MhxqNetService
import okhttp3.MultipartBody

class MhxqRepository {
    // 获取版本信息
    suspend fun getVersionInfo(): BaseResp<AppVersionInfo> {
        // A fresh map is built on every call, and its only key is type, always set to mfAndroid,
        // so nothing from the caller is sent.
        val params: MutableMap<String, Any> = mutableMapOf()
        params.put("type","mfAndroid")
        return NetService.apiService.getVersionInfo(params)
    }

    // 获取广告配置
    suspend fun getAdConfigInfo(): BaseResp<AdConfigInfo> {
        return NetService.apiService.getAdConfig()
    }

    // 一键登录
    suspend fun oneKeyLogin(req: OneKeyLoginReq): BaseResp<UserInfo> {
        // JsonUtils.entityToMap turns the request into the parameter map, so the keys the service
        // receives, and what becomes of null properties, are whatever that helper produces.
        val params = JsonUtils.entityToMap(req)
        return NetService.apiService.loginOne(params)
    }

    // 普通登录
    suspend fun appLogin(req: AppLoginReq): BaseResp<UserInfo> {
        val params = JsonUtils.entityToMap(req)
        return NetService.apiService.appLogin(params)
    }

    // 获取登录验证码
    suspend fun getCode(req: GetCodeReq): BaseResp<String> {
        val params = JsonUtils.entityToMap(req)
        return NetService.apiService.getCode(params)
    }

    // 获取登录验证码_图形码
    suspend fun getCodeByImgCode(req: AppLoginReq): BaseResp<String> {
        // This takes the same AppLoginReq type as appLogin, so any field the image-code endpoint
        // needs must already be set on that object before the call.
        val params = JsonUtils.entityToMap(req)
        return NetService.apiService.getCodeByImgCode(params)
    }

    // 通过ID获取用户信息
    suspend fun getUserInfoById(req: GetUserInfoByIdReq): BaseResp<UserInfo> {
        // Only userId leaves the request; any other properties of GetUserInfoByIdReq are not sent.
        return NetService.apiService.getUserInfoById(req.userId)
    }

    // 获取用户信息
    suspend fun getUserInfo(): BaseResp<UserInfo> {
        return NetService.apiService.getUserInfo()
    }

    // 获取视频观看奖励
    suspend fun getVideoJiFen(req: GetVideoJiFenReq): BaseResp<GetVideoJiFen> {
        // Unlike the map-based methods, the request object goes to the service unchanged, so its
        // encoding is decided by the service declaration.
        return NetService.apiService.getVideoJiFen(req)
    }

    // 【金币血条】获取视频观看奖励（语音猫视频）
    suspend fun getSpeechVoiceVideoJiFen(req: AddSpeechVoiceVideoJiFenReq): BaseResp<GetVideoJiFen> {
        return NetService.apiService.getSpeechVoiceVideoJiFen(req)
    }

    // 获取钱包配置
    suspend fun getWallet(): BaseResp<WalletInfoBean> {
        return NetService.apiService.getWallet()
    }

    // 零钱福利：免广告周卡列表
    suspend fun integralForVipList(): BaseResp<List<IntegralForVipInfoModel>> {
        UserInfoUtil.getSessionId()
        return NetService.apiService.integralForVipList()
    }

    // 零钱福利：签到及看剧配置
    suspend fun integralForVipConfig(req: IntegralForVipConfigReq): BaseResp<IntegralForVipConfigBean> {
        val params = JsonUtils.entityToMap(req)
        return NetService.apiService.integralForVipConfig(params)
    }

    // 零钱福利：解锁免广告周卡
    suspend fun integralForVip(req: IntegralForVipReq): BaseResp<String> {
        // integralForVip and integralForPlaylet pass their request objects straight through, while
        // integralForVipConfig above converts its request to a map first, so these endpoints
        // receive their data in different shapes.
        return NetService.apiService.integralForVip(req)
    }

    // 零钱福利：点赞等公共接口
    suspend fun integralForPlaylet(req: IntegralForPlayletReq): BaseResp<String> {
        return NetService.apiService.integralForPlaylet(req)
    }

    // 记录解锁剧集 提现页解锁记录
    suspend fun unlockPlayList(): BaseResp<List<UnlockPlayletListModel>> {
        return NetService.apiService.unlockPlayList()
    }

    // 【金币血条】获取视频观看奖励（解锁剧集）
    suspend fun getUnlockVideoJiFen(advertiserType: Int ): BaseResp<PublicResult> {
        // The map is built by hand with the single key advertiserType, and the Int is boxed into
        // the Any-typed map, e.g. 2 is sent as advertiserType=2.
        val params: MutableMap<String, Any> = mutableMapOf()
        params.put("advertiserType", advertiserType)
        return NetService.apiService.getUnlockVideoJiFen(params)
    }

    // 上报日志
    suspend fun dspLogInfo(req: DspLogInfoReq): BaseResp<String> {
        return NetService.apiService.dspLogInfo(req)
    }

    // 查看新广告数据
    suspend fun getSelfAdInfo(): BaseResp<GetSelfAdDetailModel> {
        return NetService.apiService.getSelfAdInfo()
    }

    // 提现页现金信息
    suspend fun getCashInfo(): BaseResp<UserCashValueInfoBean> {
        return NetService.apiService.getCashInfo()
    }

    // 解锁
    suspend fun unlockPlay(req: PayForUnlockOrVipReq): BaseResp<String> {
        return NetService.apiService.unlockPlay(req)
    }

    // 解锁配置
    suspend fun unlockPlayConfig(): BaseResp<List<UnlockPlayletConfigBean>> {
        return NetService.apiService.unlockPlayConfig()
    }

    // 提现申请
    suspend fun applyWithdraw(req: ApplyWithdrawReq): BaseResp<String> {
        return NetService.apiService.applyWithdraw(req)
    }

    // 获取CDN地址
    suspend fun getCdnUrl(): BaseResp<String> {
        return NetService.apiService.getCdnUrl()
    }

    // 获取CDN地址（Mhxq接口）
    suspend fun getMhxqCdnUrl(): BaseResp<String> {
        // This goes through MhxqNetService rather than NetService, so it uses a different service
        // object than getCdnUrl, though both return the address as a plain String.
        return MhxqNetService.apiService.getMhxqCdnUrl()
    }

    // 活动相关接口
    suspend fun activityAdd(type: Int): BaseResp<PublicResult> {
        // This follows the same one-key pattern as getUnlockVideoJiFen, with the caller's Int
        // stored under type.
        val params: MutableMap<String, Any> = mutableMapOf()
        params.put("type", type)
        return NetService.apiService.activityAdd(params)
    }

    // 获取提现奖品
    suspend fun getPrizeList(): BaseResp<List<WithdrawPrizeBean>> {
        return NetService.apiService.getPrizeList()
    }

    // 获取历史/收藏列表
    suspend fun getHistoryCollectList(req: GetHistoryCollectReq): BaseResp<VideoHistoryCollectBean> {
        val params = JsonUtils.entityToMap(req)
        // This is one of the two calls routed through MhxqNetService; getTopList returns the same
        // VideoHistoryCollectBean type but goes through NetService and sends no parameters.
        return MhxqNetService.apiService.getHistoryCollectList(params)
    }

    // 获取排行榜
    suspend fun getTopList(): BaseResp<VideoHistoryCollectBean> {
        return NetService.apiService.getTopList()
    }

    // 修改头像
    suspend fun updateAvatar( req: List<MultipartBody.Part>): BaseResp<UpdateAvatarBean> {
        // The parts are forwarded exactly as given, so the caller must build every
        // MultipartBody.Part, with the part names and media types the endpoint expects.
        return NetService.apiService.updateAvatar(req)
    }

    // 修改昵称
    suspend fun updateNickname( req: UpdateNicknameReq): BaseResp<String> {
        val params = JsonUtils.entityToMap(req)
        return NetService.apiService.updateNickname(params)
    }

    // 修改个人信息
    suspend fun updateUserInfo( req: UpdateUserInfoReq): BaseResp<String> {
        val params = JsonUtils.entityToMap(req)
        return NetService.apiService.updateUserInfo(params)
    }

    // 获取语音猫视频次数信息
    suspend fun getSpeechVoiceCount(): BaseResp<SpeechVoiceCountBean> {
        return NetService.apiService.getSpeechVoiceCount()
    }

    // 添加语音猫视频任务
    suspend fun goSpeechVoiceAdd(): BaseResp<String> {
        return NetService.apiService.goSpeechVoiceAdd()
    }

    // 小程序二维码
    suspend fun getAppletQrcode(req: AppletQrcodeReq): BaseResp<String> {
        return NetService.apiService.getAppletQrcode(req)
    }

    // 获取下载二维码
    suspend fun getAppQrcode(): BaseResp<String> {
        return NetService.apiService.getAppQrcode()
    }

    // 获取分享海报信息
    suspend fun getSharePoster(): BaseResp<SharePosterModel> {
        return NetService.apiService.getSharePoster()
    }

    // 提现信息介绍
    suspend fun getInviteWithdrawInfo(): BaseResp<InviteWithdrawInfoModel> {
        return NetService.apiService.inviteWithdrawInfo()
    }

    // 个人信息获取导师二维码
    suspend fun getMentorWx(): BaseResp<MentorWxModel> {
        return NetService.apiService.getMentorWx()
    }

    // 上传定位信息
    suspend fun updateLocationInfo(req: UpdateLocationInfoReq): BaseResp<PublicResult> {
        return NetService.apiService.updateLocationInfo(req)
    }

    // 获取随机剧集列表接口
    suspend fun getHomePlayletRandom(req: PlayletRandomReq): BaseResp<List<PlayletInfoModel>> {
        val params = JsonUtils.entityToMap(req)
        return NetService.apiService.getHomePlayletRandom(params)
    }

    // 剧集操作接口
    suspend fun playletAction(req: PlayletActionReq): BaseResp<String> {
        val params = JsonUtils.entityToMap(req)
        // As with the other map-based calls, every key comes from JsonUtils.entityToMap, so
        // renaming a property of PlayletActionReq can change what the endpoint receives.
        return NetService.apiService.playletAction(params)
    }

    // 事件追踪与上报接口
    suspend fun eventTrackingAdd(req: EventTrackingAddReq): BaseResp<String> {
        return NetService.apiService.eventTrackingAdd(req)
    }

    // 通用协议
    suspend fun getAgreement(req: AgreementConfigReq): BaseResp<AgreementConfigModel> {
        val params = JsonUtils.entityToMap(req)
        return NetService.apiService.getAgreement(params)
    }

    // 获取未读消息数量
    suspend fun getUnMessageCount(): BaseResp<Int> {
        // The count arrives as a plain Int inside BaseResp, with no parsing or default applied
        // here.
        return NetService.apiService.getUnMessageCount()
    }
}
