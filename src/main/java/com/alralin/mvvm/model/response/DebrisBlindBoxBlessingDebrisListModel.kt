/*
 * Serializable data holder for one blind-box blessing debris entry; every field is nullable and
 * defaults to null except isChecked, which defaults to false.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class DebrisBlindBoxBlessingDebrisListModel(
    var blindBoxBlessingId: String? = null,
    var createTime: String? = null,
    var debrisPic: String? = null,
    var id: String? = null,
    var playletName: String? = null,
    var preparePlayletId: String? = null,
    var isChecked: Boolean? = false
) : Serializable
