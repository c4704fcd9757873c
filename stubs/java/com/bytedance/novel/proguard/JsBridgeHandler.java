/*
 * Stand-in for the novel SDK's bridge: a handler of bridge methods (its methods marked @JsMethod),
 * bound to the page it serves.
 */
package com.bytedance.novel.proguard;

import java.util.ArrayList;

public interface JsBridgeHandler {
    void bindContext(JsContext jsContext);

    ArrayList<String> getSupportName();

    void onEvent(String event, String data);
}
