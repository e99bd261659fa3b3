/*
 * Publishes the received actor id to HomeViewModel.playletActorLikeResult, replacing whatever
 * value it held before.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * ViewModel 业务回调 Expression。
 */
internal class PlayletActorLikeCallback(
    private val viewModel: HomeViewModel,
) : (String) -> Unit {
    override fun invoke(actorId: String) {
        viewModel.playletActorLikeResult.value = actorId
    }
}
