/*
 * Holds three mutable, nullable values; data-class equality compares all three.
 */
package com.dalvoza.video.mvvm.model

data class GetPlayletLogModel(
    var playletId: Long?=null,
    var num: Int?=null,
    var tenantId: String?=null
)
