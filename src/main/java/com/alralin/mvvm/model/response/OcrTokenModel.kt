/*
 * Carries temporary access credentials and their time window, all as nullable strings.
 */
package com.alralin.mvvm.model.response

data class OcrTokenModel(
    var accessKeyId: String? = null,
    var secretAccessKey: String? = null,
    var sessionToken: String? = null,
    var currentTime: String? = null,
    var expiredTime: String? = null,
)
