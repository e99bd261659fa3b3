/*
 * Carries the wallet balances that getWallet returns; each one is a nullable Double that starts at
 * 0.0.
 */
package com.dalvoza.video.mvvm.model

data class WalletInfoBean(
    var balance: Double? = 0.0,
    var honeyBalance: Double? = 0.0,
    var mbBalance: Double? = 0.0,
    var redBalance: Double? = 0.0,
    var creationBalance: Double? = 0.0,//创作分红
    var distributionBalance: Double? = 0.0,//分销分成
    var contractBalance: Double? = 0.0,//合约分成
)
