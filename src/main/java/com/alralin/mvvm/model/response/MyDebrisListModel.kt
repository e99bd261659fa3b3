/*
 * Holds one page of debris records with paging counters; every field may be null.
 */
package com.alralin.mvvm.model.response

data class MyDebrisListModel(
    /**
     * 当前页
     */
    var current: Int? = null,
    /**
     * 条数
     */
    var rowCount: Int? = null,
    /**
     * 总页数
     */
    var total: Int? = null,


    var rows: List<MyDebrisModel>? = null


)
