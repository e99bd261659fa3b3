/*
 * Success callback that stores the CDN URL in the view model's getCdnUrlResult, then logs the same
 * URL at error level.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.LogUtil

/**
 * cdn 请求链接
 */
internal class CdnUrlSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        viewModel.getCdnUrlResult.value = url
        LogUtil.e("请求--cdn--url--${url}")
    }

}
