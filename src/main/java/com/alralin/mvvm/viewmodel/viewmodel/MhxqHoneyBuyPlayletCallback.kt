/*
 * Callback that writes each received string into honeyBuyPlayletResult, the same field
 * HoneyBuyPlayletCallback sets.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MhxqHoneyBuyPlayletCallback(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.honeyBuyPlayletResult.value = it
    }
}
