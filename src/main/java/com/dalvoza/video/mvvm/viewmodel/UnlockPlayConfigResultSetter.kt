/*
 * Adapts a callback that receives unlock configuration beans into an assignment of the view
 * model's unlockPlayConfigResult value.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.model.UnlockPlayletConfigBean

internal class UnlockPlayConfigResultSetter(private val viewModel: MhxqSdkViewModel) :
    Function1<List<UnlockPlayletConfigBean>, Unit> {
    override fun invoke(configs: List<UnlockPlayletConfigBean>) {
        viewModel.unlockPlayConfigResult.value = configs
    }
}
