/*
 * Holds two optional contact strings, wx and phone, both defaulting to null.
 */
package com.alralin.mvvm.model.response

data class MentorWxModel(
    var wx: String? = null,
    var phone: String? = null
)
