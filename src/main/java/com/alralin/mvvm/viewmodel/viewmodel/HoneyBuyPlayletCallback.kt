/*
 * Callback that stores each received string into the view model's honeyBuyPlayletResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class HoneyBuyPlayletCallback(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.honeyBuyPlayletResult.value = it
    }
}
