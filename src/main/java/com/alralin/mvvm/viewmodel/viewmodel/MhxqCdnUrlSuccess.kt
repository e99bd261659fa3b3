/*
 * Success callback for the mhxq CDN URL request: it writes the URL to getMhxqCdnUrlResult and then
 * logs it at error level.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.LogUtil

/**
 * 获取开启 mhxq cdn 请求链接
 */
internal class MhxqCdnUrlSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        viewModel.getMhxqCdnUrlResult.value = url
        LogUtil.e("请求--mhxq--cdnurl--${url}")
    }

}
