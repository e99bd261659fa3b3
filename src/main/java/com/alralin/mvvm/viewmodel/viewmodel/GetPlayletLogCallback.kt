/*
 * Function object that writes each GetPlayletLogModel it receives into getPlayletLogResult, the
 * same view model field GetMhxqPlayletLogCallback sets.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.GetPlayletLogModel

internal class GetPlayletLogCallback(private val viewModel: PlayletViewModel) : (GetPlayletLogModel) -> Unit {
    override fun invoke(it: GetPlayletLogModel) {
        viewModel.getPlayletLogResult.value = it
    }
}
