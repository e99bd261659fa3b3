/*
 * Describes one banner: display text, an integer type and sort value, and a target path; all
 * nullable.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class PrepareBannerInfoModel(
        var bannerImg: String? = null,
        var title: String? = null,
        var bannerDesc: String? = null,
        var type:Int?= null,
        var targetPath: String? = null,
        var sort:Int?= null,
):Serializable
