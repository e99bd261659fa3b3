/*
 * Callback that publishes the received config list, whether null, empty or filled, to
 * getMhxqTheatreVipPlayletConfigResult as it arrives.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.TheatrePlayletConfigModel

/**
 * 小剧场配置信息
 */
internal class TheatreVipPlayletConfigHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<List<TheatrePlayletConfigModel>?, Unit> {
    override fun invoke(list: List<TheatrePlayletConfigModel>?) {
        viewModel.getMhxqTheatreVipPlayletConfigResult.value = list
    }
}
