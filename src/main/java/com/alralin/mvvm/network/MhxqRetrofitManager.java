/*
 * Builds a single Retrofit instance on the main OkHttp client and base URL, with Gson conversion,
 * and hands out API interface proxies from it.
 */
package com.alralin.mvvm.network;

import com.blankj.utilcode.util.LogUtils;
import com.calrolix.lib_core.config.AppConfig;
import com.calrolix.lib_core.constant.BaseUrlConstant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MhxqRetrofitManager {

    private final Retrofit mRetrofit;

    private MhxqRetrofitManager() {
        LogUtils.a("请求--当前环境isDebug==" + AppConfig.isDebug);
        // Reusing the main client means every Retrofit call passes through its header, host and
        // log interceptors and shares its cache.
        mRetrofit = new Retrofit.Builder()
                .client(MhxqOkHttpManager.getInstance().getOkHttpClient())
                .baseUrl(BaseUrlConstant.Companion.baseMhxqApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static MhxqRetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> cls) {
        return mRetrofit.create(cls);
    }


    /**
     * The holder class is loaded on the first getInstance call, so the Retrofit setup runs once,
     * lazily, and the class loader makes it thread-safe.
     */
    private static class SingletonHolder {
        private static final MhxqRetrofitManager INSTANCE = new MhxqRetrofitManager();
    }

}
