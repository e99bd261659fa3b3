/*
 * Serializable data holder for one debris break record; every field is nullable and defaults to
 * null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class DebrisBreakModel(
    var num: Int? = null,
    var preparePlayletName: String? = null,
    var batch: Int? = null,
    var crystalNum: Int? = null,
    var createTime: String? = null,
    var orderNo: String? = null
) : Serializable
