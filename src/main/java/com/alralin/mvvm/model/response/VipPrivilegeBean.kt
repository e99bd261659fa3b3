package com.alralin.mvvm.model.response

/**
 * Function: vip权益实体
 */
data class VipPrivilegeBean(
    val title: String? = null,
    val imgRes: Int? = null
)
