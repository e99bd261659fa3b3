package com.alralin.mvvm.model.response

/**
 * 绑卡签约方式
 */
data class BindBankCardSignMethodBean(
    var signMethodName: String? = null, //签约方式名称
    var signMethodType: Int? = null, //	签约方式
    var isSign: Boolean? = null,
)
