/*
 * Writes each String passed to it into viewModel.goSpeechVoiceAddResult.value, replacing the
 * previous value.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class SpeechVoiceAddCallback(private val viewModel: MhxqViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.goSpeechVoiceAddResult.value = result
    }
}
