/*
 * Holds one playlet's perk record as data: identifiers, name, cover and debris image paths, money
 * and coin amounts, status and type codes, a count and a date range. Every field is nullable and
 * defaults to null, so a missing value stays null. Serializable lets Java serialization carry
 * instances.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Amounts and dates are Strings, so sums or comparisons need parsing first; equality covers all
 * fifteen fields.
 */
data class PlayletPerkInfoModel(
    /**
     * 作品id
     */
    var id: String? = null,
    /**
     * 短剧名称
     */
    var playletName: String? = null,
    /**
     * 封面
     */
    var cover: String? = null,
    /**
     * 碎片图片路径
     */
    var debrisPic: String? = null,
    /**
     * 状态
     */
    var status: Int? = null,
    /**
     * 余额
     */
    var balanceMoney: String? = null,
    /**
     * 金币
     */
    var coin: String? = null,
    /**
     * 冻结金额
     */
    var freezeMoney: String? = null,
    /**
     * 激励剧类型
     */
    var state: Int? = null,
    /**
     * 剧状态
     */
    var stateType: Int? = null,
    /**
     * 类型
     */
    var type: Int? = null,
    /**
     * 最近更新日期
     */
    var updateTime: String? = null,
    /**
     * 数量
     */
    var number: Int? = null,
    /**
     * 开始时间
     */
    var startDate: String? = null,
    /**
     * 结束时间
     */
    var endDate: String? = null
) : Serializable
