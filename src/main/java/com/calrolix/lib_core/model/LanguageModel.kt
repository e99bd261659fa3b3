/*
 * Nullable record for one language entry; LanguageUtil parses only its content, as a JSON object.
 */
package com.calrolix.lib_core.model

data class LanguageModel(
    var id: Int? = null,
    var platform: Int? = null,
    var version: String? = null,
    var language: String? = null,
    var content: String? = null
)
