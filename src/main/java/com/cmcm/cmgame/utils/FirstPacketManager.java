package com.cmcm.cmgame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 游戏首包：开关打开时，先把游戏页面下载到本地缓存，再启动游戏。回调都在主线程
 */
public class FirstPacketManager {

    public interface OnLoadFinishCallback {
        void onProgress(int progress);

        void finish(boolean success);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File packetFile;

    public FirstPacketManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Chooses the cache file of this game url. */
    public void init(String url) {
        File dir = new File(context.getFilesDir(), "cmgame_first_packet");
        packetFile = new File(dir, Integer.toHexString(url == null ? 0 : url.hashCode()) + ".html");
    }

    /** The first-packet switch (SDKUtil.toggleFirstPackageSwitch). */
    public boolean isEnable() {
        return SDKUtil.isFirstPackageEnabled();
    }

    /** True while the game's first packet is not cached yet. */
    public boolean isNeedUpdate() {
        return packetFile != null && !packetFile.isFile();
    }

    /** Downloads the page into the cache, telling the progress in percent, then whether it worked. */
    public void loadUrl(final String url, final OnLoadFinishCallback callback) {
        TaskDispatcher.execute(() -> {
            boolean success = download(url, callback);
            mainHandler.post(() -> callback.finish(success));
        });
    }

    private boolean download(String url, OnLoadFinishCallback callback) {
        HttpURLConnection connection = null;
        File part = null;
        try {
            packetFile.getParentFile().mkdirs();
            // Each download writes its own part file, so a preload and a start of the same game
            // do not mix their bytes.
            part = File.createTempFile(packetFile.getName(), ".part", packetFile.getParentFile());
            connection = (HttpURLConnection) new URL(url).openConnection();
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0) {
                        final int progress = (int) (done * 100 / length);
                        mainHandler.post(() -> callback.onProgress(progress));
                    }
                }
            }
            return part.renameTo(packetFile);
        } catch (Exception e) {
            if (part != null) {
                part.delete();
            }
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
