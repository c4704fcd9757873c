/*
 * Stand-in for the novel SDK's JS bridge: a reader page's calls by bridge method name (novel.isLogin,
 * novel.fetch, novel.toast ...) go to the method of the page's handler marked @JsMethod with that
 * name, its parameters filled from the call's JSON parameters (@JsParam) and the call's context
 * (@ContextParam). A SYNC method's returned BridgeResult is handed back at once; an ASYNC method
 * answers later through the context.
 */
package com.bytedance.novel.proguard;

import android.app.Activity;

import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class JsBridge {
    private final JsBridgeHandler handler;

    public JsBridge(JsBridgeHandler handler, JsContext context) {
        this.handler = handler;
        handler.bindContext(context);
    }

    public void call(Activity activity, String name, JSONObject params, JsBridgeContext.Callback callback) {
        JsBridgeContext context = new JsBridgeContext(activity, callback);
        for (Method m : handler.getClass().getMethods()) {
            JsMethod jsMethod = m.getAnnotation(JsMethod.class);
            if (jsMethod == null || !Arrays.asList(jsMethod.value()).contains(name)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Annotation[][] annotations = m.getParameterAnnotations();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                for (Annotation a : annotations[i]) {
                    if (a instanceof ContextParam) {
                        args[i] = context;
                    } else if (a instanceof JsParam) {
                        args[i] = value(params, (JsParam) a, types[i]);
                    }
                }
            }
            Object result;
            try {
                result = m.invoke(handler, args);
            } catch (InvocationTargetException e) {
                callback.onResult(BridgeResult.failure(name + ": " + e.getCause()));
                return;
            } catch (IllegalAccessException e) {
                callback.onResult(BridgeResult.failure(name + ": " + e));
                return;
            }
            if (result instanceof BridgeResult) {
                callback.onResult((BridgeResult) result);
            }
            return;
        }
        callback.onResult(BridgeResult.failure("no such method: " + name));
    }

    /** Passes a page event to the handler. */
    public void sendEvent(String event, String data) {
        handler.onEvent(event, data);
    }

    private static Object value(JSONObject params, JsParam p, Class<?> type) {
        String key = p.value();
        if (type == boolean.class) {
            return params.optBoolean(key);
        } else if (type == long.class) {
            return params.has(key) ? params.optLong(key) : p.defaultLong();
        } else if (type == int.class) {
            return params.optInt(key);
        }
        Object v = params.opt(key);
        return v == null || v == JSONObject.NULL ? null : v.toString();
    }
}
