package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 *desc   :我的幸运卡列表
 */
data class MyLuckCardListModel(
    var blindBoxBlessingId:String? = null,
    var airDropReason:String? = null,
    var blessingPic:String? = null,
    var createTime:String? = null,
    var id:String? = null,
    var number:String? = null,
    var isAirDrop:Int? = null,
    var name:String? = null,
    var type:String? = null,
    var num:String? = null,
    var userId:String? = null,
    var serialNumber:String? = null,
    var bsnNumber:String? = null,
    var donationCost:Double? = null,
    var isChecked:Boolean = false
):Serializable
