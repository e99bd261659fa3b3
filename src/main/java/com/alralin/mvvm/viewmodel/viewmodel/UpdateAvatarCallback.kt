/*
 * A function object that writes each UpdateAvatarBean it receives into
 * viewModel.updateAvatarResult.value, so the latest call wins.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UpdateAvatarBean

internal class UpdateAvatarCallback(private val viewModel: MhxqViewModel) : (UpdateAvatarBean) -> Unit {
    override fun invoke(result: UpdateAvatarBean) {
        viewModel.updateAvatarResult.value = result
    }
}
