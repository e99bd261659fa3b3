/*
 * Describes one record by type, sort key, day count, current and original integral, status and
 * creation time; every field defaults to null.
 */
package com.alralin.mvvm.model.response

data class IntegralForVipInfoModel(
    var createTime: String? = null,
    var days: Int? = null,
    var id: Int? = null,
    var integral: Int? = null,
    var originIntegral: Int? = null,
    var status: Int? = null,
    var type: Int? = null,
    var typeInfo: String? = null,
    var typeName: String? = null,
    var typeSort: Int? = null,
)
