/*
 * Stores the fetched WxZGH URL string in the view model, then writes that same value to the log
 * through LogUtil.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.LogUtil

internal class WxZGHUrlHandler(private val viewModel: StarPushViewModel) : (String?) -> Unit {
    override fun invoke(data: String?) {
        viewModel.getWxZGHUrlResult.value = data
        LogUtil.e("请求--wxgzh--url--$data")
    }
}
