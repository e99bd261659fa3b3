/*
 * Provides one Retrofit instance, built on OkHttpManager's general client with the configured base
 * API URL and Gson conversion, and creates service interfaces from it.
 */
package com.calrolix.lib_core.network;

import com.blankj.utilcode.util.LogUtils;
import com.calrolix.lib_core.config.AppConfig;
import com.calrolix.lib_core.constant.BaseUrlConstant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private final Retrofit mRetrofit;

    /**
     * 创建Retrofit实例
     */
    private RetrofitManager() {
        LogUtils.a("请求--当前环境isDebug==" + AppConfig.isDebug);
        // Because the general client is used, every service call passes through the header and API
        // host interceptors, and the base URL is fixed once this instance is built.
        mRetrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getOkHttpClient())
                .baseUrl(BaseUrlConstant.Companion.baseApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * ensures that happens once across threads.
     */
    private static class SingletonHolder {
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    /**
     * 创建接口
     */
    public <T> T create(Class<T> mServiceClass) {
        return mRetrofit.create(mServiceClass);
    }
}
