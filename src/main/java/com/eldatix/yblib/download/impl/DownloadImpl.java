/*
 * Public entry point of the download module. It is a process-wide singleton that holds the
 * DownloadConfig and forwards start, pause, cancel and callback calls to Dispatcher and
 * DownloadObserver. When the caller does not know the file size, it first requests the URL with
 * OkHttp, takes the size from the response, and starts the download on the main thread.
 * setDownloadConfig must run before anything first touches Dispatcher, because Dispatcher copies
 * the config only when it is built.
 */
package com.eldatix.yblib.download.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.callback.OnIdleTaskPollListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadImpl {

    public DownloadConfig downloadConfig;

    /**
     * Main-thread handler. OkHttp callbacks arrive on OkHttp's own threads and are posted here
     * before they reach Dispatcher or the callback.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadImpl getInstance() {
        return Holder.DOWNLOAD;
    }

    /**
     * 取消所有下载
     */
    public void cancelAllTasks() {
        Dispatcher.getInstance().cancelAllTasks();
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public boolean hasRegisterCallback(String url, String uniqueTag) {
        return DownloadObserver.getInstance().hasRegisterCallback(url, uniqueTag);
    }

    public boolean hasTask(String url) {
        return Dispatcher.getInstance().hasTask(url);
    }

    /**
     * 暂停下载
     *
     * @param url 下载地址
     */
    public void pauseDownload(@NonNull String url) {
        Dispatcher.getInstance().pauseTask(url);
    }

    public void registerCallbacks(String url, DownloadCallback callback) {
        DownloadObserver.getInstance().registerCallback(url, callback);
    }

    /**
     * 移除下载事件监听
     */
    public void removeCallback(String url, DownloadCallback downloadCallback) {
        DownloadObserver.getInstance().unregisterCallback(url, downloadCallback);
    }

    public void removeCallbackByTag(String url, String tag) {
        DownloadObserver.getInstance().unregisterCallback(url, tag);
    }

    public void setDownloadConfig(DownloadConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
    }

    public void setOnIdleTaskPollListener(OnIdleTaskPollListener onIdleTaskPollListener) {
        Dispatcher.getInstance().setOnIdleTaskPollListener(onIdleTaskPollListener);
    }

    /**
     * 开始下载
     *
     * @param url      下载地址
     * @param callback 下载回调
     */
    public void startDownload(@NonNull String url, long length, @NonNull DownloadCallback callback) {
        //contentLength已知不需要在重新请求网络  可以直接加载
        if (length <= 0) {
            // An unknown size (0 or less) goes through a network request and reaches startLoad
            // later on the main thread. A known size starts on the caller's thread.
            requestFileSize(url, callback);
        } else {
            Dispatcher.getInstance().startLoad(url, length, callback);
        }
    }

    /**
     * 下载终止
     */
    public void terminal() {
        Dispatcher.getInstance().terminal();
    }

    /**
     * 从网络中查询 文件 大小
     */
    private void requestFileSize(String url, @NonNull DownloadCallback callback) {
        // Only URLs starting with 'http' pass. Any other URL gets a toast, and the callback is not
        // called.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http") || url.startsWith("https"))) {
            ToastUtils.showShort("链接异常，无法下载！");
            return;
        }
        // A plain GET, used only for its length. contentLength is -1 when the server sends no
        // length, and that value is passed on to startLoad as it is.
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = OkHttpDownload.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // A network failure reaches the callback on the main thread as code -1 with
                    // the exception's message.
                    handler.post(() -> callback.error(-1, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    // A successful response without a body ends here, and no callback is called.
                    if (responseBody != null) {
                        long totalSize = responseBody.contentLength();
                        // Closed unread, because only the length was needed.
                        responseBody.close();
                        //如果服务器返回大小和本地保存的文件大小不一致，则重新下载
                        handler.post(() -> Dispatcher.getInstance().startLoad(url, totalSize, callback));
                    }
                } else {
                    // A non-success status shows a toast and reaches the callback as its status code.
                    int code = response.code();
                    // Code and message are copied into locals for the posted lambda, which runs
                    // after the response is closed.
                    String message = response.message();
                    response.close();
                    ToastUtils.showShort("链接异常，无法下载！");
                    if (callback != null) {
                        handler.post(() -> callback.error(code, message));
                    }
                }
            }
        });
    }

    public static class Holder {
        /**
         * Built when Holder is first loaded, which happens on the first getInstance call. JVM
         * class initialization runs it once even under concurrent first calls.
         */
        public final static DownloadImpl DOWNLOAD = new DownloadImpl();
    }
}
