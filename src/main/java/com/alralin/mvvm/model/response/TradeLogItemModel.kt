package com.alralin.mvvm.model.response

/**
 * 交易记录item
 */
data class TradeLogItemModel(
    var alipay: String? = null,             //支付宝账号
    var alipayname: String? = null,         //支付宝名称
    var createTime: String? = null,         //创建时间
    var tradeName: String? = null,          //交易名称
    var tradeNo: String? = null,            //交易单号
    var withdrawalRemake: String? = null,   //日志信息
    var currencyCategory: Int? = null,      //币种
    var flowDirection: Int? = null,         //流向
    var withdrawalState: Int? = null,       //交易状态
    var tradeNumber: Double? = null,        //金额
    var userBalance: Double? = null         //余额
)
