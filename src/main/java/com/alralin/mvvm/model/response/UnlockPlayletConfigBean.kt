package com.alralin.mvvm.model.response

/**
 * 解锁短剧相关的参数
 */
data class UnlockPlayletConfigBean(
    var id: Int? = null,
    var type: Int? = null,
    var number: Int? = null,
    var amount: Double? = 0.00,
    var allFlag: Int? = null,
    var expirationDay: Int? = null,
    var seq: Int? = null,
)
