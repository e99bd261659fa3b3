/*
 * Wraps a ThirdLoginBodyReq together with an outer sign beside it.
 */
package com.alralin.mvvm.model.request

data class ThirdLoginReq(
    var sign: String? = null, //签名
    var body: ThirdLoginBodyReq? = null
)
