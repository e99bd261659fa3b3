/*
 * Response record linking a user id to a playlet, with a creation time and a list of integers.
 */
package com.alralin.mvvm.model.response

import java.util.ArrayList

data class UnlockPlayletListModel(
    val createTime:String? = null,
    val playletId:String? = null,
    val playletName:String? = null,
    val userId:Int?= null,
    val numList:ArrayList<Int> ? = null
)
