/*
 * Callback that stores each received list of strings into the view model's
 * getPlayletSearchLogResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class GetPlayletSearchLogCallback(private val viewModel: PlayletViewModel) : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        viewModel.getPlayletSearchLogResult.value = it
    }
}
