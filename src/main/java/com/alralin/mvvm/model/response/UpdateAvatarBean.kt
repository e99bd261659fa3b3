/*
 * Response holding one avatar URL, which defaults to null when absent.
 */
package com.alralin.mvvm.model.response

data class UpdateAvatarBean(
    var avatarUrl: String? = null,
)
