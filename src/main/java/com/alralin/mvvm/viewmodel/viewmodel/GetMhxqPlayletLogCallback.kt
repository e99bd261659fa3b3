/*
 * Function object that stores each GetPlayletLogModel it receives into the view model's
 * getPlayletLogResult, replacing the previous value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.GetPlayletLogModel

internal class GetMhxqPlayletLogCallback(private val viewModel: PlayletViewModel) : (GetPlayletLogModel) -> Unit {
    override fun invoke(it: GetPlayletLogModel) {
        viewModel.getPlayletLogResult.value = it
    }
}
