/*
 * Supplies WithdrawRepository instances; each call builds a new one rather than sharing one.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.viewmodel.repository.WithdrawRepository

object WithdrawRepositoryFactory : () -> WithdrawRepository {
    override fun invoke(): WithdrawRepository {
        return WithdrawRepository()
    }
}
