/*
 * Turns any Throwable from a network call into a ResponseException carrying an error code and a
 * Chinese message for display. Retrofit HTTP errors get a message chosen by status code plus the
 * original message. Parse, connect and SSL handshake failures each get a fixed code and message.
 * Anything else is reported as unknown.
 */
package com.calrolix.lib_core.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandler {
    /**
     * 对应HTTP的状态码
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ResponseException handleException(Throwable e) {
        ResponseException responseException;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Every HTTP failure starts with code 1003; only a 401 status replaces it.
            responseException = new ResponseException(e, ERROR.HTTP_ERROR);
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    responseException.msg = "无授权";
                    // A 401 keeps the raw status as its code, so callers can detect an
                    // authorization failure separately from other HTTP errors.
                    responseException.code = 401;
                    break;
                case FORBIDDEN:
                    responseException.msg = "服务禁止访问";
                    break;
                case NOT_FOUND:
                    responseException.msg = "服务不存在";
                    break;
                case REQUEST_TIMEOUT:
                    responseException.msg = "请求超时";
                    break;
                case GATEWAY_TIMEOUT:
                    responseException.msg = "网关超时";
                    break;
                case INTERNAL_SERVER_ERROR:
                    responseException.msg = "服务器内部错误";
                    break;
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                // 502, 503 and any status not listed share the generic network error message.
                default:
                    responseException.msg = "网络错误";
                    break;
            }
            // A 404, for example, yields the not-found message, then ":", then the exception's own
            // message.
            responseException.msg = responseException.msg + ":" + e.getMessage();
            return responseException;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and java.text parse failures all map to code 1001 with the same
            // message.
            responseException = new ResponseException(e, ERROR.PARSE_ERROR);
            responseException.msg = "解析错误";
            return responseException;
        } else if (e instanceof ConnectException) {
            responseException = new ResponseException(e, ERROR.NETWORD_ERROR);
            responseException.msg = "连接失败";
            return responseException;
        } else if (e instanceof SSLHandshakeException) {
            responseException = new ResponseException(e, ERROR.SSL_ERROR);
            responseException.msg = "证书验证失败";
            return responseException;
        } else {
            // Unmatched types keep their own message after the unknown-error prefix, so a null
            // message shows as "null".
            responseException = new ResponseException(e, ERROR.UNKNOWN);
            responseException.msg = "未知错误:" + e.getMessage();
            return responseException;
        }
    }

    /**
     * 约定异常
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
         * 服务器异常
         */
        private static final int SEVERERROR = 500;

        /**
         * 未授权登录
         */
        private static final int UNAUTHORIZED = 401;

        /**
         * 网页找不到
         */
        private static final int UNFINDSOURCE = 404;

        /**
         * 未授权请求
         */
        private static final int UNREQUEST = 403;
    }

    /**
     * The cause is kept through super, while code and msg are public and set by handleException
     * after construction.
     */
    public static class ResponseException extends Exception {
        public int code;
        public String msg;

        public ResponseException(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
