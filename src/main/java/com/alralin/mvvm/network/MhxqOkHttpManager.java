/*
 * Lazily builds one shared OkHttp setup with two clients. The main client carries the header, host
 * and debug log interceptors plus a disk cache, and Retrofit uses it. The second client is derived
 * from the first with those interceptors removed, and it serves raw GET calls to outside URLs.
 * Those calls parse the body with Gson into a caller-given class and post the success or failure
 * callback through MainThread.
 */
package com.alralin.mvvm.network;

import com.calrolix.lib_core.LibCore;
import com.calrolix.lib_core.common.MainThread;
import com.calrolix.lib_core.config.AppConfig;
import com.calrolix.lib_core.network.CallBack;
import com.calrolix.lib_core.network.interceptor.ApiHostInterceptor;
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

public class MhxqOkHttpManager {

    //默认超时时间
    private static final int TIME_OUT = 30;
    //默认缓存大小
    private static final int CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * volatile makes a fully built instance visible to other threads once the double-checked lock
     * in getInstance assigns it.
     */
    private volatile static MhxqOkHttpManager instance;
    private OkHttpClient mOkHttpClient;
    private OkHttpClient mOtherOkHttpClient;

    /**
     * 配置请求网络队列、缓存、拦截器、超时时间等信息
     */
    private MhxqOkHttpManager() {
        // Responses are cached on disk under the app cache directory, capped at 100 * 1024 * 1024
        // = 104857600 bytes.
        File cacheFile = new File(LibCore.mContext.getCacheDir(), "cache");
        Cache cache = new Cache(cacheFile, CACHE_SIZE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            builder
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .cache(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 请求头拦截器
        builder.addInterceptor(new MhxqHeaderInterceptor());
        // Interceptors run in the order they are added, so the header interceptor sees each
        // request before the host interceptor and before logging.
        builder.addInterceptor(new ApiHostInterceptor());
        // 日志打印
        if (AppConfig.isDebug || LogUtil.isDebug)
            builder.addInterceptor(new LogInterceptor());
        mOkHttpClient = builder.build();
        // Must run after mOkHttpClient is built, because the second client is copied from it.
        createOtherOkHttpClient();
    }

    /**
     * 创建其他域名Client
     */
    private void createOtherOkHttpClient() {
        // newBuilder keeps the timeouts, retry flag and cache of the main client, and clearing the
        // list removes only the application interceptors.
        OkHttpClient.Builder builder = mOkHttpClient.newBuilder();
        try {
            builder.interceptors().clear();// 清空自定义的拦截器
            // 日志打印
            if (AppConfig.isDebug || LogUtil.isDebug)
                builder.addInterceptor(new LogInterceptor());//添加拦截器打印请求、返回log
        } catch (Exception e) {
            e.printStackTrace();
        }
        mOtherOkHttpClient = builder.build();
    }


    /**
     * 单例模式
     */
    public static MhxqOkHttpManager getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads from each building one.
        if (instance == null) {
            synchronized (MhxqOkHttpManager.class) {
                if (instance == null) {
                    instance = new MhxqOkHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取主请求客户端
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 访问第三方接口
     */
    public void getEnqueueForThirdUrl(String url, CallBack callBack, Class classOfT) {
        // A plain GET with no custom headers, because the second client has no header interceptor.
        Request request = new Request.Builder().get().url(url).build();
        mOtherOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.getMessage());
                MainThread.post(() -> callBack.failed(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The raw body is parsed directly into classOfT with no wrapper envelope; a failed
                // HTTP status goes to failed.
                String body = response.body().string();
                // The body is read before the status check, because it can be consumed only once
                // and an error response must not be parsed.
                if (!response.isSuccessful()) {
                    IOException error = new IOException("HTTP " + response.code());
                    MainThread.post(() -> callBack.failed(error));
                    return;
                }
                //第三方接口反回的json字符串，没有被最外层负责，所以需要我们手动进行解析
                Object info;
                try {
                    info = new Gson().fromJson(body, classOfT);
                } catch (JsonParseException e) {
                    IOException error = new IOException(e);
                    MainThread.post(() -> callBack.failed(error));
                    return;
                }
                MainThread.post(() -> callBack.success(info));
            }
        });
    }
}
