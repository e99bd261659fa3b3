package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.calrolix.lib_core.storage.UserInfo
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.OcrSaveInfoReq
import com.alralin.mvvm.model.request.OcrUserInfoReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.response.FreeModel
import com.alralin.mvvm.model.response.UnMessageModel
import com.alralin.mvvm.model.response.WalletList

/**
 * Every request goes through getRepository() inside launchOnUI from BaseViewModel. None of the
 * methods shown post to the LiveData fields below, so observers get values only if something else
 * sets them.
 */
class MyViewModel : BaseViewModel() {

    /**
     * 通知
     */
    var getMessageDetailResult = MutableLiveData<UnMessageModel>()

    /**
     * 获取验证码
     */
    var getSendPhoneCodeResult = MutableLiveData<String>()

    /**
     * 查询用户信息
     */
    var getOtherUserInfoResult = MutableLiveData<UserInfo>()
    /**
     * Carries an Int rather than a model, kept apart from getOtherUserInfoResult.
     */
    var getOtherUserInfoErrorResult = MutableLiveData<Int>()

    /**
     * 赠送鳄鱼币
     */
    var getGiveCrocodileResult = MutableLiveData<String>()

    /**
     * 赠送鳄鱼币 - 免费赠送
     */
    var getGiveCrocodileFreeResult = MutableLiveData<FreeModel>()

    /**
     * 查询流水列表
     */
    var getWalletFlowListResult = MutableLiveData<List<WalletList>>()

    //事件追踪___________________________________________________________________________________________________________________

    /**
     * 事件追踪
     */
    fun eventTrackingAdd(req: EventTrackingAddReq) {
        // Event tracking is sent and forgotten. The empty block drops the result, and nothing here
        // posts to any LiveData.
        launchOnUI {
            getRepository()
                .eventTrackingAdd(req)
                .fetchData { }
        }
    }

    //OCR___________________________________________________________________________________________________________________

    /**
     * OCR---获取STS的Token
     */
    fun ocrGetSTSToken() {
        launchOnUI {
            getRepository()
                .ocrGetSTSToken()
                .fetchData { }
        }
    }

    /**
     * OCR---获取STS的Token2
     */
    fun ocrGetSTSToken2() {
        // Unlike ocrGetSTSToken, this passes two empty blocks to fetchData, so both outcomes are
        // ignored at this layer.
        launchOnUI {
            getRepository()
                .ocrGetSTSToken2()
                .fetchData(
                    { },
                    { },
                )
        }
    }

    /**
     * OCR---获取配置id
     */
    fun ocrGetConfigId() {
        launchOnUI {
            getRepository()
                .ocrGetConfigId()
                .fetchData(
                    { },
                    { }
                )
        }
    }

    /**
     * OCR---保存Volcengine信息
     */
    fun ocrSaveVolcengineInfo(req: OcrSaveInfoReq) {
        // Loading is shown on the calling thread before the coroutine is launched, so it is
        // already visible when the request starts. Only the two OCR save calls do this here.
        showLoading()
        launchOnUI {
            getRepository()
                .ocrSaveVolcengineInfo(req)
                .fetchData(
                    { },
                    { }
                )
        }
    }

    /**
     * OCR---保存用户信息
     */
    fun ocrSaveUserInfo(req: OcrUserInfoReq) {
        // Same order as the Volcengine save: show loading first, then launch the save request.
        showLoading()
        launchOnUI {
            getRepository()
                .ocrSaveUserInfo(req)
                .fetchData(
                    { },
                    { }
                )
        }
    }

    //登录注册___________________________________________________________________________________________________________________

    /**
     * 一键登录
     */
    fun oneKeyLogin(req: OneKeyLoginReq) {
        // The login result is thrown away here. Success handling is left to fetchData and the
        // repository.
        launchOnUI {
            getRepository()
                .oneKeyLogin(req)
                .fetchData { }
        }
    }

    /**
     * APP登录
     */
    fun appLogin(req: AppLoginReq) {
        launchOnUI {
            getRepository()
                .appLogin(req)
                .fetchData { }
        }
    }


    /**
     * 获取验证码
     */
    fun getCode(req: GetCodeReq) {
        // The code request's result goes to an empty block, not to getSendPhoneCodeResult.
        launchOnUI {
            getRepository()
                .getCode(req)
                .fetchData { }
        }
    }
}
