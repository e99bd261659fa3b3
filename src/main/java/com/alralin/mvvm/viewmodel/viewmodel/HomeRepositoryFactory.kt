/*
 * Builds a new HomeRepository on every invoke, so callers never share one instance through this
 * object.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.viewmodel.repository.HomeRepository

/**
 * Repository 依赖提供 Expression。
 */
internal object HomeRepositoryFactory : () -> HomeRepository {
    override fun invoke(): HomeRepository {
        return HomeRepository()
    }
}
