/*
 * Publishes the received PropsMallModel list, or null, to getPropListResult unchanged, with no
 * filtering or sorting applied.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PropsMallModel

internal class PropListResultSetter(private val viewModel: MyViewModel) : (List<PropsMallModel>?) -> Unit {
    override fun invoke(it: List<PropsMallModel>?) {
        viewModel.getPropListResult.setValue(it)
    }
}
