/*
 * Builds the OkHttp client and Retrofit instance once, on the first getInstance call, and hands
 * out service proxies through create. Interceptors run in the order added: the host rewrite, then
 * headers, then logging, so the logging interceptor sees the rewritten URL and the added headers.
 */
package com.dalvoza.video.network;

import com.dalvoza.video.config.AppConfig;
import com.dalvoza.video.constant.BaseUrlConstant;
import com.dalvoza.video.network.interceptor.HeaderInterceptor;
import com.dalvoza.video.network.interceptor.LogInterceptor;
import com.dalvoza.video.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The module's one Retrofit, built on first use against BaseUrlConstant.baseUrl(); every request
 * carries the HeaderInterceptor headers, and is logged in debug. While the JVM property api.host is
 * set, every request goes to that host, absolute URLs of ApiService (the url.txt list) included.
 */
public class RetrofitManager {

    /**
     * Seconds, applied to connect, read and write alike.
     */
    private static final int TIME_OUT = 30;

    private final Retrofit mRetrofit;

    private RetrofitManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(RetrofitManager::toApiHost)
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
        // The holder class is initialised by the JVM only on first access, which makes this lazy
        // and thread-safe without locking.
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    private static Response toApiHost(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so setting or clearing the property takes effect without
        // rebuilding the client.
        String setting = System.getProperty("api.host");
        HttpUrl to = setting == null ? null : HttpUrl.parse(setting);
        // Unset or unparsable values, such as one without an http or https scheme, leave the
        // request as it is.
        if (to == null) {
            return chain.proceed(request);
        }
        // Only scheme, host and port change; path, query and headers are kept.
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    public <T> T create(Class<T> serviceClass) {
        return mRetrofit.create(serviceClass);
    }
}
