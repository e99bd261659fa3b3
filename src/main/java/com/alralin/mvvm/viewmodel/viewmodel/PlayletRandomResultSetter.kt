/*
 * Publishes the random playlet list to getHomePlayletRandomResult as received, null or empty
 * included, without filtering or sorting it.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletInfoModel

internal class PlayletRandomResultSetter(private val viewModel: MyViewModel) : (List<PlayletInfoModel>?) -> Unit {
    override fun invoke(it: List<PlayletInfoModel>?) {
        viewModel.getHomePlayletRandomResult.setValue(it)
    }
}
