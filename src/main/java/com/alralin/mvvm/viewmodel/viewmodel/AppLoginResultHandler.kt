/*
 * Copies each received UserInfo, even null, into appLoginResult, unless the held view model is
 * null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.storage.UserInfo

internal class AppLoginResultHandler(private val viewModel: MyViewModel?) : Function1<UserInfo?, Unit> {
    override fun invoke(res: UserInfo?) {
        viewModel?.appLoginResult?.value = res
    }
}
