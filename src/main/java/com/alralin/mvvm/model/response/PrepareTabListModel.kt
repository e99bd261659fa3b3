/*
 * Holds one tab's integer id and name; both nullable and Serializable.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class PrepareTabListModel(
        var id: Int? = null,
        var tabName: String? = null,
): Serializable
