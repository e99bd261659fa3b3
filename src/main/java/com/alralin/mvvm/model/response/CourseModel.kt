/*
 * Serializable response carrying a course image path, activation coin price and id.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class CourseModel(
    var activateImagePath: String? = null, //课程图片
    var activateCoinPrice: Int? = null, //激活鳄鱼卡需要的金币数量
    var id: Int? = null,
) : Serializable
