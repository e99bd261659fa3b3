/*
 * Paged currency-log request, defaulting to page 1 with 10 entries per page.
 */
package com.dalvoza.video.mvvm.model

data class HoneyLogReq(
    var currencyCategory: Int? = null, // 1.蜜蜂 2充值
    var pageNum: Int? = 1,
    var pageSize: Int? = 10
)
