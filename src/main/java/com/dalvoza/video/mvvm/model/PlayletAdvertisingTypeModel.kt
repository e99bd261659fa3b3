/*
 * Holds one nullable integer advertisement type, which stays null when not set.
 */
package com.dalvoza.video.mvvm.model

data class PlayletAdvertisingTypeModel(
    var advertisementType: Int? = null,
)
