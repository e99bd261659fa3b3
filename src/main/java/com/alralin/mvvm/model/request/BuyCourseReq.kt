package com.alralin.mvvm.model.request

/**
 * 购买教程: the id of the course to buy, sent as the JSON body.
 */
data class BuyCourseReq(
    var id: Int? = null
)
