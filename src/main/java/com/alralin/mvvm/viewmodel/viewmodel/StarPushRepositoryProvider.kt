/*
 * Singleton function object that builds a new StarPushRepository on each invocation instead of
 * sharing one.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.viewmodel.repository.StarPushRepository

internal object StarPushRepositoryProvider : () -> StarPushRepository {
    override fun invoke() = StarPushRepository()
}
