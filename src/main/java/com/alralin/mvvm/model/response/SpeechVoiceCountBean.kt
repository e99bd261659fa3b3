/*
 * Holds two counts as nullable strings, so callers must parse them before doing any arithmetic.
 */
package com.alralin.mvvm.model.response

data class SpeechVoiceCountBean(var dayCount: String? = null, var count: String? = null)
