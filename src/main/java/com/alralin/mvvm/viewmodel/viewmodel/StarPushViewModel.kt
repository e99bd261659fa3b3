/*
 * Exposes the requests of StarPushRepository to the UI as observable results. Each public method
 * passes its request object to one repository call inside launchOnUI. It then hands that call's
 * result to fetchData or fetchCdnData, with a lambda that writes into one dedicated
 * MutableLiveData field, so views observe the field rather than a return value. The fields keep
 * nothing beyond the last value posted, and no method here needs another to have run first. Some
 * methods call showLoading before launching, and some pass a second lambda that posts null, so
 * their observers must accept null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.GetWxZGHUrlReq
import com.alralin.mvvm.model.request.StarMovieTicketLinkReq
import com.alralin.mvvm.model.request.StarPushBannerReq
import com.alralin.mvvm.model.request.StarPushCommandReq
import com.alralin.mvvm.model.request.StarMovieTicketReq
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.request.StarPushDyOrderDetailReq
import com.alralin.mvvm.model.request.StarPushDyOrderReq
import com.alralin.mvvm.model.request.StarPushInviteLogReq
import com.alralin.mvvm.model.request.StarPushOrderReq
import com.alralin.mvvm.model.request.StarPushOrderTotalReq
import com.alralin.mvvm.model.request.StarPushPlayletSearchReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.request.StarPushTheatreListReq
import com.alralin.mvvm.model.request.StarQrcodeReq
import com.alralin.mvvm.model.request.StarWithdrawLogReq
import com.alralin.mvvm.model.request.ThirdLoginBodyReq
import com.alralin.mvvm.model.response.BannerModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.PlayletSearchListBean
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.model.response.StarMovieTicketListModel
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import com.alralin.mvvm.model.response.StarPushCourseModel
import com.alralin.mvvm.model.response.StarPushDyOrderDetailModel
import com.alralin.mvvm.model.response.StarPushIncomeDataModel
import com.alralin.mvvm.model.response.StarPushInviteInfoModel
import com.alralin.mvvm.model.response.StarPushOrderInfoModel
import com.alralin.mvvm.model.response.StarPushPerkModel
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.model.response.StarWithdrawLogItemModel
import com.alralin.mvvm.model.response.UserInfoBean
import com.alralin.mvvm.model.response.WithdrawResultModel
import com.alralin.mvvm.viewmodel.repository.StarPushRepository

/**
 * One instance serves every request below; all of them share the single repository and write only
 * to their own result field.
 */
class StarPushViewModel : BaseViewModel() {

    /**
     * The lazy delegate builds the repository on the first request rather than at construction.
     * Kotlin's default lazy is synchronized, so overlapping first calls still share one instance.
     */
    private val repository by lazy { StarPushRepository() }

