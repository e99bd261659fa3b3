/*
 * Publishes a single PropsMallModel, or null, to getPropDetailResult unchanged and leaves the
 * loading state untouched.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PropsMallModel

internal class PropDetailResultSetter(private val viewModel: MyViewModel) : (PropsMallModel?) -> Unit {
    override fun invoke(it: PropsMallModel?) {
        viewModel.getPropDetailResult.setValue(it)
    }
}
