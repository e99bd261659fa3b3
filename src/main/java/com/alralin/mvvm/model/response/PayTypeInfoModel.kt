package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * 支付类型信息
 */
data class PayTypeInfoModel(
    var type: Int? = null, // 支付类型
    var typeName: String? = null, // 支付方式名称
    var logo: String? = null, // logo图片地址
    var isDefault: Boolean? = null,// 是否默认选中
    var balanceDesc: String? = null,// 余额描述
) : Serializable
