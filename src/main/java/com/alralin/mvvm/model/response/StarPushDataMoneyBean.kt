/*
 * Pairs a name with a money amount, both nullable and defaulting to null.
 */
package com.alralin.mvvm.model.response

data class StarPushDataMoneyBean(
    var name: String? = null,
    var money: Double? = null
)
