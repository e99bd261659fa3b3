/*
 * Success callback that publishes the CDN URL string to getCdnUrlResult, then passes it to LogUtil
 * with a request prefix.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.utils.LogUtil

internal class GetCdnUrlHandler(
    private val viewModel: MhxqSdkViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.getCdnUrlResult.value = it
        LogUtil.e("请求--cdnurl--$it")
    }
}
