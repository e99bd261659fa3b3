/*
 * Wraps nullable DebrisMergeLuckCardRowsModel rows with current, rowCount and total counters, all
 * null by default.
 */
package com.alralin.mvvm.model.response

data class DebrisMergeLuckCardModel(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows: List<DebrisMergeLuckCardRowsModel>? = null
)
