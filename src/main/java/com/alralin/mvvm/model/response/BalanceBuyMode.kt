/*
 * Serializable; coinCount defaults to 0, while price, commission and balance stay nullable
 * strings.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class BalanceBuyMode(
    var coinCount: Int? = 0,
    var price: String? = null,
    var commission: String? = null,
    var balance: String? = null,
    var buyName: String? = null
) : Serializable
