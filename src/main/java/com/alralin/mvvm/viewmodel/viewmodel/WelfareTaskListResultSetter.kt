/*
 * Publishes the WelfareTaskModel list, null or empty as received, to getWelfareTaskListResult
 * without filtering or sorting it.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.WelfareTaskModel

internal class WelfareTaskListResultSetter(private val viewModel: MyViewModel) : (List<WelfareTaskModel>?) -> Unit {
    override fun invoke(it: List<WelfareTaskModel>?) {
        viewModel.getWelfareTaskListResult.setValue(it)
    }
}
