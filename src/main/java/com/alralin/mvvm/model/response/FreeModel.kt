/*
 * Serializable holder for a single nullable integer coin value, which is null by default.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class FreeModel(
    var coin: Int? = null
): Serializable
