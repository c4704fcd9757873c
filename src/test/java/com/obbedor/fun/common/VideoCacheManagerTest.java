/*
 * Robolectric test of VideoCacheManager as YbVideoView uses it. The first time a video URL is set,
 * a system DownloadManager request is queued and the view keeps the remote URL. The test then acts
 * as the download manager: it writes the file, marks the request successful and sends the
 * completion broadcast. After that, a new view given the same URL gets the local file path. The
 * manager's receiver is registered before the broadcast and unregistered at the end.
 */
package com.obbedor.fun.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.obbedor.fun.testing.TestServer;
import com.obbedor.fun.uicomponent.widget.YbVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

/** A game video is fetched once through the system download manager, then played from the local file. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {

    @Test
    public void videoPlaysFromTheUrlUntilItsDownloadCompletesThenFromTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        TestServer.newGuest();
        // Both storage permissions are granted before any view asks for the video.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoCacheManager cache = VideoCacheManager.get();
        // The registered receiver is what picks up the completion broadcast sent below.
        cache.registerReceiver(app);
        String url = TestServer.url() + "/files/video/game-301.mp4";

        YbVideoView first = new YbVideoView(app);
        first.setVideoUrl(url);
        assertEquals(url, first.getVideoUrl());
        // The first setVideoUrl has already queued a download; the broadcast must carry this id to
        // be matched.
        long id = cache.getCacheInfo(url).getDownloadId();
        assertEquals(DownloadManager.STATUS_PENDING, cache.getCacheInfo(url).getStatus());

        // the download manager finishes: the file is in the video folder and the completion broadcast arrives
        ShadowDownloadManager downloads = shadowOf(cache.obtainDownloadManager());
        DownloadManager.Request request = downloads.getRequest(id);
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        // A small file at the request's destination, as the download manager would leave it.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The broadcast is handled asynchronously, so the test polls until the cache records
        // success.
        TestServer.waitFor(() -> cache.getCacheInfo(url).getStatus() == DownloadManager.STATUS_SUCCESSFUL);

        YbVideoView next = new YbVideoView(app);
        next.setVideoUrl(url);
        // Once the download has succeeded, the view is given the file path instead of the URL.
        assertEquals(file.getPath(), next.getVideoUrl());
        cache.unregisterReceiver(app);
    }
}
