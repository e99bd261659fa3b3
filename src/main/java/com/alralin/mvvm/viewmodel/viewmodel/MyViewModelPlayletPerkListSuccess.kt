/*
 * Forwards the perk list to getPlayletPerkListResult as given, so a null or empty list passes
 * through unchanged.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletPerkInfoModel

internal class MyViewModelPlayletPerkListSuccess(private val viewModel: MyViewModel) : Function1<List<PlayletPerkInfoModel>?, Unit> {
    override fun invoke(it: List<PlayletPerkInfoModel>?) {
        viewModel.getPlayletPerkListResult.value = it
    }
}
