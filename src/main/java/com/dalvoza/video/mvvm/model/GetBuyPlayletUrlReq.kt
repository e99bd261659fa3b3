/*
 * Holds three mutable, nullable values, each null unless a caller sets it.
 */
package com.dalvoza.video.mvvm.model

data class GetBuyPlayletUrlReq(
    var isShow: String? = null,
    var playletId: Long? = null,
    var num: Int? = null,
)
