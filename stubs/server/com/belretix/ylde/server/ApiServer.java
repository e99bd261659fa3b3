/*
 * Stand-in for the app's REST server, which can't be had: a small in-memory server on the JDK's
 * com.sun.net.httpserver that answers the paths of the app's Retrofit interfaces with the envelope
 * the app's BaseResp reads ({code, msg, data}; code 200 is success, 403 asks for a login). Its
 * state starts from seed.json beside this file; the files under res/ are its CDN.
 * In-process: ApiServer.start(0), then the JVM property api.host = server.baseUrl() points the app
 * at it (BaseUrlConstant.API_HOST). Alone: java -cp target/classes:<gson jar>
 * com.belretix.ylde.server.ApiServer [port] (with the ZXing core jar for the invite QR codes).
 */
package com.belretix.ylde.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** One endpoint: returns the reply's data, or a byte[] sent as it is with Call.contentType. */
    interface Route {
        Object answer(Call call) throws IOException;
    }

    /** A reply with another code than 200: 403 asks the app to log in, 404 is an unknown path. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Gson GSON = new Gson();

    final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    final Accounts accounts;
    final Catalog catalog;
    final Player player;
    final Pay pay;
    final Cards cards;
    final Welfare welfare;
    private final HttpServer http;

    private ApiServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        accounts = new Accounts(this);
        catalog = new Catalog(this);
        player = new Player(this);
        pay = new Pay(this);
        cards = new Cards(this);
        welfare = new Welfare(this);
        new Presale(this);
        new Profile(this);
        new Withdraw(this);
        new Invite(this);
        route("GET", "res/*", this::file);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh state on 127.0.0.1 at port; 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** How many pieces of debris batch the user of phone holds. */
    public synchronized int debris(String phone, int batch) {
        for (JsonObject u : accounts.all()) {
            if (phone.equals(u.get("phone").getAsString()) && u.has("debris") && u.getAsJsonObject("debris").has(String.valueOf(batch))) {
                return u.getAsJsonObject("debris").get(String.valueOf(batch)).getAsInt();
            }
        }
        return 0;
    }

    /** The value for the app's api.host setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to phone and not used yet, as the gateway's outbox holds it. */
    public synchronized String smsCode(String phone) {
        return accounts.smsCode(phone);
    }

    /** The text drawn on the captcha picture last served for uid. */
    public synchronized String captcha(String uid) {
        return accounts.captcha(uid);
    }

    /** The id of the user whose invite code the user of phone signed up with, or null. */
    public synchronized String inviterOf(String phone) {
        return accounts.inviterOf(phone);
    }

    /** Sets a balance (mbBalance coins, integral points, balance money ...) of the user of phone, as a test's own setup. */
    public synchronized void setBalance(String phone, String name, double amount) {
        accounts.find(phone).addProperty(name, amount);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in on " + server.baseUrl() + "; start the app with -Dapi.host=" + server.baseUrl());
    }

    /** path is relative to the host root; one ending in "/*" takes the rest of the path as Call.rest. */
    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        Route route = routes.get(call.method + " " + call.path);
        for (String p = call.path; route == null && p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            route = routes.get(call.method + " " + p + "/*");
            call.rest = call.path.substring(p.length() + 1);
        }
        byte[] out;
        int code = 200;
        String type = "application/json;charset=utf-8";
        try {
            if (route == null) {
                throw new Failure(404, "no such path: /" + call.path);
            }
            Object data;
            synchronized (this) {
                data = route.answer(call);
            }
            if (data instanceof byte[]) {
                out = (byte[]) data;
                type = call.contentType;
            } else {
                out = envelope(200, call.msg, data);
            }
        } catch (Failure f) {
            code = f.code;
            out = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = envelope(500, String.valueOf(e), null);
        }
        System.out.println("[api] " + call.method + " /" + call.path + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code == 404 ? 404 : 200, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        reply.addProperty("requestId", UUID.randomUUID().toString());
        reply.addProperty("expiretime", 0);
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    /** The CDN: the files under res/ beside this class. */
    private Object file(Call call) throws IOException {
        InputStream in = call.rest.contains("..") ? null : ApiServer.class.getResourceAsStream("res/" + call.rest);
        if (in == null) {
            throw new Failure(404, "no such file: /" + call.path);
        }
        try (InputStream i = in) {
            String type = URLConnection.guessContentTypeFromName(call.rest);
            call.contentType = type == null ? "application/octet-stream" : type;
            return i.readAllBytes();
        }
    }

    /** One request: its query parameters, its JSON body, and what the route sets for the reply. */
    static final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        /** The request body as sent (a multipart upload's parts). */
        final byte[] raw;
        String rest;
        String msg = "操作成功";
        String contentType;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            JsonElement json = null;
            this.raw = exchange.getRequestBody().readAllBytes();
            try {
                json = JsonParser.parseString(new String(this.raw, StandardCharsets.UTF_8));
            } catch (JsonParseException ignored) {
                // not a JSON body (none, or a multipart upload)
            }
            body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** A query parameter, else a member of the JSON body; null when absent. */
        String param(String name) {
            String value = query.get(name);
            JsonElement e = body.get(name);
            return value != null ? value : e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** Also reads "2.0", the form a map made by Gson gives numbers. */
        int intParam(String name, int fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new Failure(500, "参数错误: " + name);
            }
        }

        /** The session token the app's HeaderInterceptor sends. */
        String token() {
            String token = exchange.getRequestHeaders().getFirst("sessionId");
            if (token == null || token.isEmpty()) {
                token = exchange.getRequestHeaders().getFirst("token");
            }
            return token == null || token.isEmpty() ? null : token;
        }

        /** This server as the app reached it, e.g. http://127.0.0.1:8080/. */
        String base() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
        }
    }
}
