/*
 * Holds mutable, nullable values, including a nested MfAdvertisingCreativityModel; data-class copy
 * shares rather than duplicates that nested object.
 */
package com.dalvoza.video.mvvm.model

data class GetSelfAdDetailModel(
    var adminId: Int?=null,
    var advertisingId: String?=null,
    var age: Int?=null,
    var bidding: Double?=null,
    var budget: Double?=null,
    var tenantId: Int?=null,
    var jumpLink: String?=null,
    var mfAdvertisingCreativity: MfAdvertisingCreativityModel? = null
)
