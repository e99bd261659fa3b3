/*
 * Pairs a nullable rank with a name; both default to null.
 */
package com.alralin.mvvm.model.response

data class QmRankCheckBean(
    var qmRank: Int? = null,
    var name: String? = null
)
