/*
 * All fields are nullable; type defaults to 1, isNormal to true.
 */
package com.alralin.mvvm.model.response

data class AppShareToolModel(
    var type: Int? = 1,
    var icon: Int? = null,
    var name: String? = null,
    var isNormal: Boolean? = true
)
