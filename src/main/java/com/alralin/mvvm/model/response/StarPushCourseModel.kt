/*
 * Holds a course's id, name and url, each nullable and defaulting to null.
 */
package com.alralin.mvvm.model.response

data class StarPushCourseModel(
    var id: String? = null,
    var name: String? = null,
    var url: String? = null
)
