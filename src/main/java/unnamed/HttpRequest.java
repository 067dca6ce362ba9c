/*
 * Builds and sends JSON requests. A Builder collects the url, the method (POST by default), the
 * body, the callbacks and the retry policy, and build fixes them into an HttpRequest. execute
 * wraps them in a Volley JsonObjectRequest on one shared queue. Volley's answer goes to
 * onResponse, which checks the backend code before the data reaches onSuccess, and every failure
 * path ends in onFailure.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;

/**
 * A request to the app's backend over Volley. The backend answers {"code":0,"msg":"","data":{...}}:
 * code 0 hands the data object ({} when there is none) to onSuccess on the main thread; any other
 * code, a failed request, a body that is not JSON, or an exception thrown by onSuccess goes to onError.
 */
public class HttpRequest {
    /**
     * Shared by every request in the process and created lazily by queue().
     */
    private static RequestQueue queue;

    private final String url;
    private final int method;
    private final JSONObject body;
    private final HttpCallback.Success<JSONObject> success;
    private final HttpCallback.Error error;
    private final RetryPolicy retryPolicy;

    /**
     * Copies the builder's values, so later builder calls do not change a request that is already
     * built.
     */
    private HttpRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        body = builder.body;
        success = builder.success;
        error = builder.error;
        retryPolicy = builder.retryPolicy;
    }

    /** The context is the caller's; the request queue is the app's. */
    public static Builder create(Context context) {
        return new Builder();
    }

    // One queue for the app; the answers are never cached (each request asks the backend)
    private static synchronized RequestQueue queue() {
        // Synchronized so that concurrent first calls create and start only one queue.
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    public void execute() {
        // A GET sends no body at all; every other method sends the body, or {} when none was set.
        JsonObjectRequest request = new JsonObjectRequest(method, url,
                method == Request.Method.GET ? null : (body != null ? body : new JSONObject()),
                this::onResponse, this::onFailure);
        // Caching is off twice: on the request itself and through NoCache on the queue.
        request.setShouldCache(false);
        // Without a policy, Volley's default retry applies.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        queue().add(request);
    }

    /**
     * Same as execute; each call enqueues a new request, so calling it twice sends the request
     * twice.
     */
    public void send() {
        execute();
    }

    private void onResponse(JSONObject response) {
        // A body with no code reads as -1 and counts as a failure: for example, {"msg":"busy"}
        // reaches onError with the message busy.
        int code = response.optInt("code", -1);
        if (code != 0) {
            onFailure(new VolleyError(response.optString("msg", "")));
            return;
        }
        // Missing data, or data that is not an object, becomes {}, so onSuccess never sees null.
        JSONObject data = response.optJSONObject("data");
        try {
            if (success != null) {
                success.onSuccess(data != null ? data : new JSONObject());
            }
        } catch (Exception e) {
            // Uses the exception's toString when its message is null, so the error always carries
            // some text.
            onFailure(new VolleyError(e.getMessage() != null ? e.getMessage() : e.toString(), e));
        }
    }

    private void onFailure(VolleyError volleyError) {
        // With no error callback set, failures are dropped.
        if (error != null) {
            error.onError(volleyError);
        }
    }

    public static class Builder {
        private String url;
        private int method = Request.Method.POST;
        private JSONObject body;
        private HttpCallback.Success<JSONObject> success;
        private HttpCallback.Error error;
        private RetryPolicy retryPolicy;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder body(JSONObject body) {
            this.body = body;
            return this;
        }

        /**
         * params and body set the same field, so whichever is called later wins.
         */
        public Builder params(JSONObject params) {
            return body(params);
        }

        public Builder onSuccess(HttpCallback.Success<JSONObject> success) {
            this.success = success;
            return this;
        }

        public Builder callback(HttpCallback.Success<JSONObject> success) {
            return onSuccess(success);
        }

        public Builder onError(HttpCallback.Error error) {
            this.error = error;
            return this;
        }

        public Builder errorCallback(HttpCallback.Error error) {
            return onError(error);
        }

        public Builder retryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
