/*
 * Serializable response holding a purchase result code, message and picture.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class BuyCrocodileCardModel(
    var code: Int? = null, //1成功  2 失败
    var msg: String? = null,
    var pic: String? = null,
) : Serializable
