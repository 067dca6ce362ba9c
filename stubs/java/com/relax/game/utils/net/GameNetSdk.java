// Stand-in for the com.relax.game SDK's GameNetSdk (not served): the game business's HTTP client.
// Every request goes to the app's backend stand-in: the path (and query) of the url the caller
// builds is put after AdConfigConstants.selectHost(), so no host the code names is ever called.
// Answers come back on OkHttp's thread: a 2xx answer as a response, anything else as an error,
// with (code, message, body) = (HTTP status or -1, HTTP message or the failure, body text).
// The short names are the ones the app calls: a.m = POST json, a.i = HEAD, d.f/g/h = code/message/body.
package com.relax.game.utils.net;

import java.io.IOException;
import java.util.Iterator;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;
import unnamed.AdConfigConstants;

public class GameNetSdk {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static Config config = new Config();

    public static class Config {
        boolean debug;
        boolean enabled = true;

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    /** An answer: HTTP status (or -1), message and body. */
    public static class d {
        private final int code;
        private final String message;
        private final String body;

        d(int code, String message, String body) {
            this.code = code;
            this.message = message;
            this.body = body;
        }

        public int f() {
            return code;
        }

        public String g() {
            return message;
        }

        public String h() {
            return body;
        }
    }

    public static class Response extends d {
        Response(int code, String message, String body) {
            super(code, message, body);
        }

        public int code() {
            return f();
        }

        public String message() {
            return g();
        }

        public String body() {
            return h();
        }
    }

    public interface Callback {
        void onError(Response r);

        void onResponse(Response r);
    }

    /** Callback of a.m: a = error, b = response. */
    public interface a {
        void a(d result);

        void b(d result);

        static void m(String url, JSONObject json, a callback) {
            send(post(url, json, null), new Callback() {
                @Override
                public void onError(Response r) {
                    callback.a(r);
                }

                @Override
                public void onResponse(Response r) {
                    callback.b(r);
                }
            });
        }

        static void i(String url, b callback, JSONObject params) {
            Request request = new Request.Builder().url(withQuery(url, params)).head().build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    callback.a(response);
                    response.close();
                }
            });
        }
    }

    /** Callback of a.i (HEAD). */
    public interface b {
        void a(okhttp3.Response response);

        void onError(String errorMsg);
    }

    public static void init(Config c) {
        config = c;
    }

    public static void post(String url, JSONObject payload, JSONObject header, Callback callback) {
        send(post(url, payload, header), callback);
    }

    public static void postDirect(String url, JSONObject payload, Callback callback) {
        send(post(url, payload, null), callback);
    }

    public static void get(String url, JSONObject params, JSONObject header, Callback callback) {
        Request.Builder builder = new Request.Builder().url(withQuery(url, params)).get();
        addHeaders(builder, header);
        send(builder.build(), callback);
    }

    /** The backend stand-in's address with the path and query of the given url. */
    static String backendUrl(String url) {
        String path = url == null ? "" : url;
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash >= 0 ? path.substring(slash) : "";
        }
        if (!path.startsWith("/")) path = "/" + path;
        return AdConfigConstants.selectHost() + path;
    }

    private static HttpUrl withQuery(String url, JSONObject params) {
        HttpUrl.Builder builder = HttpUrl.get(backendUrl(url)).newBuilder();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.addQueryParameter(key, String.valueOf(params.opt(key)));
            }
        }
        return builder.build();
    }

    private static void addHeaders(Request.Builder builder, JSONObject header) {
        if (header == null) return;
        for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
            String key = keys.next();
            builder.header(key, String.valueOf(header.opt(key)));
        }
    }

    private static Request post(String url, JSONObject payload, JSONObject header) {
        String body = payload == null ? "{}" : payload.toString();
        Request.Builder builder = new Request.Builder().url(backendUrl(url)).post(RequestBody.create(body, JSON));
        addHeaders(builder, header);
        return builder.build();
    }

    private static void send(Request request, Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(new Response(-1, String.valueOf(e.getMessage()), ""));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                Response r = new Response(response.code(), response.message(), body);
                response.close();
                if (response.isSuccessful()) callback.onResponse(r);
                else callback.onError(r);
            }
        });
    }
}
