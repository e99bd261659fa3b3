/*
 * Carries an id and a num, both nullable and null unless the caller sets them.
 */
package com.alralin.mvvm.model.request

data class DebrisOrderInfoReq(
  var id: Int? = null,
  var num: Int? = null
)
