/*
 * Holds nullable integer id, type and tenant values alongside image URL and creation-time strings,
 * all defaulting to null.
 */
package com.alralin.mvvm.model.response

data class MaterialsModel(
    var id: Int? = null,
    var mfAdvertisingCreativityId: Int? = null,
    var type: Int? = null,
    var imageUrl: String? = null,
    var createTime: String? = null,
    var tenantId: Int? = null
)
