/*
 * Pairs a nullable list of Int pay types with a nullable pay scene.
 */
package com.alralin.mvvm.model.request

data class PayTypeReq(
    var payTypeList: ArrayList<Int>? = null,
    var payScene: Int? = null
)
