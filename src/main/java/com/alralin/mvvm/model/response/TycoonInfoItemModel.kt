/*
 * Holds one item's details; implementing Serializable lets instances pass through Java
 * serialization.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Only activated defaults to false rather than null; stock and level are kept as strings.
 */
data class TycoonInfoItemModel(
    var id: String? = null,
    var pic: String? = null,
    var goodsName: String? = null,
    var blindBoxGoodsId: String? = null,
    var ideas: String? = null,
    var institutionName: String? = null,
    var levelName: String? = null,
    var stock: String? = null,
    var level: String? = null,
    var numbering: String? = null,
    var createTime: String? = null,
    var activated: Boolean? = false
) : Serializable
