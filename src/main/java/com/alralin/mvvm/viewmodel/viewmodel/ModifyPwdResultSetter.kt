/*
 * Passes the password-change PublicResult, possibly null, straight to updatePasswordResult and
 * leaves the loading state untouched.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

internal class ModifyPwdResultSetter(private val viewModel: MyViewModel) : (PublicResult?) -> Unit {
    override fun invoke(it: PublicResult?) {
        viewModel.updatePasswordResult.setValue(it)
    }
}
