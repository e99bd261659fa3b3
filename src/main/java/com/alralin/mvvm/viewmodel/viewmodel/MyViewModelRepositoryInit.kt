/*
 * Stateless factory that builds a new MyRepository on every invoke.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.viewmodel.repository.MyRepository

internal object MyViewModelRepositoryInit : Function0<MyRepository> {
    override fun invoke(): MyRepository {
        return MyRepository()
    }
}
