/*
 * Holds an amount and a timestamp, both nullable and left null unless the caller sets them.
 */
package com.alralin.mvvm.model.request

data class SpeechVoiceVideoJiFenBody(
    var money: Double? = null,
    var timestamp: Long? = null,
)
