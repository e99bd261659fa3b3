/*
 * Callable that stores the received AppVersionInfo in the view model's getVersionInfoResult,
 * replacing any earlier value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.AppVersionInfo

/**
 * 版本信息成功回调处理器
 */
internal class VersionInfoSuccessHandler(
    private val viewModel: HomeViewModel
) : (AppVersionInfo) -> Unit {
    override fun invoke(versionInfo: AppVersionInfo) {
        viewModel.getVersionInfoResult.value = versionInfo
    }
}
