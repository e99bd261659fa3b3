/*
 * Holds one withdrawal record: the numeric fields and createTime default to null, while nickName,
 * remake, openId and aliUserId default to empty strings.
 */
package com.alralin.mvvm.model.response

data class WithdrawLogItemModel(
    var count: Double? = null,
    var serviceChargeMoney: Double? = null,
    var applyMoney: Double? = null,
    var createTime: String? = null,
    var nickName: String? = "",
    var remake: String? = "",
    var openId: String? = "",
    var aliUserId: String? = "",
    var state: Int? = null,
)
