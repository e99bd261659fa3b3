/*
 * Holds an optional list of language entries, null when none are set.
 */
package com.calrolix.lib_core.model

data class AppLanguageModel(
    var list: List<LanguageModel>? = null
)
