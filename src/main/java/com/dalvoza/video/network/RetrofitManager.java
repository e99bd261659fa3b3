package com.dalvoza.video.network;

import com.dalvoza.video.config.AppConfig;
import com.dalvoza.video.constant.BaseUrlConstant;
import com.dalvoza.video.network.interceptor.HeaderInterceptor;
import com.dalvoza.video.network.interceptor.LogInterceptor;
import com.dalvoza.video.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The module's one Retrofit, built on first use against BaseUrlConstant.baseUrl(); every request
 * carries the HeaderInterceptor headers, and is logged in debug.
 */
public class RetrofitManager {

    private static final int TIME_OUT = 30;

    private final Retrofit mRetrofit;

    private RetrofitManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor());
        if (AppConfig.isDebug || LogUtil.isDebug) {
            builder.addInterceptor(new LogInterceptor());
        }
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(BaseUrlConstant.Companion.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    public <T> T create(Class<T> serviceClass) {
        return mRetrofit.create(serviceClass);
    }
}
