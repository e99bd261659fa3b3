/*
 * Links a user and playlet to a list of numbers; all fields are read-only and nullable.
 */
package com.dalvoza.video.mvvm.model

data class UnlockPlayletListModel(
    val createTime: String? = null,
    val playletId: String? = null,
    val playletName: String? = null,
    val userId: Int? = null,
    val numList: ArrayList<Int>? = null
)
