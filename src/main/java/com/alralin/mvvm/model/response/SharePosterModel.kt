/*
 * Wraps a nullable list of URL strings, so it can be either null or an empty list.
 */
package com.alralin.mvvm.model.response

data class SharePosterModel(
    var url: ArrayList<String>? = null
)
