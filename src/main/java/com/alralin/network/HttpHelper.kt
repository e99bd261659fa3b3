/*
 * Wraps every call to the HttpApi interface in one process-wide singleton. Each method builds a
 * LinkedHashMap of parameters, or takes a body object, and calls the matching mHttpApi method. The
 * request runs on the RxJava io scheduler, and results reach the caller's Observer on the Android
 * main thread. Callers pass an Observer rather than receiving an Observable, so the request starts
 * at once and disposal is left to that Observer. Several requests read shared values from local
 * storage: the OAID from LocalCacheUtil, and the user id, UUID or invite code from UserInfoUtil.
 */
package com.alralin.network

import android.content.Context
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.google.gson.Gson
import com.alralin.model.BaseBean
import com.alralin.model.bean.request.ApplyCashBody
import com.alralin.model.bean.respon.AdConfig
import com.alralin.model.bean.respon.AdVideoJiFen
import com.alralin.model.bean.respon.BuyVipInfo
import com.alralin.model.bean.respon.CollectListResponInfo
import com.alralin.model.bean.respon.DownloadApp
import com.alralin.model.bean.respon.EveryDayJiFen
import com.alralin.model.bean.respon.HistoryListResponInfo
import com.alralin.model.bean.respon.IntegralForVipListInfo
import com.alralin.model.bean.respon.InvitationCode
import com.alralin.model.bean.respon.LoginResponInfo
import com.alralin.model.bean.respon.PayInfo
import com.alralin.model.bean.respon.PublicResultInfo
import com.alralin.model.bean.respon.SelfAdDetailInfo
import com.alralin.model.bean.respon.TopListResponInfo
import com.alralin.model.bean.respon.UnlockPlayListInfo
import com.alralin.model.bean.respon.UserCashInfo
import com.alralin.model.bean.respon.UserCashValueInfo
import com.alralin.model.bean.respon.UserInfoV2
import com.alralin.model.bean.respon.UserResponInfo
import com.alralin.model.bean.respon.VersionResponInfo
import com.alralin.model.bean.respon.WalletInfo
import com.alralin.network.api.HttpApi
import com.calrolix.lib_core.util.LogUtil
import com.alralin.utils.Md5Util
import com.calrolix.lib_core.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The private constructor forces every caller through getInstance, so all callers share the same
 * context and mHttpApi fields.
 */
class HttpHelper private constructor() {

    /**
     * 上下文对象
     */
    lateinit var context: Context

    /**
     * Built once when the singleton is created. Each request method reads this field only when it
     * starts, so a replacement made by updateUrl affects later requests only, not ones already
     * subscribed.
     */
    var mHttpApi = RxService.createApi(HttpApi::class.java)

    /**
     * Replaces mHttpApi with a fresh instance from RxService.createApi. Requests already in flight
     * keep the instance they started with.
     */
    fun updateUrl() {
        mHttpApi = RxService.createApi(HttpApi::class.java)
    }


