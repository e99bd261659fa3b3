/*
 * Request carrying a single authorization code string, which defaults to null.
 */
package com.alralin.mvvm.model.request

data class AlipayAuthBindReq(
    /**
     * 授权码
     */
    var code: String? = null
)
