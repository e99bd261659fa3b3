/*
 * Wraps one page of trade log entries with paging counters.
 */
package com.dalvoza.video.mvvm.model

data class TradeLogModel(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var rows: ArrayList<TradeLogItemModel>? = null,
)
