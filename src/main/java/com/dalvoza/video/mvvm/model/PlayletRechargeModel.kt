/*
 * Describes one recharge option, with its money amounts, prices, counts and status flags, each
 * nullable and defaulting to null.
 */
package com.dalvoza.video.mvvm.model

/**
 * Being a data class, equals and copy cover all fifteen fields.
 */
data class PlayletRechargeModel(
    var createTime: String?  = null,
    var frequency: Int? = null,
    var giveNumber: Double?  = null,
    var id: Int? = null,
    var isChoose: Int? = null,
    var isDefault: Int? = null,
    var money: Double? = null,
    var rechargeNumber: Double?  = null,
    var status: Int? = null,
    var tenantId: Int? = null,
    var type: Int? = null,
    var typeName: String?  = null,
    var originPrice: Double? = null,
    var typePrice: Double? = null,
    var typeStatus: Int? = null
)
