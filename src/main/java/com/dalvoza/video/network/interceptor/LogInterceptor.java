/*
 * OkHttp interceptor that logs each call. It copies the request body to text and logs the URL,
 * method, headers and body. It then times the rest of the chain, buffers the response body, and
 * logs the status code, message, duration and body text. The same data goes to a callback set with
 * setLogInterface, which sits in a static field, so one callback serves every instance. The
 * response is returned unchanged.
 */
package com.dalvoza.video.network.interceptor;

import com.dalvoza.video.utils.LogUtil;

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

    private final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * Shared by all instances; while it is null, no callback runs.
     */
    private static LogInterface logInterface;


    @Override
    public Response intercept(Chain chain) throws IOException {


        Request request = chain.request();
        RequestBody requestBody = request.body();
        String strRequestBody = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // Writing into a separate Buffer yields a text copy of the body for logging.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // charset(UTF8) falls back to UTF8 when the content type names no charset.
                charset = contentType.charset(UTF8);
            }
            if (charset != null){
                strRequestBody = buffer.readString(charset);
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append("\n");

        builder.append("请求地址Url ====>" + request.url() + "\n");
        builder.append("请求方式 method====>" + request.method() + "\n");
        builder.append("请求头Headers ====>" + request.headers() + "\n");
        builder.append("请求参数body ====>" + strRequestBody);
        LogUtil.i(builder.toString());

        //耗时统计
        long startTime = System.nanoTime();
        // nanoTime measures the duration, while the wall-clock millis give the start time passed
        // to the callback.
        long startTimeStamp = System.currentTimeMillis();

        Response response = chain.proceed(request);

        // Taken as soon as proceed returns, before the response body below is buffered, so the
        // download of the rest of the body is not counted.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);

        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer so it can be read here in full.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.getBuffer();
            // Reading a clone leaves the buffered bytes in place, so the caller can still consume
            // the body; the text is always decoded as UTF-8, whatever the content type says.
            String result = buffer.clone().readString(StandardCharsets.UTF_8);


            StringBuilder sb = new StringBuilder();

            sb.append("\n");
            sb.append("请求接口url->" + request.url() + "\n");
            sb.append("请求参数body ====>" + strRequestBody + "\n");

            JSONObject respResult = new JSONObject();
            try {
                respResult.put("response.code", response.code());
                respResult.put("response.message", response.message());
                respResult.put("response.耗时", tookMs + "ms");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sb.append("请求response响应===>" + respResult.toString() + "\n");
            sb.append("请求返回数据===>" + result);
            LogUtil.i(sb.toString());

            // Runs only when the response has a body; calls without one are logged at request time
            // only.
            collectApiLogData(request,strRequestBody,startTimeStamp,tookMs,result);

        }

        return response;
    }

    /**
     * 设置日志回调接口
     */
    public static void setLogInterface(LogInterface logInterface){
        LogInterceptor.logInterface = logInterface;
    }

    private void collectApiLogData(Request request,String requestBodyStr,long startTimeStamp,long tookTime,String result) {
        // Read into a local so that a concurrent setLogInterface(null) between the null check and
        // the call cannot cause a NullPointerException.
        LogInterface callback = LogInterceptor.logInterface;
        if (callback != null){
            callback.log(request,requestBodyStr,startTimeStamp,tookTime,result);
        }

    }

    public interface LogInterface {
        void log(Request request, String requestBodyStr, long startTimeStamp, long tookTime, String result);
    }
}
