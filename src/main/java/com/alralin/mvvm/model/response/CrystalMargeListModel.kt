/*
 * List response wrapping nullable CrystalMargeModel rows alongside current, rowCount and total
 * values.
 */
package com.alralin.mvvm.model.response

data class CrystalMargeListModel(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows: List<CrystalMargeModel>? = null,
)
