/*
 * Request body holding one share-plan id, which defaults to null.
 */
package com.alralin.mvvm.model.request

data class StarQrcodeReq(
    var taskId: String? = null, // 分享计划id
)
