/*
 * Forwards a QR-code order status query result to HomeViewModel.qrcodeOrderStatusQueryResult
 * unchanged.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.QrcodePayQueryResultModel

/**
 * ViewModel 业务回调 Expression。
 */
internal class QrcodeOrderStatusQueryCallback(
    private val viewModel: HomeViewModel,
) : (QrcodePayQueryResultModel?) -> Unit {
    override fun invoke(result: QrcodePayQueryResultModel?) {
        // A null result is stored as is, so observers of this value can receive null.
        viewModel.qrcodeOrderStatusQueryResult.value = result
    }
}
