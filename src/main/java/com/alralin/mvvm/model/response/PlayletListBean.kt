/*
 * Carries playlet rows with current, rowCount and total values, each nullable and null by default.
 */
package com.alralin.mvvm.model.response

import java.util.ArrayList

data class PlayletListBean(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows: ArrayList<PlayletInfoModel>? = null
)
