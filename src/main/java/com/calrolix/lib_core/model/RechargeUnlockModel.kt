/*
 * Nullable user and playlet identifiers with an unlock count that defaults to zero.
 */
package com.calrolix.lib_core.model

data class RechargeUnlockModel(
    var userId : String? = null,
    var playletId : Long? = null,
    var unlockNum : Int? = 0
)
