package com.alralin.mvvm.model.response

/**
 * @desc : 修改支付宝信息
 */
data class UpdateAlipayInfoModel(
    var aliAccount:String? = "",
    var realName:String? = ""
)
