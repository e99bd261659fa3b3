/*
 * A function object holding its MyViewModel; invoking it with the package list writes that list to
 * the result field.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletRechargeModel

/**
 * Publishes the coin recharge packages to getHoneyRechargeListResult.
 */
internal class HoneyRechargeListCallback(private val viewModel: MyViewModel) : (List<PlayletRechargeModel>) -> Unit {
    override fun invoke(data: List<PlayletRechargeModel>) {
        viewModel.getHoneyRechargeListResult.value = data
    }
}
