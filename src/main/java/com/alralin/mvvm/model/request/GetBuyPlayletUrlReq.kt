/*
 * Holds isShow as a String, a Long playletId and an Int num, all nullable and null by default.
 */
package com.alralin.mvvm.model.request

data class GetBuyPlayletUrlReq(
  var isShow: String? = null,
  var playletId: Long? = null,
  var num: Int? = null
)
