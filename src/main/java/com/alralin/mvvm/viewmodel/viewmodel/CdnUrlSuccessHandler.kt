/*
 * Stores the URL string in getCdnUrlResult, then logs it; the log runs even with a null view
 * model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.LogUtil

internal class CdnUrlSuccessHandler(private val viewModel: MyViewModel?) : Function1<String?, Unit> {
    override fun invoke(res: String?) {
        viewModel?.getCdnUrlResult?.value = res
        LogUtil.e("请求--cdnurl--$res")
    }
}
