/*
 * Currency category plus paging fields, defaulting to page 1 with size 10.
 */
package com.alralin.mvvm.model.request

data class HoneyLogReq(
    var currencyCategory: Int? = null,//货币类型：0-蜂蜜 1-豆子
    var pageNum: Int? = 1,
    var pageSize: Int? = 10
)
