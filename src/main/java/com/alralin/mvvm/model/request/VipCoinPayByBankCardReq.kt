/*
 * Carries the token, order number and phone code for a bank-card payment.
 */
package com.alralin.mvvm.model.request

data class VipCoinPayByBankCardReq(
    var kqToken: String? = null,//快钱令牌
    var orderNo: String? = null,//  订单号
    var phoneCode: String? = null  //验证码
)
