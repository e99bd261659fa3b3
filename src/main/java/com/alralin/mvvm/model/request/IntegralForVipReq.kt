/*
 * Pairs a nullable tenant id with a nullable integer type, both null by default.
 */
package com.alralin.mvvm.model.request

data class IntegralForVipReq(
    var tenantId: Int? = null,
    var type: Int? = null
)
