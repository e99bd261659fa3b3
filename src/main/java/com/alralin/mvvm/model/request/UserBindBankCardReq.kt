/*
 * Groups bank card, identity, contact and code fields into one mutable request object.
 */
package com.alralin.mvvm.model.request

/**
 * All sixteen fields are nullable vars defaulting to null, so a bare constructor call is valid.
 */
data class UserBindBankCardReq(
    var backName: String? = null,
    var cardNo: String? = null,
    var cardType: Int? = null,
    var createTime: String? = null,
    var id: String? = null,
    var idNumber: String? = null,
    var periodOfValidity: String? = null,
    var cvv2: String? = null,
    var phone: String? = null,
    var protocolNo: String? = null,
    var securityCode: String? = null,
    var smsCode: String? = null,
    var state: Int? = null,
    var uniqueCode: String? = null,
    var userId: String? = null,
    var userName: String? = null
)
