/*
 * Holds four nullable count strings and an optional record list, with every property defaulting to
 * null so any can be absent.
 */
package com.alralin.mvvm.model.response

data class InviteInfoModel(
    var qmRank0Count: String? = null,
    var qmRank1Count: String? = null,
    var qmRank2Count: String? = null,
    var qmRank3Count: String? = null,
    var recordList: InviteInfoListModel? = null
)
