/*
 * Hook that Dispatcher calls on the main thread 500 ms after starting a queued download.
 */
package com.eldatix.yblib.download.callback;

public interface OnIdleTaskPollListener {
    /**
     * 发送消息
     */
    void sendMessage();
}
