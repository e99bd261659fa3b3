/*
 * Holds three totals as nullable strings, each null unless set.
 */
package com.alralin.mvvm.model.response

data class WelfareCoinDetailModel(
    var allYlb: String? = null,
    var rewardYlb: String? = null,
    var todayYlb: String? = null
)
