package com.alralin.mvvm.model.response

/**
 * Function: 用户数字资产
 */
data class WalletInfoBean (
    var balance: Double? = 0.0,
    var honeyBalance: Double? = 0.0,
    var mbBalance: Double? = 0.0,
    var redBalance: Double? = 0.0,
    var creationBalance: Double? = 0.0,
    var distributionBalance: Double? = 0.0,
    var contractBalance: Double? = 0.0,
)
