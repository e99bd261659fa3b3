/*
 * Holds one coin record in nullable fields: the amounts, times and ids are kept as strings, while
 * flowDirection and type are nullable integers.
 */
package com.alralin.mvvm.model.response

data class EntertainmentCoinDetailModel(

    var balance: String? = null,
    var coin: String? = null,
    var createTime: String? = null,
    var flowDirection: Int? = null,
    var id: String? = null,
    var orderNo: String? = null,
    var state: String? = null,
    var title: String? = null,
    var type: Int? = null,
    var userId: String? = null
)
