/*
 * Holds nullable coordinates, address parts, an update time kept as a string, and a user id.
 */
package com.alralin.mvvm.model.request

/**
 * Every field defaults to null, so callers can build an empty instance and set only the values
 * they have.
 */
data class UpdateLocationInfoReq(
    var longitude: Double? = null,
    var latitude: Double? = null,
    var address: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var street: String? = null,
    var streetNum: String? = null,
    var updateTime: String? = null,
    var userId: String? = null
)
