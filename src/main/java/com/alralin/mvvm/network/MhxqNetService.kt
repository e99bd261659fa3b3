/*
 * Exposes one ApiService built once from the Mhxq-specific Retrofit instance.
 */
package com.alralin.mvvm.network

object MhxqNetService {

    val apiService: ApiService = MhxqRetrofitManager.getInstance().create(ApiService::class.java)

}
