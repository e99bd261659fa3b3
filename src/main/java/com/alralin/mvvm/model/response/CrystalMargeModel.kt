/*
 * Serializable record with order number, amount, success flag, description, creation time and
 * rate, each nullable and null by default.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class CrystalMargeModel(
    var orderNo: String? = null,
    var num: Double? = null, //不带单位金额
    var isSuccess: Boolean? = null,
    var desc: String? = null,
    var createTime: String? = null,
    var rate: Double? = null,//不带单位贴息
) : Serializable
