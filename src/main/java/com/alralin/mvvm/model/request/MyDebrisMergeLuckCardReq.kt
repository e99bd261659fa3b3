/*
 * Groups a blessing id with two optional lists of string ids, all null by default.
 */
package com.alralin.mvvm.model.request

data class MyDebrisMergeLuckCardReq(
    var blindBoxBlessingId: String? = null,
    var userDebrisIds: List<String>? = null,
    var preparePlayletIds: List<String>? = null
)
