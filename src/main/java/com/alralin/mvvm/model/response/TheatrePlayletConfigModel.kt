/*
 * Holds nullable type codes, names, text fields and an amount, plus an open flag that defaults to
 * false.
 */
package com.alralin.mvvm.model.response

data class TheatrePlayletConfigModel(
    var type: Int? = null,
    var typeName: String? = null,
    var ifOpen: Boolean? = false,
    var amount: Double? = null,
    var fullOriginalAmount: String? = null,
    var remark: String? = null,
    var integralName: String? = null,
    var itemType: Int? = null
)
