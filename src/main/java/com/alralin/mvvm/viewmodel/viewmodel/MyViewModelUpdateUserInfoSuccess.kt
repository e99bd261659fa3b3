/*
 * Publishes the String returned after a user info update, possibly null, to updateUserInfoResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MyViewModelUpdateUserInfoSuccess(private val viewModel: MyViewModel) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        viewModel.updateUserInfoResult.value = it
    }
}
