/*
 * Holds one ApiService created from MhxqRetrofitManager the first time this object is accessed.
 */
package com.alralin.mvvm.network.mhxq

import com.alralin.mvvm.network.ApiService

object MhxqNetService {

    val apiService: ApiService =
       MhxqRetrofitManager.getInstance().create( ApiService::class.java)
}
