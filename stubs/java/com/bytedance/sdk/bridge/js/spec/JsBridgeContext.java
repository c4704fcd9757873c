/*
 * Stand-in for the JS bridge SDK's call context (com.bytedance.sdk.bridge, a vendor SDK no registry
 * serves): the activity of the page that made a bridge call, and where the handler's answer goes.
 */
package com.bytedance.sdk.bridge.js.spec;

import android.app.Activity;

import com.bytedance.novel.proguard.BridgeContext;
import com.bytedance.novel.proguard.BridgeResult;

public class JsBridgeContext implements BridgeContext {
    public interface Callback {
        void onResult(BridgeResult result);
    }

    private final Activity activity;
    private final Callback callback;

    public JsBridgeContext(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void respond(BridgeResult result) {
        callback.onResult(result);
    }
}
