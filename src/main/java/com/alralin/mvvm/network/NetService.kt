/*
 * Exposes one ApiService created once from the shared core Retrofit instance.
 */
package com.alralin.mvvm.network

import com.calrolix.lib_core.network.RetrofitManager

object NetService {

    val apiService: ApiService = RetrofitManager.getInstance().create(ApiService::class.java)

}
