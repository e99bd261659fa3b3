/*
 * Holds one movie's listing details in a data class whose fields are all nullable and default to
 * null, so any subset may be supplied.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Implements Serializable, so every field type added here must also be serializable.
 */
data class StarMovieTicketModel(
    var id: String? = null,
    var actor: String? = null,
    var cast: String? = null,
    var director: String? = null,
    var duration: String? = null,
    var filmTypes: String? = null,
    var grade: String? = null,
    var intro: String? = null,
    var isSession: Int? = null,
    var language: String? = null,
    var moviearea: String? = null,
    var name: String? = null,
    var orderAmount: Double? = null,
    var pic: String? = null,
    var publishDate: String? = null,
    var stills: String? = null,
    var versionTypes: String? = null
) : Serializable
