package com.alralin.mvvm.model.response

/**
 * 绑定银行卡对应的储蓄卡或者信用卡的类型
 */
data class BindBankCardTypeBean(
    var bankTypeName: String? = null,   //银行一级名  直接用
    var bankType: Int? = null, //1 储蓄卡  2 信用卡 提交使用

)
