/*
 * Builds and holds two OkHttp clients in a lazily created singleton. The constructor sets up the
 * general client with timeouts, a disk cache, the header and API host interceptors and, in debug
 * builds, logging. It then derives the third-party client from the general one, so both share
 * those settings, but the third-party client carries only the optional log interceptor.
 * getOkHttpClient hands the general client to other code, while getEnqueueForThirdUrl sends GET
 * requests on the third-party client and returns parsed results or failures through
 * MainThread.post.
 */
package com.calrolix.lib_core.network;

import com.calrolix.lib_core.LibCore;
import com.calrolix.lib_core.common.MainThread;
import com.calrolix.lib_core.config.AppConfig;
import com.calrolix.lib_core.network.interceptor.ApiHostInterceptor;
import com.calrolix.lib_core.network.interceptor.HeaderInterceptor;
import com.calrolix.lib_core.network.interceptor.LogInterceptor;
import com.calrolix.lib_core.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager {

    /**
     * Used in seconds for the read, write and connect timeouts, so each phase may take up to 30
     * seconds.
     */
    private final static int TIME_OUT = 30;
    /**
     * 100 * 1024 * 1024 = 104857600 bytes, the upper bound of the on-disk response cache.
     */
    private final static int CACHE_SIZE = 100 * 1024 * 1024;
    private OkHttpClient mOkHttpClient;//普通接口的okHttpClient
    private OkHttpClient mOtherOkHttpClient; //除通用接口以外的okHttpClient，主要是给第三方接口使用，第三方接口没有通用参数
    private static volatile OkHttpManager instance;

    /**
     * 创建OkHttpClient
     */
    private OkHttpManager() {
        // LibCore.mContext must already be set when getInstance is first called, because the cache
        // directory comes from it.
        File file = new File(LibCore.mContext.getCacheDir(), "cache");//缓存配置
        Cache cache = new Cache(file, CACHE_SIZE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // If any of these settings throws, the stack trace is printed and the client is still
        // built with the settings applied so far.
        try {
            builder.readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)//连接失败后是否重新连接
                    .cache(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //公共参数
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new ApiHostInterceptor());

        //日志拦截器只在调试环境下
        if (AppConfig.isDebug || LogUtil.isDebug) {
            builder.addInterceptor(new LogInterceptor());
        }
        mOkHttpClient = builder.build();

        // Must run after mOkHttpClient is built, because the second client is copied from it.
        createOtherOkHttpClient();
    }

    /**
     * 创建除通用接口以外的okHttpClient
     */
    private void createOtherOkHttpClient() {
        // newBuilder copies the timeouts, retry setting, cache and interceptors of the general
        // client, and clients built this way share its connection pool.
        OkHttpClient.Builder builder = mOkHttpClient.newBuilder();
        // Clearing the interceptor list drops the copied header and API host interceptors, so
        // third-party requests get no common parameters.
        try {
            //公共参数对第三方接口无用
            builder.interceptors().clear();

            //日志拦截器只在调试环境下
            if (AppConfig.isDebug || LogUtil.isDebug) {
                builder.addInterceptor(new LogInterceptor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mOtherOkHttpClient = builder.build();
    }

    /**
     * 获取OkHttp实例
     */
    public static OkHttpManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see only a
        // fully built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取OkHttpClient
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 用第三方接口的OkHttpClient发起GET请求，结果按clazz解析后在主线程回调
     */
    public void getEnqueueForThirdUrl(final String url, final CallBack callBack, final Class clazz) {
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        // enqueue runs the call asynchronously, and each outcome is handed to MainThread.post, so
        // callBack methods are not run on the OkHttp worker thread.
        mOtherOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtil.e(e.getMessage());
                MainThread.post(() -> callBack.failed(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is consumed for both success and
                // error responses.
                String json = response.body().string();
                if (!response.isSuccessful()) {
                    // A non-2xx status such as 404 turns into failed with an IOException whose
                    // message is "HTTP 404".
                    final IOException error = new IOException("HTTP " + response.code());
                    MainThread.post(() -> callBack.failed(error));
                    return;
                }
                Object fromJson;
                try {
                    // clazz is a raw Class, so the parsed value travels as Object and the caller
                    // must cast it.
                    fromJson = new Gson().fromJson(json, clazz);
                } catch (JsonParseException e) {
                    // Wrapping parse errors in IOException means the transport, status and parse
                    // failure paths all hand failed an IOException.
                    final IOException error = new IOException(e);
                    MainThread.post(() -> callBack.failed(error));
                    return;
                }
                MainThread.post(() -> callBack.success(fromJson));
            }
        });
    }
}
