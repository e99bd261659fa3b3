/*
 * Wraps a single nullable tenant id; the empty body adds no members.
 */
package com.alralin.mvvm.model.request

data class IntegralForVipConfigReq(
    var tenantId: Int? = null
) {
}
