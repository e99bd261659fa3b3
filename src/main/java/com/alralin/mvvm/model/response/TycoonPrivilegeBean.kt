/*
 * Holds a privilege's name, resource id and description, all optional.
 */
package com.alralin.mvvm.model.response

data class TycoonPrivilegeBean(
    var name: String? = null,
    var resId: Int? = null,
    var privilegeDesc: String? = null
)
