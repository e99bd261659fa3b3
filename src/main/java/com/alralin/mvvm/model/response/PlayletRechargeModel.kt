/*
 * Describes one recharge option: money, recharge and give amounts, original and type prices, plus
 * integer flags. Each field is nullable with a null default.
 */
package com.alralin.mvvm.model.response

/**
 * Amounts are Double here. Unlike the perk model, this class does not implement Serializable.
 */
data class PlayletRechargeModel(
    var createTime: String? = null,
    var frequency: Int? = null,
    var giveNumber: Double? = null,
    var id: Int? = null,
    var isChoose: Int? = null,
    var isDefault: Int? = null,
    var money: Double? = null,
    var rechargeNumber: Double? = null,
    var status: Int? = null,
    var tenantId: Int? = null,
    var type: Int? = null,
    var typeName: String? = null,
    var originPrice: Double? = null,
    var typePrice: Double? = null,
    var typeStatus: Int? = null,
    var itemType: Int? = null
)
