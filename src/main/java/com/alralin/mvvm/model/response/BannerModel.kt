/*
 * Holds one banner record. Every property is a nullable var defaulting to null, and isSkip and
 * skipType are kept as Int codes.
 */
package com.alralin.mvvm.model.response

data class BannerModel(
    var id : Int? = null
    ,var content : String? = null
    ,var sort : Int? = null
    ,var createTime : String? = null
    ,var updateTime : String? = null
    ,var type : Int? = null
    ,var isSkip : Int? = null
    ,var link : String? = null
    ,var name : String? = null
    ,var skipType : Int? = null
)
