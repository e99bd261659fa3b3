/*
 * Models an ad detail response: a BaseBean subclass whose data property carries one ad's bidding,
 * budget, link and creative, alongside nested data classes for ad records, creatives and their
 * materials.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class SelfAdDetailInfo : BaseBean() {

    /**
     * Every property in these classes is nullable with a null default, so each can be built with
     * no arguments, and readers must handle null for any field.
     */
    data class DataBean(
        var createTime: String? = null,
        var days: Int? = null,
        var id: Int? = null,
        var integral: Int? = null,
        var originIntegral: Int? = null,
        var status: Int? = null,
        var type: Int? = null,
        var typeInfo: String? = null,
        var typeName: String? = null,
        var typeSort: Int? = null,
    )


    data class GetSelfAdDetailModel(
        var adminId: Int? = null,
        var advertisingId: String? = null,
        var age: Int? = null,
        var bidding: Double? = null,
        var budget: Double? = null,
        var tenantId: Int? = null,
        var jumpLink: String? = null,
        var mfAdvertisingCreativity: com.alralin.mvvm.model.response.MfAdvertisingCreativityModel? = null,
    )


    /**
     * The materials list is nullable, so a creative may have no list, an empty one, or several
     * entries.
     */
    data class MfAdvertisingCreativityModel(
        var adminId: Int? = null,
        var mfAdvertisingId: Int? = null,
        var bidding: Double? = null,
        var name: String? = null,
        var title: String? = null,
        var materials: List<MaterialsModel>? = null,
    )

    data class MaterialsModel(
        var id: Int? = null,
        var mfAdvertisingCreativityId: Int? = null,
        var type: Int? = null,
        var imageUrl: String? = null,
        var createTime: String? = null,
        var tenantId: Int? = null,
    )


    /**
     * Starts null and holds the single ad detail carried by this response.
     */
    var data: GetSelfAdDetailModel? = null


}
