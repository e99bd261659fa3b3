/*
 * Holds one ad's ids, age, bid, budget, link and nested creative, each defaulting to null.
 */
package com.alralin.mvvm.model.response

data class GetSelfAdDetailModel(
	var adminId:Int? = null,//管理员id
	var advertisingId:String? = null,//广告的id
	var age:Int? = null,
	var bidding:Double? = null,
	var budget:Double? = null,
	var tenantId:Int? = null,
	var jumpLink:String? = null,
	var mfAdvertisingCreativity:MfAdvertisingCreativityModel? = null
)
