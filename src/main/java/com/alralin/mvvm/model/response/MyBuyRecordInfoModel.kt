package com.alralin.mvvm.model.response

/**
 * Amounts mix types: coinNum and batch are numbers, but unitPrice and createTime arrive as strings
 * and must be parsed before arithmetic or sorting.
 */
data class MyBuyRecordInfoModel (
    /**
     * 剧名    string类型
     */
    var playletName: String? = null,
    /**
     * 批次    数字类型
     */
    var batch: Int? = null,
    /**
     * 碎片数量    数字类型
     */
    var debrisNum: Int? = null,
    /**
     * 花费金币数量    数字类型
     */
    var coinNum: Int? = null,
    /**
     * 单价    string类型
     */
    var unitPrice: String? = null,
    /**
     * 类型   1:金币购买 2:金币兑换 3:商城兑换   数字类型
     */
    var type: Int? = null,
    /**
     * 订单号    string类型
     */
    var orderNo: String? = null,
    /**
     * 套装品质    string类型
     */
    var quality: String? = null,
    /**
     * 创建时间    string类型
     */
    var createTime: String? = null
)
