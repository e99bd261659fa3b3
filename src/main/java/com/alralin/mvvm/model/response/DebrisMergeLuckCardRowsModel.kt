/*
 * Plain response holder for one card row: every field is a nullable var defaulting to null, so a
 * payload that leaves fields out still builds an instance and each read must handle null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Implements Serializable, so writing an instance out succeeds only if the items in the nested
 * list are serializable too.
 */
data class DebrisMergeLuckCardRowsModel(
    var authorUuid: String? = null,
    var blessingPic: String? = null,
    var commodityUuid: String? = null,
    var createTime: String? = null,
    var debris: Int? = null,
    var explain: String? = null,
    var id: String? = null,
    var isDel: String? = null,
    var isEnable: String? = null,
    var name: String? = null,
    var serialNumber: String? = null,
    var startTime: String? = null,   //开始时间
    var endTime: String? = null,    //结束
    var stock: String? = null,
    var stockTotal: String? = null,
    var blindBoxBlessingDebrisList: List<DebrisBlindBoxBlessingDebrisListModel>? = null
) : Serializable
