package com.obbedor.fun.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.download.impl.Dispatcher;
import com.eldatix.yblib.download.impl.DownloadFileUtils;
import com.eldatix.yblib.download.impl.DownloadObserver;
import com.eldatix.yblib.download.impl.OkHttpDownload;
import com.eldatix.yblib.download.room.DownloadDataBaseManager;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.obbedor.fun.common.FlowWarn;
import com.obbedor.fun.common.db.AppDataBaseManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Test helpers for the download engine: fresh stores and download folder, the network type, and a
 * watch on the engine's HTTP client that records each Range header and can hold the bodies back
 * (so a test can step a download and see it in progress).
 */
public final class Downloads {

    /** Every Range header the engine sent, as "file range". */
    public static final List<String> ranges = new CopyOnWriteArrayList<>();
    /** While set, each body read of the engine (at most 8 KB) takes one permit. */
    public static volatile Semaphore gate;

    private Downloads() {
    }

    /** Empty download folder, databases and engine queues, the store open, Wi-Fi, full speed. */
    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        StoreImpl.getInstance().init(app);
        AppDataBaseManager.getInstance().mAppDataBase = null;
        AppDataBaseManager.getInstance().initAppDataBase(app);
        DownloadDataBaseManager.getInstance().downloadDataBase = null;
        DownloadDataBaseManager.getInstance().init(app);
        // the engine keeps the download folder of the first test in this JVM (DOWNLOAD_PATH is read once):
        // external storage stays there, so the installer's file provider finds the files in every test
        ShadowEnvironment.setExternalStorageDirectory(new File(DownloadFileUtils.DOWNLOAD_PATH).getParentFile().getParentFile().toPath());
        FileUtils.deleteAllInDir(DownloadFileUtils.DOWNLOAD_PATH);
        // the engine's singletons outlive a test: drop what an earlier test left registered or queued
        DownloadObserver.getInstance().callbackMap.clear();
        Dispatcher.getInstance().idleTasks.clear();
        Dispatcher.getInstance().runningTasks.clear();
        ranges.clear();
        open();
        network(ConnectivityManager.TYPE_WIFI);
        watchEngineClient();
        return app;
    }

    /** Sets the active network (TYPE_WIFI or TYPE_MOBILE) and lets FlowWarn read it again. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        FlowWarn.resetHasReadMobileNet();
    }

    private static void watchEngineClient() {
        OkHttpClient client = OkHttpDownload.getInstance().getOkHttpClient();
        if (!client.interceptors().isEmpty()) {
            return;
        }
        OkHttpDownload.getInstance().okHttpClient = client.newBuilder().addInterceptor(chain -> {
            String range = chain.request().header("RANGE");
            if (range != null) {
                List<String> path = chain.request().url().pathSegments();
                ranges.add(path.get(path.size() - 1) + " " + range);
            }
            Response response = chain.proceed(chain.request());
            if (gate == null || response.body() == null) {
                return response;
            }
            ResponseBody body = response.body();
            ForwardingSource slow = new ForwardingSource(body.source()) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    Semaphore g = gate;
                    try {
                        if (g != null && !g.tryAcquire(20, TimeUnit.SECONDS)) {
                            throw new IOException("held too long");
                        }
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                    return super.read(sink, Math.min(byteCount, 8192));
                }
            };
            return response.newBuilder().body(ResponseBody.create(body.contentType(), body.contentLength(),
                    Okio.buffer(slow))).build();
        }).build();
    }

    /** Holds the engine's downloads: each body read then waits for {@link #step}. */
    public static void hold() {
        gate = new Semaphore(0);
    }

    /** Lets the held downloads read this many more times (one read of each segment per permit). */
    public static void step(int reads) {
        gate.release(reads);
    }

    /** Lets the downloads run at full speed again. */
    public static void open() {
        Semaphore g = gate;
        gate = null;
        if (g != null) {
            g.release(100_000);
        }
    }

    /** The bytes the server stand-in serves at url. */
    public static byte[] served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Like {@link #await} but runs only what is already queued for the main thread, without moving the
     * clock, so no frame lays a list out meanwhile. A row redrawn while a download finishes reads the
     * stored state back into the game (GameInfoManager.validateStatus) and can take the old state, so
     * tests wait for the end of a download this way and draw the list afterwards.
     */
    public static void awaitQuiet(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper (10 ms steps of the clock) until done holds; fails after 20 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
