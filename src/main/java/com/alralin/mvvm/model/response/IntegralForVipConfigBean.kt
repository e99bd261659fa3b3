/*
 * Holds VIP score settings for seven days to a year, plus two single and intact score pairs; every
 * field is nullable, defaults to zero except tenantId, which defaults to one.
 */
package com.alralin.mvvm.model.response

data class IntegralForVipConfigBean(
    var csjIntactScore: Int? = 0,
    var csjSingleScore: Int? = 0,
    var tenantId: Int? = 1,
    var vipSevenScore: Int? = 0,
    var vipFifteenScore: Int? = 0,
    var vipMonthScore: Int? = 0,
    var vipQuarterScore: Int? = 0,
    var vipHalfYearScore: Int? = 0,
    var vipYearScore: Int? = 0,
    var zyIntactScore: Int? = 0,
    var zySingleScore: Int? = 0
)
