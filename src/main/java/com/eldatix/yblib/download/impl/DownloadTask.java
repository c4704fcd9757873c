/*
 * Downloads one byte range of a URL and writes it into the target file at that range's offset, so
 * one file can be filled by several tasks and resumed after a pause. run() claims the lockRunning
 * flag and reads saved progress from the database to move the start offset forward. It then sends
 * a RANGE request through the shared OkHttp client and passes the body to receiveData. receiveData
 * copies 10 KB chunks while the flag stays true, reporting each chunk to DownloadObserver with
 * status 2, and ends with status 3 on pause or 4 on completion. cancel() and setChildTaskFailed()
 * can come from other threads, hence the volatile and atomic flags.
 */
package com.eldatix.yblib.download.impl;

import com.eldatix.yblib.download.annotation.DownloadStatus;
import com.eldatix.yblib.download.room.DownloadDataBaseManager;
import com.eldatix.yblib.download.room.DownloadInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @desc 断点下载的单个线程任务
 */
public class DownloadTask implements Runnable {
    public int id;
    public long totalLen;
    public long startPosition;
    public long endPosition;
    public String taskUrl;
    /**
     * Set through setChildTaskFailed; when true after the copy loop ends, receiveData returns
     * without recording a pause or a completion.
     */
    public volatile boolean childTaskFailed = false;
    /**
     * Set by cancel(), so a task cancelled before its thread ran does not start afterwards.
     */
    public volatile boolean canceled = false;
    public static final String TAG = DownloadTask.class.getSimpleName();

