/*
 * Pairs a URL with an availability flag; both default to null.
 */
package com.dalvoza.video.mvvm.model

data class BaseUrlModel(var url: String? = null, var ifAvailable: Boolean? = null)
// 基础URL数据类，用于存储URL信息
