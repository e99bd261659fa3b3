/*
 * Holds one item record with prices, stock counts, a time window, publish status and a nested list
 * of card goods.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Prices and stock counts are Strings, so callers must parse them before doing any arithmetic.
 */
data class TycoonInfoModel(
    var id: String? = null,
    var itemName: String? = null,
    var itemIcon: String? = null,
    var video: String? = null,
    var salePrice: String? = null,
    var originalPrice: String? = null,
    var type: Int? = null,
    var stockTotal: String? = null,
    var stock: String? = null,
    var saled: String? = null,
    var ideas: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var publishStatus: String? = null,
    var blindBoxCardGoodsList: MutableList<TycoonInfoItemModel>? = null,
): Serializable
