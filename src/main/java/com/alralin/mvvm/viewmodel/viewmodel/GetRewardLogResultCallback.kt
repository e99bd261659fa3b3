/*
 * Forwards the reward log list into the view model's rewardLogResult, which overwrites any earlier
 * list.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.RewardLogModel

class GetRewardLogResultCallback(private val viewModel: WithdrawViewModel) : (List<RewardLogModel>) -> Unit {
    override fun invoke(data: List<RewardLogModel>) {
        viewModel.rewardLogResult.value = data
    }
}
