/*
 * Holds one prop record as mutable, nullable fields that all default to null, so an object can be
 * built when any field is missing.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Serializable lets the whole object pass through Java serialization, and its dates stay unparsed
 * strings.
 */
data class PropsMallModel(
    var id: Int? = null,
    var propId: Int? = null,
    var title: String? = null,
    var propType: Int? = null,
    var type: Int? = null,
    var propDesc: String? = null,
    var coinPrice: Int? = null,
    var payPrice: Int? = null,
    var useNum: Int? = null,
    var endDate: String? = null,
    var buyLimitDesc: String? = null,
    var validDate: String? = null,
    var userLimitNum: Int? = null,
    var canBuy: Boolean? = null,
    var saleNum: Int? = null,
    var stockNum: Int? = null,
    var vipAstrict: Int? = null,
    var surplusNum: Int? = null,
    var startDate: String? = null,
) : Serializable
