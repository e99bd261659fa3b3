/*
 * Holds one balance detail entry. Every field is a nullable var that defaults to null, so an
 * instance can be built with no arguments; money, balance and rate are Strings.
 */
package com.alralin.mvvm.model.response

data class BalanceDetailModel(
    var balance : String? = null
    ,var createTime : String? = null
    ,var flowDirection : Int? = null
    ,var money : String? = null
    ,var orderNo : String? = null
    ,var rate : String? = null
    ,var remark : String? = null
    ,var sourceUserId : String? = null
    ,var state : String? = null
    ,var title : String? = null
    ,var type : Int? = null
    ,var userId : String? = null
)
