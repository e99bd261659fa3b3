package com.dalvoza.video.mvvm.ui.csj

/**
 * One drama category of the class list; id 0 is "all" and each id is its index in the list.
 */
data class CategoryInfo(
    val id: Int,
    val title: String,
    var checked: Boolean = false
)
