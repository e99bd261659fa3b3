/*
 * Holds one advertising creative: its ids, a bid, a name, a user-editable title and its materials.
 */
package com.alralin.mvvm.model.response

/**
 * Every field is nullable and defaults to null.
 */
data class MfAdvertisingCreativityModel (
    /**
     * 渠道商id
     */
    var adminId: Int? = null,
    /**
     * 穿山甲任务id
     */
    var mfAdvertisingId: Int? = null,
    /**
     * 出价
     */
    var bidding: Double? = null,
    /**
     * 穿山甲创建任务下一级id,激活任务完成后获得
     */
    var name: String? = null,
    /**
     * 穿山甲创建任务备注，用户自己修改
     */
    var title: String? = null,

    var materials: List<MaterialsModel>? = null

        )