    /**
     * Every result field is a var. Assigning a new MutableLiveData would leave existing observers
     * attached to the old object, and they would never see later results, so callers should only
     * observe these fields and the methods only set their value. The nullable element types let
     * the second lambdas post null.
     */
    var getUserInfoByIdResult: MutableLiveData<UserInfo?> = MutableLiveData()
    var getUserInfoResult: MutableLiveData<UserInfo?> = MutableLiveData()
    var getCdnUrlResult: MutableLiveData<String?> = MutableLiveData()
    var getStarPushBannerResult: MutableLiveData<List<BannerModel>?> = MutableLiveData()
    var getStarPushHotPlayletResult: MutableLiveData<PlayletListBean?> = MutableLiveData()
    var getStarPushAllPlayletResult: MutableLiveData<PlayletListBean?> = MutableLiveData()
    var getStarPushCommandResult: MutableLiveData<String?> = MutableLiveData()
    var getStarPushPerkResult: MutableLiveData<StarPushPerkModel?> = MutableLiveData()
    var getStarPushIncomeDataResult: MutableLiveData<StarPushIncomeDataModel?> = MutableLiveData()
    /**
     * Same model type as getStarPushIncomeDataResult, but only getStarPushIncomeData2 writes it,
     * so the two responses never overwrite each other.
     */
    var getStarPushIncomeData2Result: MutableLiveData<StarPushIncomeDataModel?> = MutableLiveData()
    var getStarPushIncomeOrderTotalResult: MutableLiveData<StarPushIncomeDataModel?> = MutableLiveData()
    var getStarPushOrderDataResult: MutableLiveData<StarPushOrderInfoModel?> = MutableLiveData()
    var getStarPushDataOrderListResult: MutableLiveData<StarPushOrderInfoModel?> = MutableLiveData()
    var getStarPushRealizedDataResult: MutableLiveData<StarPushIncomeDataModel?> = MutableLiveData()
    var getStarPushRealizedOrderResult: MutableLiveData<StarPushOrderInfoModel?> = MutableLiveData()
    var getStarPushNovelDataResult: MutableLiveData<StarPushIncomeDataModel?> = MutableLiveData()
    var getWxZGHUrlResult: MutableLiveData<String?> = MutableLiveData()
    var balanceWithdrawResult: MutableLiveData<WithdrawResultModel?> = MutableLiveData()
    var getStarPushInviteLogResult: MutableLiveData<StarPushInviteInfoModel?> = MutableLiveData()
    var getStarPushDouyinLinkResult: MutableLiveData<String?> = MutableLiveData()
    var getStarPushYkDouyinLinkResult: MutableLiveData<String?> = MutableLiveData()
    var getStarPushAppletLinkResult: MutableLiveData<String?> = MutableLiveData()
    var getStarPushMiniProgramListResult: MutableLiveData<List<StarPushTheatreModel>?> = MutableLiveData()
    /**
     * These seven fields are all filled from the same repository call,
     * getStarPushDouyinTaskPlayletList. Keeping them separate stops one list's response from
     * replacing another list's data.
     */
    var getStarPushTaskHotPlayletResult: MutableLiveData<PlayletListBean?> = MutableLiveData()
    var getStarPushTaskNewPlayletResult: MutableLiveData<PlayletListBean?> = MutableLiveData()
    var getStarPushTaskPlayletListResult: MutableLiveData<PlayletListBean?> = MutableLiveData()
    var getStarPushTaskHotNovelListResult: MutableLiveData<PlayletListBean?> = MutableLiveData()
    var getStarPushTaskAllNovelListResult: MutableLiveData<PlayletListBean?> = MutableLiveData()
    var getStarPushTaskHotShareListResult: MutableLiveData<PlayletListBean?> = MutableLiveData()
    var getStarPushTaskNewOnlineListResult: MutableLiveData<PlayletListBean?> = MutableLiveData()
    var getPlayletSearchResult: MutableLiveData<PlayletSearchListBean?> = MutableLiveData()
    var getBindDouyinResult: MutableLiveData<List<StarPushBindDouyinModel>?> = MutableLiveData()
    var getStarPushDyOrderResult: MutableLiveData<StarPushOrderInfoModel?> = MutableLiveData()
    var getStarPushDyOrderDetailResult: MutableLiveData<List<StarPushDyOrderDetailModel>?> = MutableLiveData()
    var getServiceChargeResult: MutableLiveData<String?> = MutableLiveData()
    var getAppQrcodeResult: MutableLiveData<String?> = MutableLiveData()
    var getSharePosterResult: MutableLiveData<SharePosterModel?> = MutableLiveData()
    /**
     * The withdraw and settle logs share an item type but not a field; withdrawLog writes this one
     * and settleLog writes the next.
     */
    var getStarWithdrawLogResult: MutableLiveData<List<StarWithdrawLogItemModel>?> = MutableLiveData()
    var getStarSettleLogResult: MutableLiveData<List<StarWithdrawLogItemModel>?> = MutableLiveData()
    var getAppletQrcodeResult: MutableLiveData<String?> = MutableLiveData()
    var getStarCourseListResult: MutableLiveData<List<StarPushCourseModel>?> = MutableLiveData()
    var getStarQrcodeResult: MutableLiveData<String?> = MutableLiveData()
    var getStarMovieTicketResult: MutableLiveData<StarMovieTicketListModel?> = MutableLiveData()
    var getStarMovieTicketLinkResult: MutableLiveData<String?> = MutableLiveData()
    var thirdLoginResult: MutableLiveData<UserInfoBean?> = MutableLiveData()
    var getMhxqCdnUrlResult: MutableLiveData<String?> = MutableLiveData()

    /**
     * Every method follows this shape: call the repository inside launchOnUI, then let fetchData
     * run the lambda that sets the field. MutableLiveData.value may only be assigned on the main
     * thread, so these lambdas must run there. If two calls overlap, whichever lambda runs last
     * decides the value observers keep.
     */
    fun getStarPushBanner(req: StarPushBannerReq) {
        launchOnUI {
            repository.getStarPushBanner(req)
                .fetchData({ getStarPushBannerResult.value = it })
        }
    }

