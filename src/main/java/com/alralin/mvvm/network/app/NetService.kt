/*
 * Holds one ApiService created from RetrofitManager the first time this object is accessed.
 */
package com.alralin.mvvm.network.app

import com.alralin.mvvm.network.ApiService

object NetService {

    val apiService: ApiService =
       RetrofitManager.getInstance().create( ApiService::class.java)
}
