/*
 * Refund request with count, order id and reason, each null by default.
 */
package com.alralin.mvvm.model.request

data class OrderRefundReq(
    var count: Int? = null,
    var orderId: Int? = null,
    var reason: String? = null
)
