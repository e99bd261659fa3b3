/*
 * Holds an Int type plus three String fields, with createTime kept as text; all default to null.
 */
package com.alralin.mvvm.model.request

data class EventTrackingAddReq(
  var type: Int? = null,
  var eventKey: String? = null,
  var eventValue: String? = null,
  var createTime: String? = null
)
