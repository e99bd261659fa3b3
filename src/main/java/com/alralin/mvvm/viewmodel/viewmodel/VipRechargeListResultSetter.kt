/*
 * Publishes the PlayletRechargeModel list, null or empty as received, to getVipRechargeListResult
 * without filtering, sorting or touching the loading state.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletRechargeModel

internal class VipRechargeListResultSetter(private val viewModel: MyViewModel) : (List<PlayletRechargeModel>?) -> Unit {
    override fun invoke(it: List<PlayletRechargeModel>?) {
        viewModel.getVipRechargeListResult.setValue(it)
    }
}
