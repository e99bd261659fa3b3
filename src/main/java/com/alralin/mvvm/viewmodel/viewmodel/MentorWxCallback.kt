/*
 * A function object bound to one MyViewModel; each call replaces the stored result with the model
 * it gets.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.MentorWxModel

/**
 * Publishes the mentor's WeChat info to getMentorWxResult.
 */
internal class MentorWxCallback(private val viewModel: MyViewModel) : (MentorWxModel) -> Unit {
    override fun invoke(data: MentorWxModel) {
        viewModel.getMentorWxResult.value = data
    }
}
