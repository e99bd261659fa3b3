/*
 * OkHttp interceptor that logs each request and response and passes the same data to an optional,
 * globally set LogInterface. intercept copies the request body into a buffer to read it, then logs
 * the URL, method, headers and body. It times chain.proceed, reads the response body from a cloned
 * buffer and logs the status, message, duration and body. The response is returned unchanged.
 */
package com.calrolix.lib_core.network.interceptor;

import androidx.annotation.Nullable;

import com.calrolix.lib_core.util.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInterceptor implements Interceptor {

    /**
     * Static, so one listener set through setLogInterface serves every LogInterceptor instance,
     * and null means nothing is forwarded.
     */
    private static LogInterface logInterface;
    private final Charset UTF8 = StandardCharsets.UTF_8;

    @Override
    public Response intercept(@androidx.annotation.NonNull Chain chain) throws IOException {
        Request request = chain.request();

        //拦截request 这里获取的request是retrofit+okhttp拦截器中最终封装好的request
        String requestBody = null;
        RequestBody body = request.body();
        if (body != null) {
            Buffer requestBuffer = new Buffer();
            // Writing into a separate buffer lets the body be read as text without sending it, and
            // the same body object still goes on to proceed.
            body.writeTo(requestBuffer);

            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // Uses the charset declared in the content type and falls back to UTF-8, so a JSON
                // body without a charset parameter is read as UTF-8.
                charset = contentType.charset(UTF8);
            }
            if (charset != null) {
                requestBody = requestBuffer.readString(charset);
            }
        }

        LogUtil.i(
                "\n请求地址Url ====>" + request.url() +
                        "\n请求方式 method====>" + request.method() +
                        "\n请求头Headers ====>" + request.headers() +
                        "\n请求参数body ====>" + requestBody);

        // Two clocks: nanoTime measures the elapsed time, and currentTimeMillis gives the
        // wall-clock start passed to LogInterface.
        long startNs = System.nanoTime();
        long subThreadTime = System.currentTimeMillis();
        //获得response
        Response response = chain.proceed(request);
        //拦截response
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes loads the whole response body into the source's
            // buffer.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.getBuffer();//获得返回的结果

            // Reading from a clone leaves the original buffer intact, so whoever gets the response
            // can still read its body. This text is decoded as UTF-8 whatever the content type
            // says.
            String responseString = buffer.clone().readString(StandardCharsets.UTF_8);
            JSONObject respJson = new JSONObject();

            try {
                //响应信息整理为json
                respJson.put("response.code", response.code());
                respJson.put("response.message", response.message());
                respJson.put("response.耗时", tookMs + "ms");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtil.i("\n请求接口url->" + request.url() +
                    "\n请求参数body ====>" + requestBody +
                    "\n请求response响应===>" + respJson.toString() +
                    "\n请求返回数据===>" + responseString);

            // Only reached when the response has a body, so responses without one are logged for
            // the request only and are never forwarded.
            collectApiLogData(request, requestBody, subThreadTime, tookMs, responseString);
        }

        return response;
    }

    public static void setLogInterface(LogInterface logInterface) {
        LogInterceptor.logInterface = logInterface;
    }

    private void collectApiLogData(@androidx.annotation.NonNull Request request, @Nullable String requestBody, long subThreadTime, long tookMs, String responseString) {
        if (logInterface != null) {
            logInterface.log(request,requestBody,subThreadTime,tookMs,responseString);
        }
    }


    public interface LogInterface{
        void log(@androidx.annotation.NonNull Request request, @Nullable String requestBody, long subThreadTime, long tookMs, String responseString);
    }



}
