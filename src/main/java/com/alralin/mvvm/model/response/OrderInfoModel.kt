package com.alralin.mvvm.model.response

/**
 * One page of the user's orders (applet/order/all/page/list).
 */
data class OrderInfoModel(
    var list: MutableList<OrderInfoItemModel>? = null
)
