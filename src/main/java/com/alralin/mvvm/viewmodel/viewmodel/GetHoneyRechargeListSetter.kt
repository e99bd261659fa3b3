/*
 * Callback that publishes the received list of PlayletRechargeModel, unchanged, to the view
 * model's getHoneyRechargeListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletRechargeModel

internal class GetHoneyRechargeListSetter(private val viewModel: PlayletViewModel) :
    (List<PlayletRechargeModel>) -> Unit {
    override fun invoke(list: List<PlayletRechargeModel>) {
        viewModel.getHoneyRechargeListResult.value = list
    }
}
