/*
 * Callable that stores the received banner list in the view model's getPlayletBannerResult,
 * without filtering or copying it.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PrepareBannerInfoModel

/**
 * Home Banner 成功回调处理器
 */
internal class HomeBannerSuccessHandler(
    private val viewModel: HomeViewModel
) : (List<PrepareBannerInfoModel>) -> Unit {
    override fun invoke(list: List<PrepareBannerInfoModel>) {
        // An empty list is stored like any other.
        viewModel.getPlayletBannerResult.value = list
    }
}
