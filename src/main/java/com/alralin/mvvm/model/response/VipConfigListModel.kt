/*
 * Holds one VIP plan entry as plain data. Every property is nullable and defaults to null, so an
 * empty instance can be built.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * It implements Serializable, so instances can go through Java object serialization. Price values
 * are held as strings, not numbers.
 */
data class VipConfigListModel(
    var id: Int? = null,
    var vipType: Int? = null,
    var vipName: String? = null,
    var price: String? = null,
    var originalPrice: String? = null,
    var playletFreeMonth: Int? = null,
    var presentCoin: Int? = null,
    var canBuy: Boolean? = null,
    var showPrice: Boolean? = null,
    var isVip: Boolean? = null,
    var curVipName: String? = null,
    var showPayPrice: Boolean? = null,
    var payPrice: String? = null,
    var endTime: String? = null
):Serializable
