// Stand-in for DSBridge-X5 (wendu.dsbridgex5, not on Maven Central): a WebView (over the X5
// stand-in) that lets the page call the @JavascriptInterface methods of the object given to
// setJavascriptInterface. The page calls window._dsbridge.call(method, '{"data":..,"_dscbstub":cb}'):
// a method (JSONObject) answers at once with '{"code":0,"data":value}'; a method (JSONObject, handler)
// gets a handler of its own interface type whose complete(v)/setProgressData(v) call window[cb](v)
// in the page. u(script) runs JavaScript in the page on the main thread.
package wendu.dsbridgex5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import com.tencent.smtt.sdk.WebView;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * On each call, the Bridge registered under _dsbridge looks up the named annotated method on the
 * current interface object and parses the data field into a JSONObject. A string that looks like
 * JSON is parsed too, and anything else becomes an empty object. The method is invoked with two,
 * one or no arguments, and an unknown method or one that throws answers code -1. Asynchronous
 * answers go through answer(), which wraps the value as data, and only complete deletes the page
 * callback.
 */
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object javascriptObject;

    @SuppressLint("SetJavaScriptEnabled")
    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** The object whose @JavascriptInterface methods the page may call. */
    public void setJavascriptInterface(Object object) {
        javascriptObject = object;
    }

    /** Runs the script in the page, on the main thread. */
    public void u(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private void answer(String callbackName, Object value, boolean done) {
        if (callbackName == null || callbackName.isEmpty()) return;
        JSONObject result = new JSONObject();
        try {
            result.put("data", value == null ? JSONObject.NULL : value);
        } catch (JSONException ignored) {
        }
        String script = "try{window." + callbackName + "(JSON.parse(" + JSONObject.quote(result.toString()) + ").data);"
                + (done ? "delete window." + callbackName + ";" : "")
                + "}catch(e){}";
        u(script);
    }

    private static Method findMethod(Object target, String name) {
        Method found = null;
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
            if (found == null || m.getParameterTypes().length > found.getParameterTypes().length) found = m;
        }
        return found;
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                Object target = javascriptObject;
                Method method = target == null ? null : findMethod(target, methodName);
                if (method == null) return ret.toString();
                JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
                Object data = args.opt("data");
                JSONObject param = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
                if (data instanceof String && ((String) data).trim().startsWith("{")) param = new JSONObject((String) data);
                String callbackName = args.optString("_dscbstub", null);
                Class<?>[] types = method.getParameterTypes();
                Object value;
                if (types.length == 2) {
                    Object handler = Proxy.newProxyInstance(types[1].getClassLoader(), new Class<?>[]{types[1]},
                            (proxy, m, a) -> {
                                switch (m.getName()) {
                                    case "complete":
                                        answer(callbackName, a == null || a.length == 0 ? null : a[0], true);
                                        return null;
                                    case "setProgressData":
                                        answer(callbackName, a == null || a.length == 0 ? null : a[0], false);
                                        return null;
                                    case "hashCode":
                                        return System.identityHashCode(proxy);
                                    case "equals":
                                        return proxy == a[0];
                                    case "toString":
                                        return "CompletionHandler(" + methodName + ")";
                                    default:
                                        return null;
                                }
                            });
                    value = method.invoke(target, param, handler);
                } else if (types.length == 1) {
                    value = method.invoke(target, param);
                } else {
                    value = method.invoke(target);
                }
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
            } catch (JSONException | IllegalAccessException e) {
                android.util.Log.w(BRIDGE_NAME, "call " + methodName + " failed", e);
            } catch (InvocationTargetException e) {
                android.util.Log.w(BRIDGE_NAME, "call " + methodName + " failed", e.getCause());
            }
            return ret.toString();
        }
    }
}
