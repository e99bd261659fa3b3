/*
 * Success callback that discards its argument and sets getAdUnlockVideoResult to a fresh
 * PublicResult(true).
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

internal class AdUnlockVideoSuccess(private val viewModel: PlayletViewModel) :
    (PublicResult) -> Unit {
    override fun invoke(result: PublicResult) {
        viewModel.getAdUnlockVideoResult.value = PublicResult(true)
    }
}
