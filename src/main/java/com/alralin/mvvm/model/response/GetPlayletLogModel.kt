/*
 * Mutable value holder whose three fields all default to null.
 */
package com.alralin.mvvm.model.response

data class GetPlayletLogModel(
	var playletId:Long? = null,//影视id
	var num:Int? = null,//观看集数
	var tenantId:String? = null
)
