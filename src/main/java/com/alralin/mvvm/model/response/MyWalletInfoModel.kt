/*
 * Holds a user's nullable wallet amounts and counts, and formats the BigDecimal amounts as
 * two-decimal strings using half-up rounding. Each formatter reads only its own fields, so the
 * formatters can be called in any order.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

data class MyWalletInfoModel(
    var balance: BigDecimal? = null,
    var blessing: String? = null,
    var blindBoxCardNum: String? = null,
    var blindBoxCardRecreationNum: String? = null,
    var coin: String? = null,
    var debris: String? = null,
    var freezeMoney: BigDecimal? = null,
    var goldCoin: String? = null,
    var waitingCoin: String? = null,
    var backCount: String? = null,
    var playletNum: String? = null,
    var id: String? = null,
    var userId: Int? = null,
    var totalProfit: String? = null,
    var crystalNum: Double? = null,
    var crocodileDebris: Int? = null,
    var unSaleCrocodileDebris: Int? = null,
    var points: BigDecimal? = null,
) : Serializable {
    fun getBalance_2(): String {
        return if (balance == null) {
            "0.00"
        } else {
            // A null balance shows as "0.00"; otherwise 12.345 rounds to "12.35".
            balance!!.setScale(2, RoundingMode.HALF_UP).toString()
        }
    }

    fun getAllBalance(): String {
        val divisor1: BigDecimal?
        val divisor2: BigDecimal?
        divisor1 = balance?.setScale(2, RoundingMode.HALF_UP)
        divisor2 = freezeMoney?.setScale(2, RoundingMode.HALF_UP)
        // Each part is rounded before adding, and a null freezeMoney counts as zero; e.g. 1.005
        // and 2.004 round to 1.01 and 2.00, giving "3.01".
        return divisor1?.add(divisor2 ?: BigDecimal.ZERO).toString()
    }

    fun getFreezeMoney_2(): String {
        return if (freezeMoney == null) {
            "0.00"
        } else {
            freezeMoney!!.setScale(2, RoundingMode.HALF_UP).toString()
        }
    }

    /**
     * As with getBalance_2, a null value reads "0.00" and any other value is rounded half-up to
     * two places.
     */
    fun getPoints_2(): String {
        return if (points == null) {
            "0.00"
        } else {
            points!!.setScale(2, RoundingMode.HALF_UP).toString()
        }
    }

}
