/*
 * Carries one nullable Int id, null by default, so data class equality compares only that id.
 */
package com.alralin.mvvm.model.request

data class  CancelDebrisReq(
    var id: Int? = null,

)
