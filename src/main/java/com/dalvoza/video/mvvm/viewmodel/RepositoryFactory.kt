/*
 * Singleton factory whose every invocation builds a new MhxqSdkRepository, so callers never share
 * an instance through it.
 */
package com.dalvoza.video.mvvm.viewmodel

internal object RepositoryFactory : () -> MhxqSdkRepository {
    override fun invoke(): MhxqSdkRepository {
        return MhxqSdkRepository()
    }
}
