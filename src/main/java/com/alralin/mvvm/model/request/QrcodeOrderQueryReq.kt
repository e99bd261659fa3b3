package com.alralin.mvvm.model.request

/**
 * Describe: 扫码页面支付查询接口
 */
data class QrcodeOrderQueryReq(
    var orderNoList: MutableList<String>? = null
)
