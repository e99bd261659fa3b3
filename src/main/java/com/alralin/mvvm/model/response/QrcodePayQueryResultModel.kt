/*
 * Carries a payment flag and order number; paySuccess defaults to false but can still be null.
 */
package com.alralin.mvvm.model.response

data class QrcodePayQueryResultModel(var paySuccess: Boolean? = false, var orderNo: String? = null)
