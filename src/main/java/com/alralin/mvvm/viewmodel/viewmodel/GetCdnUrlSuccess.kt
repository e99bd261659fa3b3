/*
 * Success callback that stores the received URL in getCdnUrlResult, then logs it at error level.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.LogUtil

internal class GetCdnUrlSuccess(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.getCdnUrlResult.value = url
        LogUtil.e("请求--cdnurl--$url")
    }
}
