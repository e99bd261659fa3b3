/*
 * Publishes the String returned after a nickname update, possibly null, to updateNicknameResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MyViewModelUpdateNicknameSuccess(private val viewModel: MyViewModel) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        viewModel.updateNicknameResult.value = it
    }
}
