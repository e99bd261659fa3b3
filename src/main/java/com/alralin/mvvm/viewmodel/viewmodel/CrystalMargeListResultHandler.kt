/*
 * Passes the list, null or empty alike, unchanged to getCrystalMargeListResult; a null view model
 * skips the write.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.CrystalMargeModel

internal class CrystalMargeListResultHandler(private val viewModel: MyViewModel?) : Function1<List<CrystalMargeModel>?
, Unit> {
    override fun invoke(res: List<CrystalMargeModel>?) {
        viewModel?.getCrystalMargeListResult?.value = res
    }
}
