/*
 * Paged wallet flow query; pageSize defaults to 10, the others to null.
 */
package com.alralin.mvvm.model.request

data class WalletFlowListReq(
    var flowType: Int? = null,//充值类型
    var pageIndex: Int? = null,
    var pageSize: Int? = 10
)
