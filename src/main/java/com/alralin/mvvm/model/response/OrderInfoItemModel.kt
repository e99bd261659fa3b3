package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * One order of the order center. type 1 buys coins, 2 VIP days, 3 a copyright pre-sale; orderStatus
 * 0 unpaid, 1 paid, 2 closed, 3 cancelled, 4 refunding, 5 refunded, 6 refund failed. Serializable so
 * it travels to OrderDetailActivity in an Intent.
 */
data class OrderInfoItemModel(
    var orderId: Int? = null,
    var orderNo: String? = null,
    var transactionId: String? = null,
    var orderStatus: Int? = null,
    var type: Int? = null,
    var typeName: String? = null,
    var imgUrl: String? = null,
    var counts: Double? = null,
    var payMoney: Double? = null,
    var createTime: String? = null,
    var payTime: String? = null
) : Serializable