    companion object {
        /**
         * Held as a String, so it must be compared with string codes and will not equal the Int
         * 200.
         */
        const val HTTP_SUCC = "200"

        /**
         * 单例对象实例
         */
        @Volatile
        private var instance: HttpHelper? = null

        fun getInstance(): HttpHelper {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = HttpHelper()
                    }
                }
            }
            // The !! cannot throw here: both paths above leave instance non-null, and nothing in
            // this class sets it back to null.
            return instance!!
        }
    }

    fun getCode(phone: String, observer: Observer<BaseBean>) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["phone"] = phone
        map["status"] = 1
        map["isSend"] = 1

        // subscribeOn(Schedulers.io()) runs the network work on the io pool, and
        // observeOn(AndroidSchedulers.mainThread()) delivers onNext, onError and onComplete on the
        // main thread, so the Observer may update views. Every method below uses this same chain.
        mHttpApi.getCode(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getImgCode(phone: String, code: String, observer: Observer<BaseBean>) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["phone"] = phone
        map["code"] = code

        mHttpApi.getImgCode(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * Password login with taskType always set to the string "1". The oaid key is added only when
     * the cached value is non-empty. Otherwise a toast is shown, but the request is still sent
     * without oaid.
     */
    fun login(phone: String, pwd: String, code: String, observer: Observer<LoginResponInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["phone"] = phone
        map["password"] = pwd
        map["code"] = code
        map["taskType"] = "1"
        // 放置 oaid
        val oaid: String = LocalCacheUtil.getOaid()
        LogUtil.d("by jdoe. oaid:$oaid")
        if (oaid.isNotEmpty()) {
            map["oaid"] = oaid
        } else {
            ToastUtils.show("OAID为空！")
        }
        // 放置邀请码
        map["inviteCode"] = UserInfoUtil.getOpenInstallInvite()

        mHttpApi.login(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * Token-based counterpart of login that also sends type "android". Its oaid and inviteCode
     * handling matches login, so a change to one should be mirrored in the other.
     */
    fun loginOne(token: String, observer: Observer<LoginResponInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["token"] = token
        map["type"] = "android"
        map["taskType"] = "1"
        // 放置 oaid
        val oaid: String = LocalCacheUtil.getOaid()
        LogUtil.d("by jdoe. oaid:$oaid")
        if (oaid.isNotEmpty()) {
            map["oaid"] = oaid
        } else {
            ToastUtils.show("OAID为空！")
        }
        // 放置邀请码
        map["inviteCode"] = UserInfoUtil.getOpenInstallInvite()

        mHttpApi.loginOne(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun logout(observer: Observer<BaseBean>) {

        mHttpApi.logout().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }


    fun getInvitationCode(observer: Observer<InvitationCode>) {

        mHttpApi.getInvitationCode().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun everyDayJiFen(observer: Observer<EveryDayJiFen>) {
        mHttpApi.everyDayJiFen().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * If UserInfoUtil.getUserId returns null, no request is made and the observer is never called,
     * so a caller waiting on this result gets no callback at all.
     */
    fun getCashInfoHistory(observer: Observer<UserCashInfo>, pageNum: Int, pageSize: Int) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        val userId = UserInfoUtil.getUserId()
        if (userId != null) {
            map["userId"] = userId
            mHttpApi.getCashInfoHistory(map).subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
        }
    }

    /**
     * Signed request: sign is the MD5 of this map's Gson JSON with a fixed salt appended. Gson
     * writes keys in the map's iteration order, and LinkedHashMap keeps insertion order. So with
     * advertiserType 1 and advertising 2, the signed text is
     * {"advertiserType":1,"advertising":2,"timestamp":<millis>} followed by the salt. Renaming,
     * reordering or retyping any entry changes the sign.
     */
    fun getUserjifen(observer: Observer<AdVideoJiFen>, advertiserType: Int, advertising: Int) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["advertiserType"] = advertiserType
        map["advertising"] = advertising
        // Milliseconds since the epoch, so two calls with identical parameters still sign
        // different text.
        val timestamp = System.currentTimeMillis()
        map["timestamp"] = timestamp
        // 签名：请求体 JSON 加盐后取 MD5
        val sign = Md5Util.md5(Gson().toJson(map) + "SIGN_SALT_PLACEHOLDER")
        // The request wraps the same map under body, next to sign. The JSON that was signed and
        // the body that is sent therefore come from one object, and map must not change after the
        // sign is computed.
        val requestMap: MutableMap<String, Any> = LinkedHashMap()
        requestMap["sign"] = sign
        requestMap["body"] = map

        mHttpApi.getUserjifen(requestMap).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * Sends advertiserType, advertising and the stored UUID as one flat map, without the sign/body
     * wrapper that getUserjifen sends.
     */
    fun getUserjifenCheck(observer: Observer<AdVideoJiFen>, advertiserType: Int, advertising: Int) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["advertiserType"] = advertiserType
        map["advertising"] = advertising
        val uuid = UserInfoUtil.getUUID()
        map["uuid"] = uuid
        val sign = Md5Util.md5(Gson().toJson(map) + "SIGN_SALT_PLACEHOLDER")

        mHttpApi.getUserjifenCheck(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getUnlockVideoJiFen(observer: Observer<BaseBean>, advertiserType: Int, advertisingId: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["advertiserType"] = advertiserType
        mHttpApi.getUnlockVideoJiFen(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getCashInfo(observer: Observer<UserCashValueInfo>) {
        mHttpApi.getCashInfo().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getDownloadApp(observer: Observer<DownloadApp>) {
        mHttpApi.getDownloadApp().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }


    /**
     * Changes the caller's ApplyCashBody in place, setting oaid when a non-empty value is cached.
     * Unlike login, an empty oaid leaves the field as the caller set it and shows no toast.
     */
    fun applyCash(observer: Observer<BaseBean>, applyCashBody: ApplyCashBody) {
        // 放置 oaid
        val oaid: String = LocalCacheUtil.getOaid()
        LogUtil.d("by jdoe. oaid:$oaid")
        if (oaid.isNotEmpty()) {
            applyCashBody.oaid = oaid
        }

        mHttpApi.applyCash(applyCashBody).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getAdConfig(observer: Observer<AdConfig>) {
        mHttpApi.getAdConfig().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * The user id itself is the only argument. With no stored id, the call is skipped silently and
     * the observer gets no callback, the same as in getCashInfoHistory.
     */
    fun getUserInfo(observer: Observer<UserResponInfo>) {
        val userId = UserInfoUtil.getUserId()
        userId?.let {
            mHttpApi.getUserInfo(it).subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
        }
    }

    fun getTopList(observer: Observer<TopListResponInfo>) {
        mHttpApi.getTopList().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getHistoryList(observer: Observer<HistoryListResponInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["history"] = true
        mHttpApi.getHistoryList(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getCollectList(observer: Observer<CollectListResponInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["action"] = 2
        mHttpApi.getCollectList(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }


    fun getVersionInfo(observer: Observer<VersionResponInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["type"] = "mfAndroid"
        mHttpApi.getVersionInfo(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * The same pwd is sent as both password and confirmPassword, so any check that two user
     * entries match has to happen before this call.
     */
    fun modifyPwd(code: String, pwd: String, observer: Observer<BaseBean>) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["code"] = code
        map["password"] = pwd
        map["confirmPassword"] = pwd

        mHttpApi.modifyPwd(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun bindInvitationCode(code: String, observer: Observer<BaseBean>) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["invitationCode"] = code

        mHttpApi.bindInvitationCode(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getUserInfoV2(observer: Observer<UserInfoV2>) {
        mHttpApi.getUserInfoV2().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getWalletInfo(observer: Observer<WalletInfo>) {
        mHttpApi.getWallet().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun buyVip(observer: Observer<BuyVipInfo>, playletId: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["clientType"] = 2

        mHttpApi.buyVip(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * playletId is sent here as a Long, while integralForPlaylet sends its playletId as a String.
     * Keep the type that each method's callers already use.
     */
    fun unlockPlay(observer: Observer<PayInfo>, playletId: Long, playletName: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["type"] = 2
        map["playletId"] = playletId
        map["playletName"] = playletName
        map["payType"] = 1

        mHttpApi.unlockPlay(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * Calls the same unlockPlay endpoint as unlockPlay, but with type 1 and no playlet fields.
     * Both methods send payType 1 and expect a PayInfo response.
     */
    fun unlockWelfare(observer: Observer<PayInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["type"] = 1
        map["payType"] = 1

        mHttpApi.unlockPlay(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun unlockPlayList(observer: Observer<UnlockPlayListInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()

        mHttpApi.unlockPlayList().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun integralForVipInfo(observer: Observer<IntegralForVipListInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()

        mHttpApi.integralForVipInfo().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun integralForVip(observer: Observer<BaseBean>, mfIntegralVipId: Int) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["mfIntegralVipId"] = mfIntegralVipId

        mHttpApi.integralForVip(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * Sends playletId and playletNum as strings, passes type through from the caller, fixes
     * tenantId at 1, and calls mHttpApi.integralForVipPlaylet.
     */
    fun integralForPlaylet(
        observer: Observer<BaseBean>,
        playletId: String,
        playletName: String,
        playletNum: String,
        type: Int
    ) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["playletId"] = playletId
        map["playletName"] = playletName
        map["playletNum"] = playletNum
        map["type"] = type
        map["tenantId"] = 1

        mHttpApi.integralForVipPlaylet(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun dspLogInfo(observer: Observer<BaseBean>) {
        val map: MutableMap<String, Any> = LinkedHashMap()

        mHttpApi.dspLogInfo().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getSelfAdInfo(observer: Observer<SelfAdDetailInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()

        mHttpApi.getSelfAdInfo().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * Sends no parameters, and its response is typed as PayInfo, the same type the unlock requests
     * return.
     */
    fun alipayAuth(observer: Observer<PayInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()

        mHttpApi.alipayAuth().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * The code argument is sent as the only parameter, under the key "code".
     */
    fun alipayBind(observer: Observer<BaseBean>, code: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["code"] = code

        mHttpApi.alipayBind(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    fun getCdnUrl(observer: Observer<PublicResultInfo>) {
        val map: MutableMap<String, Any> = LinkedHashMap()

        mHttpApi.getCdnUrl().subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }

    /**
     * The caller's type is forwarded unchanged as the single parameter of activityAdd.
     */
    fun activityAdd(observer: Observer<BaseBean>, type: Int) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["type"] = type

        mHttpApi.activityAdd(map).subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
    }


}
