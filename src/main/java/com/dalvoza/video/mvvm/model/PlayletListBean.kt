/*
 * Holds one page of playlets: paging counters and a nullable list of rows.
 */
package com.dalvoza.video.mvvm.model

import java.util.ArrayList

data class PlayletListBean(
    var current : Int?  = null,
    var rowCount : Int?  = null,
    var total : Int?  = null,
    var rows : ArrayList<PlayletInfoModel>?  = null

)
