/*
 * Groups four nullable Int identifiers, all null until set, compared by value as a data class.
 */
package com.alralin.mvvm.model.request

data class DspLogInfoReq(
  var mfAdvertisingCreativityId: Int? = null,
  var mfAdvertisingId: Int? = null,
  var tenantId: Int? = null,
  var type: Int? = null
)
