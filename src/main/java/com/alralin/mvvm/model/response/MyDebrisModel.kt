/*
 * Holds one debris record as a mutable data class; every property is nullable and defaults to
 * null, except isCheck, which starts as false.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Serializable lets instances pass through Java serialization, so every property type must stay
 * serializable.
 */
data class MyDebrisModel(
    var createTime: String? = null,
    var debrisPic: String? = null,
    var id: String? = null,
    var isUse: Int? = null,
    var playletName: String? = null,
    var preparePlayletId: String? = null,
    var preparePlayletIds: String? = null,
    var userId: Int? = null,
    var isCheck :Boolean? = false,
    var batch:Int ? = null,
    var batchId:Int ? = null,
    var total:Int ? = null,
    var cover: String? = null,
    var quality:Int ? = null,
    var qualityName: String? = null,
    var minNum:Int ? = null,
    var maxNum:Int ? = null
):Serializable
