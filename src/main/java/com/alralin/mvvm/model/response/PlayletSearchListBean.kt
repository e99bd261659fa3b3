/*
 * Holds one page of playlet search results and its paging counters, all nullable.
 */
package com.alralin.mvvm.model.response

import java.util.ArrayList

data class PlayletSearchListBean(
        var current: Int? = null,
        var rowCount: Int? = null,
        var total: Int? = null,
        var list: ArrayList<PlayletInfoModel>? = null,
)
