/*
 * Success callback that stores the URL in getMhxqCdnUrlResult, separate from getCdnUrlResult, and
 * logs it at error level.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.LogUtil

internal class GetMhxqCdnUrlSuccess(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.getMhxqCdnUrlResult.value = url
        LogUtil.e("请求--mhxq--cdnurl--$url")
    }
}
