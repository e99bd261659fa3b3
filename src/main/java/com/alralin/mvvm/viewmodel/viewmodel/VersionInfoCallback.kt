package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.AppVersionInfo

/**
 * A function object that writes each AppVersionInfo it receives into
 * viewModel.getVersionInfoResult.value, so the latest call wins.
 */
internal class VersionInfoCallback(private val viewModel: MhxqViewModel) : (AppVersionInfo) -> Unit {
    override fun invoke(result: AppVersionInfo) {
        viewModel.getVersionInfoResult.value = result
    }
}
