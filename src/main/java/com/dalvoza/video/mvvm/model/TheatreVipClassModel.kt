/*
 * Holds one VIP class record as mutable, nullable fields that default to null.
 */
package com.dalvoza.video.mvvm.model

data class TheatreVipClassModel(
    var id: Int? = null,
    var name: String? = null,
    var sort: Int? = null,
    var createTime: String? = null
)
