/*
 * Holds the fields of a third-party login body as nullable properties that default to null.
 */
package com.dalvoza.video.mvvm.model

import java.io.Serializable

/**
 * Implements Serializable, so instances can go through Java object serialization.
 */
data class ThirdLoginBodyReq(

    //app名称
    var appName: String? = null,
    // app包名
    var appPackId: String? = null,
    var identification: String? = null,
    //代理编码
    var agentCode: String? = null,
    var tenantId: String? = null,
    var timestamp: Long? = null,
    var phone: String? = null,
    var platform: String? = null,
    //签名
    var sign: String? = null
) : Serializable
