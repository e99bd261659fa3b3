/*
 * Holds a page number and page size, defaulting to page 1 with 10 items.
 */
package com.alralin.mvvm.model.request

data class StarMovieTicketReq(
    var pageNo: Int? = 1,
    var pageSize: Int? = 10
)
