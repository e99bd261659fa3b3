/*
 * Creates one ApiService from RetrofitManager when NetService is first accessed.
 */
package com.dalvoza.video.mvvm.network

import com.dalvoza.video.network.RetrofitManager

object NetService {
    val apiService: ApiService = RetrofitManager.getInstance().create(ApiService::class.java)
}
