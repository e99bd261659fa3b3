/*
 * Holds sign-in day state with every field nullable and defaulting to null, so an absent value
 * stays null rather than zero.
 */
package com.alralin.mvvm.model.response

data class SingInDayModel(var isComplete: Int? = null, var rewardYlbNum: String? = null, var signInDay: Int? = null)
