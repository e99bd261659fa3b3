/*
 * Callable that stores one PreparePlayletInfoModel in the view model's getPlayletInfoResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PreparePlayletInfoModel

/**
 * Home Playlet Info 成功回调处理器
 */
internal class HomePlayletInfoSuccessHandler(
    private val viewModel: HomeViewModel
) : (PreparePlayletInfoModel) -> Unit {
    override fun invoke(map: PreparePlayletInfoModel) {
        // Each call overwrites the previous value, so only the latest response is kept.
        viewModel.getPlayletInfoResult.value = map
    }
}
