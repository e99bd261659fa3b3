/*
 * Serves as a callback that stores the possibly null clear-history result on the PlayletViewModel,
 * replacing the prior value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

/**
 * Writes search-history clear result into observable state.
 */
internal class PlayletSearchLogClearHandler(
    private val viewModel: PlayletViewModel
) : (PublicResult?) -> Unit {
    override fun invoke(result: PublicResult?) {
        viewModel.getPlayletSearchLogClearResult.value = result
    }
}
