/*
 * Holds an advertising entry's integer code, name and sort value.
 */
package com.alralin.mvvm.model.response

data class AdvertisingInfo(
    var advertising: Int,
    var advertisingName: String,
    var sort: Int
)
