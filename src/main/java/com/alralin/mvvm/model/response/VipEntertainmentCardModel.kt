/*
 * Holds one VIP card entry as plain data. Every property is nullable with a null default, so a
 * no-argument constructor exists.
 */
package com.alralin.mvvm.model.response

/**
 * Unlike VipConfigListModel, this class does not implement Serializable. Amounts such as price,
 * coin and waitingCoin are kept as strings.
 */
data class VipEntertainmentCardModel(
    var createTime: String? = null,
    var delFlag: Int? = null,
    var expirationDays: Int? = null,
    var icon: String? = null,
    var id: String? = null,
    var info: String? = null,
    var name: String? = null,
    var price: String? = null,
    var purchaseLimitation: Int? = null,
    var saled: String? = null,
    var seq: String? = null,
    var subsidyCoid: String? = null,
    var subsidyVipDays: String? = null,
    var type: String? = null,
    var updateTime: String? = null,
    var expirationTime: String? = null,
    var waitingCoin: String? = null,
    var coin: String? = null

)
