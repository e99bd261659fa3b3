/*
 * A function object that writes each list of UnlockPlayletConfigBean it receives, including an
 * empty list, into viewModel.unlockPlayConfigResult.value without changing it.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UnlockPlayletConfigBean

internal class UnlockPlayConfigCallback(private val viewModel: MhxqViewModel) : (List<UnlockPlayletConfigBean>) -> Unit {
    override fun invoke(result: List<UnlockPlayletConfigBean>) {
        viewModel.unlockPlayConfigResult.value = result
    }
}
