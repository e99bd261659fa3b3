/*
 * Holds a nullable code and id, both null until set.
 */
package com.alralin.mvvm.model.request

data class BankCardSignBfReq (
    var code: String? = null,
    var id: String? = null,
)