    fun getStarPushCommand(req: StarPushCommandReq) {
        launchOnUI {
            repository.getStarPushCommand(req)
                .fetchData({ getStarPushCommandResult.value = it })
        }
    }

    /**
     * Differs from getStarPushYkDouyinLink only in the repository method and the target field;
     * both take a StarPushDouyinLinkReq.
     */
    fun getStarPushDouyinLink(req: StarPushDouyinLinkReq) {
        launchOnUI {
            repository.getStarPushDouyinLink(req)
                .fetchData({ getStarPushDouyinLinkResult.value = it })
        }
    }

    fun getStarPushYkDouyinLink(req: StarPushDouyinLinkReq) {
        launchOnUI {
            repository.getStarPushYkDouyinLink(req)
                .fetchData({ getStarPushYkDouyinLinkResult.value = it })
        }
    }

    /**
     * Takes the same StarPushDouyinLinkReq type as the two link methods and getStarPushPerk, but
     * posts to the applet link field.
     */
    fun getStarPushAppletLink(req: StarPushDouyinLinkReq) {
        launchOnUI {
            repository.getStarPushAppletLink(req)
                .fetchData({ getStarPushAppletLinkResult.value = it })
        }
    }

    /**
     * Writes getStarPushMiniProgramListResult, whose name lacks the Douyin part of this method's
     * name, so search for that field when tracing observers.
     */
    fun getStarPushDouyinMiniProgramList(req: StarPushTheatreListReq) {
        launchOnUI {
            repository.getStarPushDouyinMiniProgramList(req)
                .fetchData({ getStarPushMiniProgramListResult.value = it })
        }
    }

