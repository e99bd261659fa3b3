/*
 * Request model with nullable, mutable fields that stay null unless set.
 */
package com.alralin.mvvm.model.request

data class PlayletPerkConfirmReq(
    var recordRelationId: String? = null,
    var type: Int? = null
)
