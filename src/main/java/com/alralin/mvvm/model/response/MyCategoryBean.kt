/*
 * One category entry, pairing a label and icon resource with a page type.
 */
package com.alralin.mvvm.model.response

data class MyCategoryBean (
    /**
     * 名称
     */
    var name: String? = null,
    /**
     * 图标
     */
    var resId: Int? = null,
    /**
     * 跳转的页面
     */
    var type: Int? = null
)
