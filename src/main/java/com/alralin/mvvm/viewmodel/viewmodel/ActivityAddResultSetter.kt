/*
 * Callback that copies each PublicResult it is given, unchanged, into the view model's
 * activityAddResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

internal class ActivityAddResultSetter(private val viewModel: PlayletViewModel) :
    (PublicResult) -> Unit {
    override fun invoke(result: PublicResult) {
        viewModel.activityAddResult.value = result
    }
}
