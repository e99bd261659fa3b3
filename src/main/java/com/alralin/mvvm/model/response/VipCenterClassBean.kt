/*
 * Holds a name plus background, image and small image resource ids.
 */
package com.alralin.mvvm.model.response

data class VipCenterClassBean(
    var name: String? = null,
    var bgResId: Int? = null,
    var imgResId: Int? = null,
    var imgSmallResId: Int? = null
)
