/*
 * Holds four nullable values, all null by default, so the class can be built with no arguments and
 * filled in field by field.
 */
package com.alralin.mvvm.model.request

data class SaveAndGetPlayletLogReq(
    var playletId: Long? = null,
    var num: Int? = null,
    var progressBar: Int? = null,
    var tenantId: String? = null
)
