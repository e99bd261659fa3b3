/*
 * Mutable request holder whose three nullable string properties all default to null.
 */
package com.alralin.mvvm.model.request

data class StarPushInviteLogReq(
    /** 达人身份排序字段 */
    var starIdentityOrderBy: String? = null,
    /** 今日佣金排序字段 */
    var todayCommissionOrderBy: String? = null,
    /** 根据关键词搜索 */
    var searchStr: String? = null
)
