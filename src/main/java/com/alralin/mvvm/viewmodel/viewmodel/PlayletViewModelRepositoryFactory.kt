/*
 * Supplies a new PlayletRepository on each call through a stateless singleton function object.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.viewmodel.repository.PlayletRepository

/**
 * Creates the playlet repository.
 */
internal object PlayletViewModelRepositoryFactory : () -> PlayletRepository {
    override fun invoke(): PlayletRepository {
        return PlayletRepository()
    }
}
