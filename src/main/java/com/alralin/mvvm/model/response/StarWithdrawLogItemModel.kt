package com.alralin.mvvm.model.response

import java.util.ArrayList

/**
 * 星芽列表model
 */
data class StarWithdrawLogItemModel(
    var date: String? = null,
    var data: ArrayList<StarWithdrawLogItemChildModel>? = null,
)
