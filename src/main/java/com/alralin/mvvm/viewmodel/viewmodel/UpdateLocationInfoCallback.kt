/*
 * A function object that writes each PublicResult it receives into
 * viewModel.updateLocationResult.value, so the latest call wins.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

internal class UpdateLocationInfoCallback(private val viewModel: MhxqViewModel) : (PublicResult) -> Unit {
    override fun invoke(result: PublicResult) {
        viewModel.updateLocationResult.value = result
    }
}
