/*
 * Carries the chosen vip type and payment type as integer codes.
 */
package com.alralin.mvvm.model.request

/**
 * Both codes default to null.
 */
data class VipBuyReq(
        var vipType:Int? = null,//购买的vip类型
        var payType:Int? = null //支付类型
)
