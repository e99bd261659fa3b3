/*
 * A function object that writes each SpeechVoiceCountBean it receives into
 * viewModel.getSpeechVoiceCountResult.value, so the latest call wins.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.SpeechVoiceCountBean

internal class SpeechVoiceCountCallback(private val viewModel: MhxqViewModel) : (SpeechVoiceCountBean) -> Unit {
    override fun invoke(result: SpeechVoiceCountBean) {
        viewModel.getSpeechVoiceCountResult.value = result
    }
}
