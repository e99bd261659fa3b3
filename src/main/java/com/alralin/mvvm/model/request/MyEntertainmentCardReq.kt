/*
 * Holds one nullable string type, null unless the caller sets it.
 */
package com.alralin.mvvm.model.request

data class MyEntertainmentCardReq(
    var type: String? = null
)
