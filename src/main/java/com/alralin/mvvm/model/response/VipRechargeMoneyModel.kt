/*
 * Mutable data holder for one recharge option; every field defaults to null, and coin and price
 * are kept as strings rather than numbers.
 */
package com.alralin.mvvm.model.response

data class VipRechargeMoneyModel(
    var coin: String? = null,
    var price: String? = null,
    var delFlag: String? = null,
    var id: String? = null,
    var info: String? = null,
    var name: String? = null,
    var seq: String? = null,
    var status: Int? = null,
    var createTime: String? = null,
    var updateTime: String? = null
)
