/*
 * Holds optional filter fields for a card-list request, each null until set.
 */
package com.alralin.mvvm.model.request

data class MyLuckCardListReq( //我的天命卡组列表
    var isAirDrop: Int? = null, //空投类型
    var preparePlayletId: String? = null, //剧的id
    var blindBoxBlessingId: String? = null //盲盒祈福的id
)
