/*
 * Holds a name and idCard pair, each nullable and null by default.
 */
package com.alralin.mvvm.model.request

data class OcrUserInfoReq(
    var name: String? = null,
    var idCard: String? = null
)
