/*
 * Request carrying a mini-program page path, scene parameter and tenant id, all nullable.
 */
package com.alralin.mvvm.model.request

data class AppletQrcodeReq(
    /**
     * 魔点码小程序路径
     */
    var page: String? = null,
    /**
     * 携带的参数，UTF-8编码，需要转码
     */
    var scene: String? = null,
    /**
     * 应用id
     */
    var tenantId: Int? = null
)
