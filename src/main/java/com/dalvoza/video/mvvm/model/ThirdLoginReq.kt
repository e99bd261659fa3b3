/*
 * Pairs a signature with a third-party login body; both default to null.
 */
package com.dalvoza.video.mvvm.model

data class ThirdLoginReq(
    var sign: String? = null,
    var body:ThirdLoginBodyReq?=null ,
)
