/*
 * Converts any throwable from a network call into a ResponseException that carries a numeric code
 * and a readable message. handleException picks the branch by exception type. Retrofit HTTP errors
 * get HTTP_ERROR, or the raw 401, and a message chosen by status code. Parse, connection and SSL
 * handshake failures each get their own ERROR code with a fixed message. Anything else becomes
 * UNKNOWN.
 */
package com.dalvoza.video.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandler {
    /**
     * Category codes that handleException places in ResponseException.code.
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
        /**
         * 未授权
         */
        private static final int UNAUTHORIZED = 401;
        /**
         * 禁止访问
         */
        private static final int UNREQUEST = 403;
        /**
         * 没有找到资源
         */
        private static final int UNFINDSOURCE = 404;
        /**
         * 服务器错误
         */
        private static final int SEVERERROR = 500;

    }

    /**
     * 客户端异常
     */
    public static class ResponseException extends Exception {

        /**
         * handleException sets msg after construction, so an instance built directly has a null
         * msg.
         */
        public String msg;

        public int code;
        /**
         * The original throwable is kept as the cause, so callers can still inspect the underlying
         * failure.
         */
        public ResponseException(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    private static final int BAD_GATEWAY = 502;
 
    private static final int SERVICE_UNAVAILABLE = 503;
 
    private static final int GATEWAY_TIMEOUT = 504;
 
    private static final int REQUEST_TIMEOUT = 408;
 
    /**
     * 未授权
     */
    private static final int UNAUTHORIZED = 401;
 
    /**
     * 禁止访问
     */
    private static final int FORBIDDEN = 403;

    /**
     * 找不到
     */
    private static final int NOT_FOUND = 404;
 
    private static final int INTERNAL_SERVER_ERROR = 500;
/**
    * 根据异常返回异常错误信息
    */

    public static ResponseException handleException(Throwable e) {
        ResponseException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponseException(e,ERROR.HTTP_ERROR);
            // Only 401 replaces the HTTP_ERROR code with the status itself; every other status
            // keeps HTTP_ERROR and only changes msg.
            switch (httpException.code()){
                case UNAUTHORIZED:
                ex.msg = "无授权";
                ex.code = UNAUTHORIZED;
                    break;

                case FORBIDDEN:
                    ex.msg = "服务禁止访问";
                    break;

                case NOT_FOUND:
                    ex.msg = "服务不存在";
                    break;

                case REQUEST_TIMEOUT:
                    ex.msg = "请求超时";
                    break;

                case GATEWAY_TIMEOUT:
                    ex.msg = "网关超时";
                    break;

                case INTERNAL_SERVER_ERROR:
                    ex.msg = "服务器内部错误";
                    break;

                // 502 and 503 set no text here, so msg is still null and the appended result reads
                // "null:" followed by the exception message.
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    break;

                default:
                    ex.msg = "网络错误";
                    break;

            }
            // Every HTTP branch appends the exception's own message; for example, a 404 gives
            // "服务不存在:" followed by HttpException's text.
            ex.msg = ex.msg + ":"+e.getMessage();
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and java.text parse failures all map to PARSE_ERROR with the same
            // fixed message.
            ex = new ResponseException(e,ERROR.PARSE_ERROR);
            ex.msg = "解析错误";
            return ex;
        } else if (e instanceof ConnectException) {
            // Only ConnectException counts as a network error; other IO failures, such as timeouts
            // or unknown hosts, fall through to UNKNOWN.
            ex = new ResponseException(e,ERROR.NETWORD_ERROR);
            ex.msg = "连接失败";
            return ex;
        } else if (e instanceof javax.net.ssl.SSLHandshakeException) {

            ex = new ResponseException(e,ERROR.SSL_ERROR);
            ex.msg = "证书验证失败";
            return ex;
        } else {
            // The fallback appends the throwable's message, which may itself be null.
            ex = new ResponseException(e,ERROR.UNKNOWN);
            ex.msg = "未知错误:"+ e.getMessage();
            return ex;
        }
    } 
}
