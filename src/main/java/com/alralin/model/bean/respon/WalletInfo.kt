/*
 * Wallet response whose data holds several nullable Double balances, each starting at 0.0.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class WalletInfo : BaseBean() {
    var data: WalletInfoData? = null

    /**
     * Inner class, so each instance is tied to an enclosing WalletInfo.
     */
    inner class WalletInfoData {
        var balance: Double? = 0.0
        var honeyBalance: Double? = 0.0
        var mbBalance: Double? = 0.0
        var redBalance: Double? = 0.0
        var creationBalance: Double? = 0.0
        var distributionBalance: Double? = 0.0
        var contractBalance: Double? = 0.0

    }

}
