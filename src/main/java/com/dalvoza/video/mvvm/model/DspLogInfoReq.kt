package com.dalvoza.video.mvvm.model

/**
 * Every field is a nullable Int defaulting to null, so unset values stay null rather than zero.
 */
data class DspLogInfoReq(
    var mfAdvertisingCreativityId:Int? = null,//		integer		广告创意id
    var mfAdvertisingId:Int? = null,//		integer		广告id
    var tenantId:Int? = null,//		integer		租户id
    var type:Int? = null,//		integer		点击类型
)
