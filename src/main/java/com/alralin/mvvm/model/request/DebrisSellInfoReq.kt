/*
 * Carries five nullable sell fields; all start as null except type, which defaults to 1.
 */
package com.alralin.mvvm.model.request

data class DebrisSellInfoReq(
  var batchId: Int? = null,
  var sellDay: Int? = null,
  var unitPrice: Long? = null,
  var num: Int? = null,
  var type: Int? = 1 // 1
)
