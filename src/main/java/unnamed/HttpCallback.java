/*
 * Keeps the success and error callbacks separate, so a request can take each one as a lambda.
 */
package unnamed;

import com.android.volley.VolleyError;

public interface HttpCallback {

    interface Success<T> {
        void onSuccess(T result);
    }

    interface Error {
        void onError(VolleyError error);
    }
}
