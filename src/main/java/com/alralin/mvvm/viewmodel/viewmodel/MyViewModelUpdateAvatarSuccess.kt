/*
 * Publishes the UpdateAvatarBean, possibly null, to updateAvatarResult; it neither hides loading
 * nor shows a toast.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UpdateAvatarBean

internal class MyViewModelUpdateAvatarSuccess(private val viewModel: MyViewModel) : Function1<UpdateAvatarBean?, Unit> {
    override fun invoke(it: UpdateAvatarBean?) {
        viewModel.updateAvatarResult.value = it
    }
}
