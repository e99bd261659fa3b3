package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.UpdateNicknameReq
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import okhttp3.MultipartBody

/**
 * Each method starts one request and reports success only by setting the matching result field, so
 * observers see nothing new when a call fails.
 */
class MyViewModel : BaseViewModel() {

    //获取CDN地址
    fun getCdnUrl() {
        // Uses fetchCdnData instead of fetchData, and its second callback is empty, so a failed
        // request sets nothing on cdnUrlSuccess.
        launchOnUI {
            getRepository().getCdnUrl()
                .fetchCdnData({ cdnUrlSuccess.value = it }, { })
        }
    }

    //用户行为添加
    fun activityAdd(type: Int) {
        launchOnUI {
            getRepository().activityAdd(type)
                .fetchData { activityAddSuccess.value = it }
        }
    }

    //获取历史记录
    fun getHistoryList(req: GetHistoryCollectReq) {
        launchOnUI {
            getRepository().getHistoryCollectList(req)
                .fetchData { historyListSuccess.value = it }
        }
    }

    //获取收藏列表
    fun getCollectList(req: GetHistoryCollectReq) {
        // Same repository call as getHistoryList; only the fields in req decide which list comes
        // back, so the result is posted to collectListSuccess instead.
        launchOnUI {
            getRepository().getHistoryCollectList(req)
                .fetchData { collectListSuccess.value = it }
        }
    }

    //获取排行榜
    fun getTopList() {
        launchOnUI {
            getRepository().getTopList()
                .fetchData { topListSuccess.value = it }
        }
    }

    //修改用户头像
    fun updateAvatar(req: List<MultipartBody.Part>) {
        // The parts are sent as given; an empty list is not checked here.
        launchOnUI {
            getRepository().updateAvatar(req)
                .fetchData { updateAvatarSuccess.value = it }
        }
    }

    //更新昵称
    fun updateNickname(req: UpdateNicknameReq) {
        launchOnUI {
            getRepository().updateNickname(req)
                .fetchData { updateNicknameSuccess.value = it }
        }
    }

    //修改用户信息
    fun updateUserInfo(req: UpdateUserInfoReq) {
        launchOnUI {
            getRepository().updateUserInfo(req)
                .fetchData { updateUserInfoSuccess.value = it }
        }
    }

    //获取发声次数
    fun getSpeechVoiceCount() {
        launchOnUI {
            getRepository().getSpeechVoiceCount()
                .fetchData { speechVoiceCountSuccess.value = it }
        }
    }

    //获取小程序二维码
    fun getAppletQrcode(req: AppletQrcodeReq) {
        launchOnUI {
            getRepository().getAppletQrcode(req)
                .fetchData { appletQrcodeSuccess.value = it }
        }
    }

    //获取App二维码
    fun getAppQrcode() {
        launchOnUI {
            getRepository().getAppQrcode()
                .fetchData { appQrcodeSuccess.value = it }
        }
    }
}
