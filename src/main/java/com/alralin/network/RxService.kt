/*
 * Builds Retrofit API proxies. createApi assembles a Retrofit instance on MyContants.urlBase,
 * using the client from OkHttpManager. RxJava2 call adapters let methods return Observable, and
 * Gson converts request and response bodies. It then returns an implementation of the requested
 * interface, such as HttpApi.
 */
package com.alralin.network

import com.calrolix.lib_core.config.AppConfig
import com.calrolix.lib_core.network.OkHttpManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.alralin.contants.MyContants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RxService {

    companion object {
        private val gson: Gson = GsonBuilder()
            .setLenient()
            .create()
        private val okHttpClient = OkHttpClient.Builder()
        private var retrofit: Retrofit? = null

        private fun RxService() {}

        fun <T> createApi(clazz: Class<T>): T {
            val isDebug = AppConfig.isDebug
            // A new Retrofit is built and stored on every call, replacing the previous one;
            // proxies returned earlier keep the instance they were created from.
            retrofit = Retrofit.Builder()
                .baseUrl(MyContants.urlBase)
                .client(OkHttpManager.getInstance().okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            // The !! holds because retrofit was assigned on the line above.
            return retrofit!!.create(clazz)
        }
    }
}
