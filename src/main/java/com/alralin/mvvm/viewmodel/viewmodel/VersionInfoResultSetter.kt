/*
 * Publishes the AppVersionInfo, or null, to getVersionInfoResult unchanged and leaves the loading
 * state untouched.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.AppVersionInfo

internal class VersionInfoResultSetter(private val viewModel: MyViewModel) : (AppVersionInfo?) -> Unit {
    override fun invoke(it: AppVersionInfo?) {
        viewModel.getVersionInfoResult.setValue(it)
    }
}
