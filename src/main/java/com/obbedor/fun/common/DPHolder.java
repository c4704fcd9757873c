package com.obbedor.fun.common;

import android.content.Context;

import com.bytedance.novel.pangolin.NovelSDK;

/**
 * Holds the start of the novel SDK: LibraryManager.initDPSdk runs it once the privacy agreement is
 * accepted (on the first idle of the main thread), before the novel tab asks the SDK for its page.
 */
public final class DPHolder {

    private static final DPHolder INSTANCE = new DPHolder();

    private boolean initialized;

    private DPHolder() {
    }

    public static DPHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        NovelSDK.INSTANCE.init(context);
        initialized = true;
    }
}
