/*
 * Success callback that stores the Douyin mini program link in the view model's
 * getStarPushAppletLinkResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * 获取抖音小程序链接
 */
internal class StarPushAppletLinkSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        viewModel.getStarPushAppletLinkResult.value = url
    }
}
