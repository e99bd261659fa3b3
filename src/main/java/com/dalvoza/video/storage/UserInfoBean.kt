/*
 * Holds a user's identification, id, session, phone and VIP status fields, all nullable and
 * defaulting to null.
 */
package com.dalvoza.video.storage

data class UserInfoBean(
    var identification: String? = null,
    val userId: String? = null,
    var sessionId: String? = null,
    var phone: String? = null,
    var vipStatus: String? = null,
    var vipExpiresTime: String? = null
)
