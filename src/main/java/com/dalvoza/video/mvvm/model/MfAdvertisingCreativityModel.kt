/*
 * Advertising creative with its bid and a nullable list of MaterialsModel assets, where a null
 * list is distinct from an empty one.
 */
package com.dalvoza.video.mvvm.model

data class MfAdvertisingCreativityModel(
    var adminId:Int? = null,
    var mfAdvertisingId:Int? = null,
    var bidding:Double? = null,
    var name:String? = null,
    var title:String? = null,
    var materials:List<MaterialsModel>?=null,
)
