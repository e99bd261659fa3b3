/*
 * Serializable response holding a coin price and a description, both nullable.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class CrocodileConfigModel(
    var coinPrice: Int? = null,
    var desc: String? = null,
) : Serializable
