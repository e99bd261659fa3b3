/*
 * Holds one nullable userBlessingId for an upload request, null by default.
 */
package com.alralin.mvvm.model.request

data class MyLuckCardUploadChainReq( //天命卡上链
    var userBlessingId: String? = null //天命卡ID
)
