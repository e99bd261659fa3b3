/*
 * Called with perk data, possibly null, and stores it in the view model's perk result.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushPerkModel

internal class PerkHandler(private val viewModel: StarPushViewModel) : (StarPushPerkModel?) -> Unit {
    override fun invoke(data: StarPushPerkModel?) {
        viewModel.getStarPushPerkResult.value = data
    }
}
