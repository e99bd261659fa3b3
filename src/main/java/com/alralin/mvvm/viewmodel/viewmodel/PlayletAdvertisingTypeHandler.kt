/*
 * Acts as a callback that takes a possibly null advertising type model and stores it on the
 * PlayletViewModel.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletAdvertisingTypeModel

/**
 * Pushes advertising type result into observable state.
 */
internal class PlayletAdvertisingTypeHandler(
    private val viewModel: PlayletViewModel
) : (PlayletAdvertisingTypeModel?) -> Unit {
    override fun invoke(model: PlayletAdvertisingTypeModel?) {
        // A null model is stored as is.
        viewModel.getAdvertisingResult.value = model
    }
}
