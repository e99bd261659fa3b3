package com.alralin.mvvm.model.response

/**
 * 交易记录
 */
data class TradeLogModel(
    var current: Int? = null,                        //页码
    var rowCount: Int? = null,                       //每页行数
    var total: Int? = null,                          //总数
    var rows: ArrayList<TradeLogItemModel>? = null   //交易记录
)
