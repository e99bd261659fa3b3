/*
 * Serializable response wrapping a single nullable picture string, null by default.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class CrocodileCardPic(
    var pic: String? = null, //已下架返回
) : Serializable
