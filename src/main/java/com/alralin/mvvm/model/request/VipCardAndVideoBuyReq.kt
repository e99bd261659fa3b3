package com.alralin.mvvm.model.request

// 影片和VIP消费
data class VipCardAndVideoBuyReq(
    var cardRecreationId: String? = null,     //影片id
    var coinNumber: String? = null, //花费金币
    var vipMemberTypeId: String? = null  //vip卡id
)
