/*
 * Holds client type, id and payment type; each defaults to null.
 */
package com.alralin.mvvm.model.request

data class OrderCopyrightPayReq (
    var clientType: Int? = null,
    var id: Int? = null,
    var payType: Int? = null
)
