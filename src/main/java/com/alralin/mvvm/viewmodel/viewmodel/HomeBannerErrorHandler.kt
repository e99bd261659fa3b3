/*
 * Callable for a failed banner request that copies only the response's code into the view model's
 * getPlayletBannerError.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PrepareBannerInfoModel

/**
 * Home Banner 错误回调处理器
 */
internal class HomeBannerErrorHandler(
    private val viewModel: HomeViewModel
) : (BaseResp<List<PrepareBannerInfoModel>>?) -> Unit {
    override fun invoke(responseData: BaseResp<List<PrepareBannerInfoModel>>?) {
        // A null response stores null, the same as a response whose code is null.
        viewModel.getPlayletBannerError.value = responseData?.code
    }
}