    public DownloadTask(int id, String taskUrl, long totalLen, long startPosition, long endPosition) {
        this.id = id;
        this.taskUrl = taskUrl;
        this.totalLen = totalLen;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    /**
     * Running flag: run() moves it from false to true, and the copy loop keeps reading only while
     * it stays true; cancel, callError and completion set it back to false.
     */
    public AtomicBoolean lockRunning = new AtomicBoolean(false);

    /**
     * Clears the running flag before reporting, so a failed task can be run again.
     */
    private void callError(int id, int code, String msg) {
        switchRunning(true, false);
        DownloadObserver.getInstance().handleTaskFailed(id, taskUrl, code, msg);
    }

    private void closeIO(Closeable clos) {
        if (clos != null) {
            try {
                clos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构造请求
     */
    private RequestHolder obtainRequestHolder(int uniqueId, String url) {
        long startSeek = startPosition;
        long endSeek = endPosition;
        DownloadInfo downloadInfo = DownloadDataBaseManager.getInstance().queryByTaskIdAndUrl(uniqueId, url);
        // Saved progress is used only when the database has a record and the file still exists;
        // otherwise the range starts at startPosition.
        if (downloadInfo != null && DownloadFileUtils.checkFileExist(url)) {
            // 4: 已下载完成
            if (downloadInfo.getDownloadStatus() == 4) {
                // Null tells run() there is nothing to fetch.
                return null;
            }

            // Resume point: with startPosition 0 and a saved contentPos of 5000, the request
            // starts at 5000, so bytes already written are not fetched again.
            if (startSeek < downloadInfo.getContentPos()) {
                startSeek = downloadInfo.getContentPos();
            }
        }

        String rangeStr = "bytes=" + startSeek + "-";
        Request request;
        String msg = "obtainRequestHolder start=" + startSeek + "  end=" + endSeek + "  taskId=" + uniqueId;
        // An end of -1 means open-ended, giving "bytes=5000-"; otherwise the header is, for
        // example, "bytes=5000-9999".
        if (endSeek == -1) {
            rangeStr += "";
            request = new Request.Builder()
                    .addHeader("RANGE", rangeStr)
                    .url(url)
                    .build();
        } else {
            rangeStr += endSeek;
            request = new Request.Builder()
                    .addHeader("RANGE", rangeStr)
                    .url(url)
                    .build();
        }
        return new RequestHolder(request, startSeek, endSeek);
    }

    public static class RequestHolder {
        public Request request;
        public long startSeek;
        public long endSeek;

        public RequestHolder(Request req, long start, long end) {
            this.request = req;
            this.startSeek = start;
            this.endSeek = end;
        }
    }

    private void receiveData(Response response, InputStream is,
                             long maxLen, int id, String url, RequestHolder requestHolder) {
        //文件路径
        File file;
        RandomAccessFile out = null;
        InputStream inputStream = null;
        // total is an absolute file offset, starting at the request's start, so writes land at the
        // right place in the shared file.
        long total = requestHolder.startSeek;
        byte[] buff = new byte[1024 * 10];
        int len;
        // File creation is serialized across all tasks, since several tasks may ask for the same
        // URL's file at once.
        synchronized (DownloadTask.class) {
            file = DownloadFileUtils.createDownloadFile(url);
        }
        if (file == null) {
            callError(id, -1, "File create failed.");
            return;
        }
        String filePath = file.getPath();

        long curLen = 0;
        long startTime = System.currentTimeMillis();
        long curTime = startTime;
        boolean refreshDb;
        try {
            inputStream = is;
            out = new RandomAccessFile(file, "rw");
            out.seek(total);
            while (lockRunning.get() && (len = inputStream.read(buff)) != -1) {
                out.write(buff, 0, len);
                long curStamp = System.currentTimeMillis();
                // Database writes are throttled: refreshDb is true only when more than 1000 ms
                // have passed since the last refresh.
                if (curStamp - curTime > 1000) {
                    refreshDb = true;
                    curTime = curStamp;
                } else {
                    refreshDb = false;
                }

                curLen += len;
                total += len;

                // 2: 下载中
                recordDataToLocal(id, url, len, total, filePath, 2, curLen, refreshDb);
                // curLen counts bytes since the last refresh and resets after each one; for
                // example, three full 10240-byte reads before a refresh give curLen 30720.
                curLen = refreshDb ? 0 : curLen;
            }
            //子任务下载失败，退出
            if (childTaskFailed) {
                return;
            }
            // The loop stopped with the flag false, which cancel() or a failure causes, so the
            // offset reached is saved with status 3 for a later resume.
            if (!lockRunning.get()) {
                String msgOut = "Task-" + id + " is pause.";
                // 3: 已暂停
                recordDataToLocal(id, url, -1, total, filePath, 3, 0, true);
                return;
            }
            String msgOut = "Task-" + id + " is complete.";
            switchRunning(true, false);
            // 4: 已下载完成
            recordDataToLocal(id, url, -1, total, filePath, 4, 0, true);
        } catch (IOException e) {
            callError(id, -1, "receiveData: IO exception -- " + e.getMessage());
        } finally {
            //关闭资源
            closeIO(out);
            closeIO(inputStream);
            if (response != null) {
                response.close();
            }
        }
    }

    private void recordDataToLocal(int id, String url, long len, long total, String path, @DownloadStatus int status, long curLen, boolean refreshDb) {
        // Always reports the length given to the constructor as the content length, not the length
        // of this response.
        long contentLen = totalLen;
        DownloadObserver.getInstance().recordDataToLocal(id, url, contentLen, len, total, path, status, curLen, refreshDb);
    }

    private void switchRunning(boolean lock, boolean unlock) {
        // Changes the flag only when it currently equals lock, so switchRunning(true, false) on a
        // stopped task does nothing.
        lockRunning.compareAndSet(lock, unlock);
    }

    public void cancel() {
        canceled = true;
        lockRunning.compareAndSet(true, false);
    }

    @Override
    public void run() {
        // A task that is already running returns at once, so a second run on the same instance
        // does not start a second download.
        if (lockRunning.get()) {
            return;
        }
        switchRunning(false, true);
        // cancel() only clears a running flag, so a cancel that came before this point is read here
        if (canceled) {
            return;
        }
        int id = this.id;
        String taskUrl = this.taskUrl;
        RequestHolder requestHolder = obtainRequestHolder(id, taskUrl);
        if (requestHolder == null) {
            return;
        }
        final Call call;
        call = OkHttpDownload.getInstance().getOkHttpClient().newCall(requestHolder.request);
        if (call.isCanceled()) {
            return;
        }
        // try-with-resources closes the response on every path, including when receiveData returns
        // early on pause or failure.
        try (Response response = call.execute()) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    InputStream is = body.byteStream();
                    long len = body.contentLength();
                    receiveData(response, is, len, id, taskUrl, requestHolder);
                } else {
                    callError(id, response.code(), "Response body is null.");
                }
            } else {
                callError(id, response.code(), response.message());
            }
        } catch (IOException e) {
            // Network failures from execute, such as timeouts, are reported with code -1.
            callError(id, -1, e.getMessage());
        }
    }

    public void setChildTaskFailed() {
        this.childTaskFailed = true;
    }
}
