/*
 * Mutable request holder with six nullable fields, every one defaulting to null when left out.
 */
package com.alralin.mvvm.model.request

data class TycoonInfoReq(
    var goodsNum: Int? = null,
    var blindBoxCardId: String? = null,
    var num: Int? = null,
    var orderNo: String? = null,
    var backCardId: String? = null,
    var payType: Int? = null
)