    /**
     * This method and the six after it pass req unchanged to one repository method, and only the
     * target field differs. The caller's req is therefore the only thing that selects which list
     * comes back. For example, calling this and getStarPushDouyinTaskNewPlaylet with two different
     * reqs fills two separate fields from the same endpoint.
     */
    fun getStarPushDouyinTaskHotPlaylet(req : StarPushTaskPlayletListReq){
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData({ getStarPushTaskHotPlayletResult.value = it })
        }
    }

    fun getStarPushDouyinTaskNewPlaylet(req : StarPushTaskPlayletListReq){
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData({ getStarPushTaskNewPlayletResult.value = it })
        }
    }

    fun getStarPushDouyinTaskPlayletList(req : StarPushTaskPlayletListReq){
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData({ getStarPushTaskPlayletListResult.value = it })
        }
    }

    fun getStarPushDouyinTaskHotNovelList(req : StarPushTaskPlayletListReq){
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData({ getStarPushTaskHotNovelListResult.value = it })
        }
    }

    fun getStarPushDouyinTaskAllNovelList(req : StarPushTaskPlayletListReq){
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData({ getStarPushTaskAllNovelListResult.value = it })
        }
    }

    fun getStarPushDouyinTaskHotShareList(req : StarPushTaskPlayletListReq){
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData({ getStarPushTaskHotShareListResult.value = it })
        }
    }

    fun getStarPushDouyinTaskNewOnlineList(req : StarPushTaskPlayletListReq){
        launchOnUI {
            repository.getStarPushDouyinTaskPlayletList(req).fetchData({ getStarPushTaskNewOnlineListResult.value = it })
        }
    }

    /**
     * Takes no request and posts a list of StarPushBindDouyinModel.
     */
    fun getStarPushBindDouyinList() {
        launchOnUI {
            repository.getStarPushBindDouyinList()
                .fetchData({ getBindDouyinResult.value = it })
        }
    }

    /**
     * Reuses StarPushDouyinLinkReq as its request type even though the result is a
     * StarPushPerkModel.
     */
    fun getStarPushPerk(req: StarPushDouyinLinkReq) {
        launchOnUI {
            repository.getStarPushPerk(req)
                .fetchData({ getStarPushPerkResult.value = it })
        }
    }

    fun getStarPushIncomeData() {
        launchOnUI {
            repository.getStarPushIncomeData()
                .fetchData({ getStarPushIncomeDataResult.value = it })
        }
    }

    /**
     * Same model type as getStarPushIncomeData but a separate repository call and field.
     */
    fun getStarPushIncomeData2() {
        launchOnUI {
            repository.getStarPushIncomeData2()
                .fetchData({ getStarPushIncomeData2Result.value = it })
        }
    }

    /**
     * isShowLoading is a nullable Boolean compared with == true, so only an explicit true, which
     * is the default, shows loading. Passing false or null skips it; for example,
     * getStarPushOrderTotalData(req, null) starts the request without calling showLoading.
     */
    fun getStarPushOrderTotalData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
        if (isShowLoading == true) {
            showLoading()
        }
        launchOnUI {
            // A second lambda posts null to the field. Observers must treat null as a distinct
            // outcome from the first lambda's value, unlike observers of the order-list fields
            // that get no second lambda.
            repository.getStarPushOrderTotalData(req)
                .fetchData({ getStarPushIncomeOrderTotalResult.value = it },
                    { getStarPushIncomeOrderTotalResult.value = null }
                )
        }
    }

    fun getStarPushOrderData(req: StarPushOrderReq) {
        launchOnUI {
            repository.getStarPushOrderData(req)
                .fetchData({ getStarPushOrderDataResult.value = it })
        }
    }

    /**
     * Takes the same StarPushOrderReq as getStarPushOrderData, but calls getStarPushOrderList and
     * posts to getStarPushDataOrderListResult instead.
     */
    fun getStarPushDataOrderList(req: StarPushOrderReq) {
        launchOnUI {
            repository.getStarPushOrderList(req)
                .fetchData({ getStarPushDataOrderListResult.value = it })
        }
    }

    fun getStarPushDyOrder(req: StarPushDyOrderReq) {
        launchOnUI {
            repository.getStarPushDyOrder(req)
                .fetchData({ getStarPushDyOrderResult.value = it })
        }
    }

    /**
     * Posts a list of detail models, whereas getStarPushDyOrder posts a single
     * StarPushOrderInfoModel.
     */
    fun getStarPushDyOrderDetail(req: StarPushDyOrderDetailReq) {
        launchOnUI {
            repository.getStarPushDyOrderDetail(req)
                .fetchData({ getStarPushDyOrderDetailResult.value = it })
        }
    }

    /**
     * Same loading rule and null-posting second lambda as getStarPushOrderTotalData, using its own
     * repository call and field.
     */
    fun getStarPushNovelData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
        if (isShowLoading == true) {
            showLoading()
        }
        launchOnUI {
            repository.getStarPushNovelData(req)
                .fetchData({ getStarPushNovelDataResult.value = it }, { getStarPushNovelDataResult.value = null })
        }
    }

    /**
     * Same loading flag and null second lambda as getStarPushNovelData; it shares
     * StarPushOrderTotalReq but writes the realized-data field.
     */
    fun getStarPushRealizedData(req: StarPushOrderTotalReq, isShowLoading: Boolean? = true) {
        if (isShowLoading == true) {
            showLoading()
        }
        launchOnUI {
            repository.getStarPushRealizedData(req)
                .fetchData({ getStarPushRealizedDataResult.value = it }, { getStarPushRealizedDataResult.value = null })
        }
    }

    fun getStarPushRealizedOrder(req: StarPushOrderReq) {
        launchOnUI {
            repository.getStarPushRealizedOrder(req)
                .fetchData({ getStarPushRealizedOrderResult.value = it })
        }
    }

    fun getStarPushInviteLog(req: StarPushInviteLogReq) {
        // Calls showLoading unconditionally before launching, with no flag to opt out.
        showLoading()
        launchOnUI {
            repository.getStarPushInviteLog(req)
                .fetchData({ getStarPushInviteLogResult.value = it }, { getStarPushInviteLogResult.value = null })
        }
    }

    fun getUserInfoById(req: GetUserInfoByIdReq) {
        launchOnUI {
            repository.getUserInfoById(req)
                .fetchData({ getUserInfoByIdResult.value = it })
        }
    }

    /**
     * Posts into getUserInfoResult, a field whose name has no Mhxq part, while getMhxqCdnUrl has a
     * field of its own.
     */
    fun getMhxqUserInfo() {
        launchOnUI {
            repository.getMhxqUserInfo()
                .fetchData({ getUserInfoResult.value = it })
        }
    }

    /**
     * Uses fetchCdnData rather than fetchData. Its second lambda is empty, so on that path the
     * field keeps its previous value and observers get nothing new.
     */
    fun getCdnUrl() {
        launchOnUI {
            repository.getCdnUrl()
                .fetchCdnData({ getCdnUrlResult.value = it }, { })
        }
    }

    /**
     * Same fetchCdnData path as getCdnUrl, but the second lambda posts null, so observers see null
     * instead of no update.
     */
    fun getWxZGHUrl(req: GetWxZGHUrlReq) {
        launchOnUI {
            repository.getWxZGHUrl(req)
                .fetchCdnData({ getWxZGHUrlResult.value = it }, { getWxZGHUrlResult.value = null })
        }
    }

    /**
     * Each call issues its own request, and only the first lambda writes balanceWithdrawResult. If
     * calls overlap, the last lambda to run sets the value.
     */
    fun balanceWithdraw(req: BalanceWithdrawReq) {
        launchOnUI {
            repository.balanceWithdraw(req)
                .fetchData({ balanceWithdrawResult.value = it })
        }
    }

    fun playletSearch(req: StarPushPlayletSearchReq) {
        launchOnUI {
            repository.playletSearch(req)
                .fetchData({ getPlayletSearchResult.value = it })
        }
    }

    fun getServiceCharge() {
        launchOnUI {
            repository.getServiceCharge()
                .fetchData({ getServiceChargeResult.value = it })
        }
    }

    fun getAppQrcode() {
        launchOnUI {
            repository.getAppQrcode()
                .fetchData({ getAppQrcodeResult.value = it })
        }
    }

    fun getSharePoster() {
        launchOnUI {
            repository.getSharePoster()
                .fetchData({ getSharePosterResult.value = it })
        }
    }

    /**
     * Takes no request, whereas withdrawLog needs a StarWithdrawLogReq; both post
     * StarWithdrawLogItemModel lists into separate fields.
     */
    fun settleLog() {
        launchOnUI {
            repository.settleLog()
                .fetchData({ getStarSettleLogResult.value = it })
        }
    }

    fun withdrawLog(req: StarWithdrawLogReq) {
        launchOnUI {
            repository.withdrawLog(req)
                .fetchData({ getStarWithdrawLogResult.value = it })
        }
    }

    /**
     * The second lambda posts null, so an observer can tell that path apart from a QR code result.
     */
    fun getAppletQrcode(req: AppletQrcodeReq){
        launchOnUI {
            repository.getAppletQrcode(req)
                .fetchData({ getAppletQrcodeResult.value = it }, { getAppletQrcodeResult.value = null })
        }
    }

    fun getStarCourseList(){
        launchOnUI {
            repository.getStarCourseList()
                .fetchData({ getStarCourseListResult.value = it })
        }
    }

    /**
     * Posts null through the second lambda, just as getAppletQrcode does, but into its own field.
     */
    fun getStarQrcode(req: StarQrcodeReq){
        launchOnUI {
            repository.getStarQrcode(req)
                .fetchData({ getStarQrcodeResult.value = it }, { getStarQrcodeResult.value = null })
        }
    }

    /**
     * Like getStarPushInviteLog, it shows loading unconditionally and posts null through the
     * second lambda.
     */
    fun getStarMovieTicket(req: StarMovieTicketReq){
        showLoading()
        launchOnUI {
            repository.getStarMovieTicket(req)
                .fetchData({ getStarMovieTicketResult.value = it }, { getStarMovieTicketResult.value = null })
        }
    }

    /**
     * The second lambda is empty, so getStarMovieTicketLinkResult changes only through the first.
     */
    fun getStarMovieLink(req: StarMovieTicketLinkReq){
        launchOnUI {
            repository.getStarMovieLink(req)
                .fetchData({ getStarMovieTicketLinkResult.value = it }, { })
        }
    }

    /**
     * Posts a UserInfoBean, not the UserInfo type held by getUserInfoResult, so login observers
     * read a different model. The empty second lambda leaves thirdLoginResult unchanged on that
     * path.
     */
    fun sdkLogin(req: ThirdLoginBodyReq){
        launchOnUI {
            repository.sdkLogin(req)
                .fetchData({ thirdLoginResult.value = it }, { })
        }
    }

    /**
     * Mirrors getCdnUrl, with fetchCdnData and an empty second lambda, but writes its own field so
     * the two URLs stay separate.
     */
    fun getMhxqCdnUrl() {
        launchOnUI {
            repository.getMhxqCdnUrl()
                .fetchCdnData({ getMhxqCdnUrlResult.value = it }, { })
        }
    }
}
