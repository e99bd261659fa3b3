/*
 * Holds one sell order's details; every field defaults to null, so it can be built with no
 * arguments.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class SellOrderInfoModel(
    var id: Int? = null,
    var nickName: String? = null,
    var playletName: String? = null,
    var cover: String? = null,
    var num: Int? = null,
    var unitPrice: Int? = null,
    var batch: Int? = null,
    var createTime: String? = null,
    var quality: Int? = null,
    var endTime: String? = null
) : Serializable
