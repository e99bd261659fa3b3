/*
 * Third-party login payload carrying app identity, user identification, tenant, timestamp, phone
 * and a sign.
 */
package com.alralin.mvvm.model.request

import java.io.Serializable

/**
 * Implements Serializable for Java serialization; tenantId and platform are Strings here, unlike
 * the Int fields in TheatreVipPlayletReq.
 */
data class ThirdLoginBodyReq(
    /**
     * 应用名称
     */
    var appName: String? = null,

    /**
     * 应用包名
     */
    var appPackId: String? = null,

    /**
     * 用户唯一标识
     */
    var identification: String? = null,

    /**
     * 代理商编号
     */
    var agentCode: String? = null,

    /**
     * 私钥
     */
    var privateKey: String? = null,

    /**
     * 租户id
     */
    var tenantId: String? = null,

    /**
     * 时间戳
     */
    var timestamp: Long? = null,

    /**
     * 手机号
     */
    var phone: String? = null,

    /**
     * 平台
     */
    var platform: String? = null,

    /**
     * 签名
     */
    var sign: String? = null
) : Serializable
