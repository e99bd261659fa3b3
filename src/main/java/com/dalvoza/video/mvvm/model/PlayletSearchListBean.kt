/*
 * Holds the counters current, rowCount and total, plus a nullable PlayletInfoModel list; every
 * field defaults to null.
 */
package com.dalvoza.video.mvvm.model

import java.util.ArrayList

data class PlayletSearchListBean(
    var current: Int? = null,
    var rowCount: Int? = null,
    var total: Int? = null,
    var list: ArrayList<PlayletInfoModel>? = null,

    )
