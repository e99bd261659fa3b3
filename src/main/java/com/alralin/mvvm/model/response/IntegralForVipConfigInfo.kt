/*
 * Pairs a type code and its name with an integralNumber that defaults to zero.
 */
package com.alralin.mvvm.model.response

data class IntegralForVipConfigInfo(
    var type: Int? = null,
    var typeName: String? = null,
    var integralNumber: Int? = 0,
)
