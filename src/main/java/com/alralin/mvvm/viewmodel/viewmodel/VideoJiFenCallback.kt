package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.GetVideoJiFen

/**
 * A function object that writes each GetVideoJiFen it receives into
 * viewModel.getVideoJiFenResult.value, a separate field from getSpeechVoiceVideoJiFenResult.
 */
internal class VideoJiFenCallback(private val viewModel: MhxqViewModel) : (GetVideoJiFen) -> Unit {
    override fun invoke(result: GetVideoJiFen) {
        viewModel.getVideoJiFenResult.value = result
    }
}
