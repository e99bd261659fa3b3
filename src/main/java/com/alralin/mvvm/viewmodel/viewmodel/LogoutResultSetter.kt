/*
 * Forwards the logout PublicResult, null included, to logoutAppResult through setValue and leaves
 * the loading state untouched.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

internal class LogoutResultSetter(private val viewModel: MyViewModel) : (PublicResult?) -> Unit {
    override fun invoke(it: PublicResult?) {
        viewModel.logoutAppResult.setValue(it)
    }
}
