package com.alralin.mvvm.model.response

/**
 *desc   :我的寄售记录item数据
 */
data class MySellRecordInfoModel(
    //副本名字
    var playletName:String? = null,
    //寄售时间
    var createTime:String? =  null,
    //订单号
    var orderNo:String? =  null,
    //寄售总张数
    var num:Int? =  null,
    //已售出张数
    var sellNum:Int? =  null,
    //挂卖周期，为0的时候，前面不用加 每xx天
    var sellDay:Int? =  null,
    //服务费率
    var hangRate:String? =  null,
    //可得金币
    var sellCoin:String? =  null,
    //成交概率
    var successRate:String? =  null,
    //单价
    var unitPrice:String? =  null,
    //寄售服务费
    var rate:String? =  null,
    //状态(1:正常挂卖,2已下架)
    var status:Int? =  null
)
