/*
 * Bundles a String adLogId with Int source and tenantId, each null unless provided.
 */
package com.alralin.mvvm.model.request

data class GetAdUnlockVideoReq(
  var adLogId: String? = null,
  var source: Int? = null,
  var tenantId: Int? = null
)
