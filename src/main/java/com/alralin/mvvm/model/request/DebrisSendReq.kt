/*
 * Pairs an id with a userId; either stays null when left out, and equality compares both.
 */
package com.alralin.mvvm.model.request

data class DebrisSendReq(
  var id: Int? = null,
  var userId: Int?= null
)
