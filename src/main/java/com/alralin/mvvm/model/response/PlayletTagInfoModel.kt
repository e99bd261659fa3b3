/*
 * Links one tag string to a playlet by id; every field is nullable.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class PlayletTagInfoModel(
    var id: Long?= null,
    var playletId: Long?= null,
    var tag: String?= null
):Serializable
