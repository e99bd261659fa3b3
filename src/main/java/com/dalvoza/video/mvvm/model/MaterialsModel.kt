/*
 * One image asset of an advertising creative; every field is nullable and defaults to null.
 */
package com.dalvoza.video.mvvm.model

data class MaterialsModel(
    var id:Int? = null,
    var mfAdvertisingCreativityId:Int? = null,
    var type:Int? = null,
    var imageUrl:String? = null,
    var createTime:String? = null,
    var tenantId:Int? = null,
)
