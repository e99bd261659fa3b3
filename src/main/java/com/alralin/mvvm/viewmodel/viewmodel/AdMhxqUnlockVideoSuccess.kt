/*
 * Success callback that ignores the incoming result and always publishes PublicResult(true) to
 * getAdUnlockVideoResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

internal class AdMhxqUnlockVideoSuccess(private val viewModel: PlayletViewModel) :
    (PublicResult) -> Unit {
    override fun invoke(result: PublicResult) {
        viewModel.getAdUnlockVideoResult.value = PublicResult(true)
    }
}
