package com.alralin.mvvm.model.response

/**
 * 星芽变现
 */
data class StarRealizedModel(
    var type: Int? = null,
    var name: String? = null

)
