/*
 * Holds a name, a description and an Int resource id, all nullable.
 */
package com.alralin.mvvm.model.response

data class VipVideoMemberModel(
    var name: String? = null,
    var resId: Int? = null,
    var privilegeDesc: String? = null
)
