/*
 * Data class of four nullable request properties, all null by default.
 */
package com.alralin.mvvm.model.request

data class StarPushOrderTotalReq (
    var dataType: Int? = null,
    var miniProgramType: Int? = null,
    var type: Int? = null,
    var agentCode: String? = null
)
