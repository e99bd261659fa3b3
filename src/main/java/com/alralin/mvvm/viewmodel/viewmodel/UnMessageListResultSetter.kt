/*
 * Publishes the UnMessageModel list, null or empty as received, to getUnMessageResult without
 * filtering or sorting it.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UnMessageModel

internal class UnMessageListResultSetter(private val viewModel: MyViewModel) : (List<UnMessageModel>?) -> Unit {
    override fun invoke(it: List<UnMessageModel>?) {
        viewModel.getUnMessageResult.setValue(it)
    }
}
