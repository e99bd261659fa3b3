/*
 * Holds an Int type and a String movie id, both nullable and null by default.
 */
package com.alralin.mvvm.model.request

data class StarMovieTicketLinkReq(
    var type: Int? = null,
    var movieId: String? = null
)
