/*
 * Function object that assigns each received PlayletAdvertisingTypeModel to the view model's
 * getAdvertisingResult field, replacing its previous value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletAdvertisingTypeModel

internal class MhxqPlayletAdvertisingTypeCallback(private val viewModel: PlayletViewModel) : (PlayletAdvertisingTypeModel) -> Unit {
    override fun invoke(it: PlayletAdvertisingTypeModel) {
        viewModel.getAdvertisingResult.value = it
    }
}
