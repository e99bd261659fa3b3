/*
 * Request holding a sign string and a body object, both nullable.
 */
package com.alralin.mvvm.model.request

data class AddSpeechVoiceVideoJiFenReq(
    var sign: String? = null,
    var body:SpeechVoiceVideoJiFenBody? = null
)
