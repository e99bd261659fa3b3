/*
 * Holds one nullable phone value, null until the caller sets it.
 */
package com.alralin.mvvm.model.request

data class OcrUserPhoneReq(
    var phone: String? = null
)
