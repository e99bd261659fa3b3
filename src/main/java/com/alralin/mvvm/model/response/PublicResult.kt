package com.alralin.mvvm.model.response

/**
 * Only success defaults to false, so an absent flag reads as failure; data is raw text.
 */
data class PublicResult(
    val success: Boolean = false,
    val msg: String? = null,
    val data: String? = null,
    val code: Int? = null,
)
/**
 * 返回结果说明
│参数名称 	类型 	说明  默认值
├success         Boolean    判断接口是否返回成功    false
├msg           String    返回信息    null
├data           String    返回内容    null
└code           Int    返回码    null
*/
