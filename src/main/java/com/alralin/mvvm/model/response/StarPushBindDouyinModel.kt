/*
 * Holds one binding record; isSelect defaults to false, while every other field defaults to null.
 */
package com.alralin.mvvm.model.response

data class StarPushBindDouyinModel(
    var appId: String? = null,
    var createTime: String? = null,
    var dyAgentId: String? = null,
    var dyDouyinId: String? = null,
    var id: Int? = null,
    var tenantId: Int? = null,
    var userId: Int? = null,
    var isSelect: Boolean? = false
)
