/*
 * Schedules downloads by URL. Each URL is split into segmentNumber DownloadTask ranges that run on
 * one fixed thread pool, and at most maxTaskNumber URLs hold a slot in runningTasks at once.
 * Further requests wait in a FIFO queue. startLoad finishes at once when a complete file is on
 * disk, attaches the callback when the URL is already running, and otherwise starts or queues it
 * under lock. Whatever ends a download (pause, segment failure, or completion in DownloadObserver)
 * removes the URL and calls findIdleTask so the queue moves. Settings come from DownloadImpl's
 * config once, in the constructor.
 */
package com.eldatix.yblib.download.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ThreadUtils;
import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.callback.OnIdleTaskPollListener;
import com.eldatix.yblib.download.room.DownloadDataBaseManager;
import com.eldatix.yblib.download.room.DownloadInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Dispatcher {

    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Pool size shared by every segment of every running URL. For example, 4 cores give 4 * 2 + 1
     * = 9 threads.
     */
    public final static int THREAD_POOL_NUMBER = CPU_COUNT * 2 + 1;


    public final static String TAG = "Dispatcher";

    public volatile static Dispatcher dispatcher;

    public DownloadConfig mDownloadConfig = null;

    /**
     * 一个下载任务 对应多个下载子任务
     */
    public ConcurrentHashMap<String, List<DownloadTask>> runningTasks = new ConcurrentHashMap<>();

    /**
     * Requests waiting for a slot are added at the tail in validateRunnable and popped from the
     * head in findIdleTask, always while holding lock.
     */
    public ArrayDeque<IdleTask> idleTasks = new ArrayDeque<>();

    /**
     * Guards idleTasks and the check-then-start step in startLoad and findIdleTask. It is taken
     * reentrantly, because findIdleTask calls startLoad while already holding it.
     */
    public final Object lock = new Object();

    public ExecutorService executorTask;

    public final static long DEFAULT_THREAD_ALIVE_TIME = 30 * 1000L;

    public long aliveTime = DEFAULT_THREAD_ALIVE_TIME;

    public final static int DEFAULT_SEGMENT_NUMBER = 2;

    public int segmentNumber = DEFAULT_SEGMENT_NUMBER;

    public final static int DEFAULT_MAX_DOWNLOAD_NUMBER = 2;

    public int maxTaskNumber = DEFAULT_MAX_DOWNLOAD_NUMBER;

    public OnIdleTaskPollListener onIdleTaskPollListener;

    /**
     * When a config exists, it replaces all three defaults, including any of its fields left at 0.
     * The config must therefore be set before the singleton is first built.
     */
    public Dispatcher() {
        mDownloadConfig = DownloadImpl.getInstance().getDownloadConfig();
        if (mDownloadConfig != null) {
            aliveTime = mDownloadConfig.getThreadAliveTime();
            segmentNumber = mDownloadConfig.getSegmentNumber();
            maxTaskNumber = mDownloadConfig.getMaxTaskNumber();
        }
        initThreadPool();
    }

    public static Dispatcher getInstance() {
        if (dispatcher == null) {
            synchronized (Dispatcher.class) {
                if (dispatcher == null) {
                    dispatcher = new Dispatcher();
                }
            }
        }
        return dispatcher;
    }

    /**
     * 如果本地存在对应资源，则校验本地资源是否完整
     */
    private boolean checkResourceExist(String url, long totalSize) {
        if (DownloadFileUtils.checkFileComplete(url, totalSize)) {
            return true;
        } else {
            //如果资源不存在，则删除数据库上次的下载记录  没有则不用管
            if (!DownloadFileUtils.checkFileExist(url)) {
                List<DownloadInfo> infoList = DownloadDataBaseManager.getInstance().queryByUrl(url);
                if (infoList != null && infoList.size() > 0) {
                    DownloadDataBaseManager.getInstance().delete(infoList.toArray(new DownloadInfo[]{}));
                }
            }
        }
        return false;
    }

    private void downloadStarter(String url, long totalSize, DownloadCallback callback) {
        DownloadObserver.getInstance().registerCallback(url, callback);
        // 资源不存在创建下载任务
        //分段下载
        List<DownloadTask> taskList = new ArrayList<>();
        // With totalSize 1000 and 2 segments, segmentSize is 500. Segment 0 gets start 0 and end
        // 500, and segment 1 gets start 501 and end -1. Integer division leaves any remainder to
        // the last segment, whose end is never a computed offset.
        long segmentSize = (totalSize / segmentNumber);
        for (int i = 0; i < segmentNumber; i++) {
            long startLoc = i * segmentSize;
            long endLoc = (i + 1) * segmentSize;

            if (i != 0) {
                startLoc = startLoc + 1;
            }

            //最后一段，则结尾值为-1
            endLoc = (i == segmentNumber - 1) ? -1 : endLoc;
            DownloadTask task = new DownloadTask(i, url, totalSize, startLoc, endLoc);
            taskList.add(task);
        }
        // The URL takes its slot before any segment is submitted, so checkTaskExist already sees
        // it when a segment first reports back.
        runningTasks.put(url, taskList);
        for (DownloadTask task : taskList) {
            executor(task);
        }
    }

    private void executor(Runnable runnable) {
        if (executorTask != null) {
            executorTask.submit(runnable);
        }
    }

    private void initThreadPool() {
        // Fixed-size pool with an unbounded queue, so submit does not reject work while the pool
        // runs. After terminal() sets it to null, executor drops new work without error.
        executorTask = new ThreadPoolExecutor(THREAD_POOL_NUMBER, THREAD_POOL_NUMBER,
                aliveTime, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                (Runnable runnable) -> {
                    Thread result = new Thread(runnable);
                    result.setDaemon(false);
                    result.setName("download_thread");
                    return result;
                });
    }

    /**
     * 当前正在下载中的任务  （有没有超过设置的最大任务数）
     */
    private boolean validateRunnable(String url, long length, DownloadCallback callback) {
        // Counts URLs, not segments or threads. With maxTaskNumber 2 and two URLs running, a third
        // is queued even if pool threads sit idle. True means the caller must not start the
        // download.
        if (runningTasks.size() >= maxTaskNumber) {
            synchronized (lock) {
                IdleTask idleTask = new IdleTask(url, length, callback);
                // An equal request already waiting is neither added nor given prepare a second
                // time.
                if (!idleTasks.contains(idleTask)) {
                    callback.prepare();
                    idleTasks.add(idleTask);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 终止所有任务 包括正在运行的任务和等待的任务
     */
    public void cancelAllTasks() {
        // Waiting requests are dropped without any callback being told. DownloadObserver's
        // registrations are left as they are.
        if (idleTasks != null && idleTasks.size() > 0) {
            idleTasks.clear();
        }
        if (runningTasks != null && runningTasks.size() > 0) {
            for (List<DownloadTask> infoList : runningTasks.values()) {
                for (DownloadTask downloadTask : infoList) {
                    downloadTask.cancel();
                }
                infoList.clear();
            }
            runningTasks.clear();
        }
    }

    public boolean checkTaskExist(String url) {
        return runningTasks.get(url) != null;
    }

    public void findIdleTask() {
        // The checks run inside the lock. At most one queued task is started per call.
        synchronized (lock) {
            // Both conditions are checked under lock because completion, pause and failure can
            // each call this from different threads.
            if (idleTasks.size() > 0 && runningTasks.size() < maxTaskNumber) {
                //正在下载的线程池有空余，拿去继续下载
                IdleTask idleTask = idleTasks.pop();
                if (idleTask != null) {
                    // startLoad may finish at once from a complete local file or join a running
                    // URL. In that case the freed slot stays empty until the next call.
                    startLoad(idleTask.url, idleTask.totalSize, idleTask.callback);
                    // Posted 500 ms later on the main thread, whether or not the popped request
                    // actually took the slot.
                    ThreadUtils.getMainHandler().postDelayed(() -> {
                        //给正在闲置下载的队列发消息
                        if(onIdleTaskPollListener != null){
                            onIdleTaskPollListener.sendMessage();
                        }
                    },500);
                }
            }
        }
    }

    public DownloadConfig getDownloadConfig() {
        return mDownloadConfig;
    }

    public void handleChildTaskFailed(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<DownloadTask> tasks = runningTasks.get(url);
        if (tasks == null) {
            return;
        }
        for (DownloadTask task : tasks) {
            task.setChildTaskFailed();
            task.cancel();
        }
        runningTasks.remove(url);
        findIdleTask();
    }

    public boolean hasTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        List<DownloadTask> tasks = runningTasks.get(url);
        if (tasks == null || tasks.size() <= 0) {
            return false;
        }
        return true;
    }

    public void pauseTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<DownloadTask> tasks = runningTasks.get(url);
        if (tasks == null) {
            return;
        }
        for (DownloadTask task : tasks) {
            task.cancel();
        }
        // The slot is freed at once. Listeners hear of the pause only when DownloadObserver finds
        // every stored segment row paused.
        tasks.clear();
        runningTasks.remove(url);
        findIdleTask();
    }

    public void removeTask(String url) {
        // Frees the slot without cancelling segments or starting a queued request. Callers that
        // want the queue to advance call findIdleTask themselves.
        runningTasks.remove(url);
    }

    public void setOnIdleTaskPollListener(OnIdleTaskPollListener onIdleTaskPollListener) {
        this.onIdleTaskPollListener = onIdleTaskPollListener;
    }

    public void startLoad(String url, long totalSize, @NonNull DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        //本地存在有效数据 非断点情况下
        if (checkResourceExist(url, totalSize)) {
            callback.complete(DownloadFileUtils.getDownloadFilePath(url));
            return;
        }

        List<DownloadTask> tasks = runningTasks.get(url);
        if (tasks != null && tasks.size() > 0) {
            DownloadObserver.getInstance().registerCallback(url, callback);
            return;
        }

        // Holding lock makes the capacity check and the start one step, so two callers cannot both
        // take the last slot.
        synchronized (lock) {
            if (validateRunnable(url, totalSize, callback)) {
                return;
            }

            downloadStarter(url, totalSize, callback);
        }

    }

    public void terminal() {
        if (executorTask != null) {
            executorTask.shutdownNow();
            executorTask = null;
        }
    }

    /**
     * A queued startLoad request. Equality needs the same url, totalSize and callback. Callbacks
     * compare with their own equals, which is identity unless a subclass overrides it, so the same
     * URL with another callback instance queues separately.
     */
    public static class IdleTask {
        public String url;
        public long totalSize;
        public DownloadCallback callback;

        public IdleTask(String url, long totalSize, DownloadCallback callback) {
            this.url = url;
            this.totalSize = totalSize;
            this.callback = callback;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || IdleTask.class != obj.getClass()) {
                return false;
            }

            IdleTask idleTask = (IdleTask) obj;
            return this.totalSize == idleTask.totalSize && this.url.equals(idleTask.url)
                    && this.callback.equals(idleTask.callback);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.url, this.callback, this.totalSize);
        }
    }


}
