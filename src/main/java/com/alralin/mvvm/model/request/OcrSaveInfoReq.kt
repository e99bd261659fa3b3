/*
 * Holds one nullable bytedToken value, null until the caller assigns it.
 */
package com.alralin.mvvm.model.request

data class OcrSaveInfoReq(
    var bytedToken: String? = null
)
