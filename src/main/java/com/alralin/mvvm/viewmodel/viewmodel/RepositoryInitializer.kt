/*
 * A stateless factory: each invoke builds and returns a new MhxqRepository rather than a shared
 * one.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.viewmodel.repository.MhxqRepository

internal object RepositoryInitializer : () -> MhxqRepository {
    override fun invoke(): MhxqRepository {
        return MhxqRepository()
    }
}
