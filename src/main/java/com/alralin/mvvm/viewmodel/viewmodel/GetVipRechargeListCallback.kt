/*
 * Function object that takes a list of PlayletRechargeModel and assigns it, as received, to the
 * view model's getVipRechargeListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletRechargeModel

internal class GetVipRechargeListCallback(private val viewModel: PlayletViewModel) : (List<PlayletRechargeModel>) -> Unit {
    override fun invoke(it: List<PlayletRechargeModel>) {
        viewModel.getVipRechargeListResult.value = it
    }
}
