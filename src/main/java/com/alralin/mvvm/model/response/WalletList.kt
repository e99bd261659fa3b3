/*
 * Holds one wallet record as a data class whose fields all default to null, so any field left
 * unset stays null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Implements Serializable, so instances can go through Java object serialization.
 */
data class WalletList(
    var balance: Double? = null,
    var createTime: Long? = null,
    var flowDirection: Int? = null,
    var id: Int? = null,
    var num: Double? = null,
    var orderNo: String? = null,
    var recordDesc: String? = null,
    var recordId: Int? = null,
    var recordType: Int? = null,
    var state: Int? = null,
    var title: String? = null,
    var type: Int? = null,
    var updateTime: Long? = null,
    var userId: Int? = null
) : Serializable
