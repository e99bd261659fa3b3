/*
 * Holds one trade log entry: the Alipay account and name, trade name and number, creation time,
 * withdrawal remark, integer codes for category, direction and withdrawal state, and the traded
 * amount and user balance.
 */
package com.dalvoza.video.mvvm.model

/**
 * Every property is mutable, nullable and defaults to null, so fields missing from the source stay
 * null.
 */
data class TradeLogItemModel(
    /**
     * 支付宝账号
     */
    var alipay: String? = null,
    /**
     * 支付宝名字
     */
    var alipayname: String? = null,

    /**
     * 创建时间
     */
    var createTime: String? = null,

    /**
     * 交易名字
     */
    var tradeName: String? = null,

    /**
     * 交易编号
     */
    var tradeNo: String? = null,

    /**
     * 提现备注
     */
    var withdrawalRemake: String? = null,

    /**
     * 资金类别
     */
    var currencyCategory: Int? = null,

    /**
     * 流向
     */
    var flowDirection: Int? = null,

    /**
     * 提现状态
     */
    var withdrawalState: Int? = null,

    /**
     * 交易数量
     */
    var tradeNumber: Double? = null,

    var userBalance: Double? = null,
)
