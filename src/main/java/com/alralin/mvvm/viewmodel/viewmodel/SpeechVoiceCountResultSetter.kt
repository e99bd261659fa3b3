/*
 * Publishes the SpeechVoiceCountBean, or null, to getSpeechVoiceCountResult unchanged and leaves
 * the loading state untouched.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.SpeechVoiceCountBean

internal class SpeechVoiceCountResultSetter(private val viewModel: MyViewModel) : (SpeechVoiceCountBean?) -> Unit {
    override fun invoke(it: SpeechVoiceCountBean?) {
        viewModel.getSpeechVoiceCountResult.setValue(it)
    }
}
