/*
 * Success callback that passes the list of bound Douyin accounts, including an empty list,
 * unchanged into the view model's getBindDouyinResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushBindDouyinModel

/**
 * 星推绑定的抖音账号列表
 */
internal class StarPushBindDouyinListSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<List<StarPushBindDouyinModel>, Unit> {
    override fun invoke(response: List<StarPushBindDouyinModel>) {
        viewModel.getBindDouyinResult.value = response
    }

}
