/*
 * A one-argument callback that stores the join-calendar string, null included, in the view model's
 * LiveData.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import kotlin.jvm.internal.Lambda

internal class JoinCalendarHandler(private val viewModel: MyViewModel) : Lambda<Unit>(1), Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        viewModel.joinCalendarResult.value = p1
    }
}
