/*
 * Writes each UserInfo passed to it into viewModel.oneKeyLoginResult.value, so the latest call
 * overwrites the earlier one.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

internal class OneKeyLoginCallback(private val viewModel: MhxqViewModel) : (UserInfo) -> Unit {
    override fun invoke(result: UserInfo) {
        viewModel.oneKeyLoginResult.value = result
    }
}
