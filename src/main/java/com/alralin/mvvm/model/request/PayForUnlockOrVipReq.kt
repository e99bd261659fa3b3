/*
 * Carries playlet id and name, pay type, type and unlockSetId, all null by default.
 */
package com.alralin.mvvm.model.request

data class PayForUnlockOrVipReq(
    var playletId: String? = null,
    var playletName: String? = null,
    var payType: Int? = null,
    var type: Int? = null,
    var unlockSetId: Int? = null
)
