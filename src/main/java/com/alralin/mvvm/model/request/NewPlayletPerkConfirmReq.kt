/*
 * Holds one nullable batchId for a confirm request, null by default.
 */
package com.alralin.mvvm.model.request

data class NewPlayletPerkConfirmReq ( //剧方，确认剧的特权
    var batchId: String? = null
)
