/*
 * Holds a created order's fields; each is nullable and defaults to null.
 */
package com.alralin.mvvm.model.response

/**
 * Amounts are strings, so arithmetic needs parsing; only orderStatus is numeric.
 */
data class TycoonCreateOrderModel(

    var blindBoxId:String?=null,
    var createTime:String?=null,
    var goodsNum:String?=null,
    var id:String?=null,
    var orderMoney:String?=null,
    var orderName:String?=null,
    var orderNo:String?=null,
    var orderStatus:Int?=null,
    var originalPrice:String?=null,
    var preferentialPrice:String?=null,
    var transactionId:String?=null,
    var userId:String?=null

)
