/*
 * Holds one playlet configuration entry as mutable, nullable fields.
 */
package com.dalvoza.video.mvvm.model

/**
 * ifOpen defaults to false; every other field starts as null.
 */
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
