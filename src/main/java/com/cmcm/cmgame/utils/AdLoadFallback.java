/*
 * Posts each runnable to the main looper through one shared handler, so it runs later on the UI
 * thread.
 */
package com.cmcm.cmgame.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 广告全部加载失败时的兜底回调，放到主线程执行
 */
public class AdLoadFallback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        MAIN.post(runnable);
    }
}
