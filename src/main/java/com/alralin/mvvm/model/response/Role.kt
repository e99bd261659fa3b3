/*
 * Holds a role's gender, name and description as Serializable, nullable fields.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class Role(
    var gender: Int? = null,
    var roleName: String? = null,
    var description: String? = null
) : Serializable
