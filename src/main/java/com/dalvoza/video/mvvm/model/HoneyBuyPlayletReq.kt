/*
 * Holds five mutable, nullable values, each null until a caller sets it.
 */
package com.dalvoza.video.mvvm.model

data class HoneyBuyPlayletReq(
    var playletId: Long? = null,
    var playletNum: Int? = null,
    var tradeName: String? = null,
    var tradeNumber: Double?=null,
    var type: Int? = null,
)
