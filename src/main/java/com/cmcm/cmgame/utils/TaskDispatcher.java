/*
 * Runs every task on one shared daemon thread named cmgame-task, in the order submitted, so a long
 * task delays all those queued behind it.
 */
package com.cmcm.cmgame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务调度：任务在一个后台线程上依次执行
 */
public class TaskDispatcher {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cmgame-task");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
