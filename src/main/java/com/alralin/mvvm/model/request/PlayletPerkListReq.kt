/*
 * Single-field request model; classType stays null unless the caller sets it.
 */
package com.alralin.mvvm.model.request

data class PlayletPerkListReq(
    var classType: Int? = null
)
