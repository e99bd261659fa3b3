/*
 * Every field defaults to null; the four integral fields are strings, so arithmetic needs parsing
 * first.
 */
package com.alralin.mvvm.model.response

data class GetVideoJiFen(
	var createTime:String? = null,
	var days:Int? = null,
	var id:Int? = null,
	var rewardIntegral:String? = null,
	var signIntegral:String? = null,
	var totalIntegral:String? = null,
	var type:Int? = null,
	var userId:Int? = null,
	var integral:String? = null
)
