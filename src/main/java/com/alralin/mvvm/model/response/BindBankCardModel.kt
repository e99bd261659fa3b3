package com.alralin.mvvm.model.response

/**
 * 描述: 银行卡实体类
 */
data class BindBankCardModel(
    var name: String? = null,
    var resId: Int? = null,
    var backCardId: String? = null
)
