/*
 * Wraps a single nullable Long id, so two instances are equal exactly when their ids are equal.
 */
package com.alralin.mvvm.model.request

data class StarPushCommandReq(
    var playletId: Long? = null
)
