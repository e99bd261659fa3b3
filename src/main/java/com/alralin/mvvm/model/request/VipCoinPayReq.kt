/*
 * Holds a coin payment's card, device type, amount, pay type, province and code, all nullable.
 */
package com.alralin.mvvm.model.request

data class VipCoinPayReq(
    var backCardId: String? = null,
    var clientType: Int? = null,// 设备类型
    var money: String? = null,
    var payType: Int? = null,
    var recreationBabyId: String? = null,
    var province: String? = null,
    var code: String? = null
)
