/*
 * Success callback that hands the received UserInfo, unchanged, to the view model's shared
 * getUserInfoResult holder.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

/**
 * 获取开mhxq用户信息
 */
internal class MhxqUserInfoSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<UserInfo, Unit> {
    override fun invoke(userInfo: UserInfo) {
        viewModel.getUserInfoResult.value = userInfo
    }
}
