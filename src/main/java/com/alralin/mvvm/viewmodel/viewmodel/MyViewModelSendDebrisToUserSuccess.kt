/*
 * Publishes the Boolean outcome of sending debris, possibly null, to sendDebrisResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MyViewModelSendDebrisToUserSuccess(private val viewModel: MyViewModel) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        viewModel.sendDebrisResult.value = it
    }
}
