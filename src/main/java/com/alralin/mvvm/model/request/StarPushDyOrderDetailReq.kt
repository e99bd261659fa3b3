/*
 * Single-property request whose douYinId stays null unless the caller assigns it.
 */
package com.alralin.mvvm.model.request

data class StarPushDyOrderDetailReq (
    var douYinId: String? = null
)
