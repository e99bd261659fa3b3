package com.alralin.mvvm.viewmodel.viewmodel

/**
 * Success callback that stores the returned string in the view model's getServiceChargeResult,
 * with no parsing.
 */
internal class ServiceChargeSuccess constructor(private val viewModel: StarPushViewModel) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        viewModel.getServiceChargeResult.value = url
    }
}
