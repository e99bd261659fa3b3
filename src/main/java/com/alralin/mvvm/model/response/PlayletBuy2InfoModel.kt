/*
 * Carries a serializable error code and message, both defaulting to null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class PlayletBuy2InfoModel(
    // 错误码
    var code: Int? = null,
    // 错误信息
    var msg: String? = null,
) : Serializable
