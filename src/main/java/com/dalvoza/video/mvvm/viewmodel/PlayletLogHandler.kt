/*
 * Callback that stores the received log model, possibly null, in getPlayletLogResult and has no
 * other side effect.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.GetPlayletLogModel

/**
 * 获取短剧观看的进度
 */
internal class PlayletLogHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<GetPlayletLogModel?, Unit> {
    override fun invoke(obj: GetPlayletLogModel?) {
        viewModel.getPlayletLogResult.value = obj
    }
}
