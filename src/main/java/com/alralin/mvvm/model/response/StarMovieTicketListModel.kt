package com.alralin.mvvm.model.response

/**
 * 影票明细
 */
data class StarMovieTicketListModel(
    var limit: Int? = null,
    var page: Int? = null,
    var pageCount: Int? = null,
    var totalCount: Int? = null,
    var list: ArrayList<StarMovieTicketModel>? = null
)
