/*
 * Stores each PublicResult, null included, in activityAddResult; a null view model makes the call
 * do nothing.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

internal class ActivityAddResultHandler(private val viewModel: MyViewModel?) : Function1<PublicResult?, Unit> {
    override fun invoke(res: PublicResult?) {
        viewModel?.activityAddResult?.value = res
    }
}
