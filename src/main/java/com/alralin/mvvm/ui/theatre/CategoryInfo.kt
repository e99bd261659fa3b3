package com.alralin.mvvm.ui.theatre

/**
 * One category chip of the theatre: id is its index in the chip list (0 is 推荐), title the
 * category name, checked whether it is the selected one.
 */
data class CategoryInfo(
    var id: Int,
    var title: String,
    var checked: Boolean
)
