/*
 * Holds one response record as a mutable data class whose every property is nullable and has a
 * default, so an instance can be built with no arguments and filled in field by field. It
 * implements java.io.Serializable, so whole instances can be written with Java object
 * serialization; this succeeds only if every element in roles is serializable too.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Every default is null except surplusTime, onceLimit and beforehandLimit, which start at 0.
 * Counts such as sellNum and soldNum are held as strings. The generated equals and hashCode use
 * every constructor property, including the roles list.
 */
data class PreparePlayletInfoModel(
    var id: String? = null,
    var playletId: String? = null,
    var playletName: String? = null,
    var playletInfo: String? = null,
    var cover: String? = null,
    var pics: String? = null,
    var storyInfo: String? = null,
    var directors: String? = null,
    var cycle: String? = null,
    var sellNum: String? = null,
    var soldNum: String? = null,
    var purchaseLimit: Int? = null,
    var num: String? = null,
    var mbNum: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var schedule: Int? = null,
    var scheduleName: String? = null,
    var pageType: Int? = null,
    var deliverInfo: String? = null,
    var photographyTime: String? = null,
    var address: String? = null,
    var debrisPic: String? = null,
    var status: Int? = null,
    var isDelete: Int? = null,
    var sort: Int? = null,
    var createTime: String? = null,
    var updateTime: String? = null,
    var episodeNum: Int? = null,
    var preparePlayletBatchId: Int? = null,
    var production: String? = null,
    var category: String? = null,
    var playNum: Int? = null,
    var surplusTime: Long? = 0,
    var onceLimit: Int? = 0,
    var beforehandLimit: Int? = 0,
    var roles: List<Role>? = null,
    var hasBuyCard: Boolean? = null,
) :
    Serializable {


}
