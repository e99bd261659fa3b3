/*
 * A function object that writes each GetVideoJiFen it receives into
 * viewModel.getSpeechVoiceVideoJiFenResult.value, a separate field from getVideoJiFenResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.GetVideoJiFen

internal class SpeechVoiceVideoJiFenCallback(private val viewModel: MhxqViewModel) : (GetVideoJiFen) -> Unit {
    override fun invoke(result: GetVideoJiFen) {
        viewModel.getSpeechVoiceVideoJiFenResult.value = result
    }
}
