package com.eldatix.yblib.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.obbedor.fun.testing.Downloads.await;
import static com.obbedor.fun.testing.Downloads.ranges;
import static com.obbedor.fun.testing.Downloads.served;


import com.eldatix.yblib.download.callback.DownloadCallback;
import com.eldatix.yblib.download.impl.DownloadFileUtils;
import com.eldatix.yblib.download.impl.DownloadImpl;
import com.eldatix.yblib.download.room.DownloadDataBaseManager;
import com.eldatix.yblib.download.room.DownloadInfo;
import com.obbedor.fun.testing.Downloads;
import com.obbedor.fun.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The download engine against the server stand-in's files (HTTP Range), as GameInfoManager drives it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    @Before
    public void setUp() {
        Downloads.reset();
    }

    static String apk(String pkg) {
        return TestServer.url() + "/files/apk/" + pkg + ".apk";
    }

    /** Records what the engine reports. */
    static class Recorder extends DownloadCallback {
        volatile String path;
        volatile int progress = -1;
        volatile boolean paused;
        volatile String error;

        Recorder(String tag) {
            super(tag);
        }

        @Override
        public void pause() {
            paused = true;
        }

        @Override
        public void loading(int progress, long downloadedLength, long totalLength, long perSecondSpeed) {
            this.progress = progress;
        }

        @Override
        public void complete(String filePath) {
            path = filePath;
        }

        @Override
        public void error(int code, String message) {
            error = code + " " + message;
        }
    }

    @Test
    public void downloadCompletesWithTheServedBytesInSegments() throws Exception {
        String url = apk("com.stub.puzzlecastle");
        Recorder callback = new Recorder("t1");
        DownloadImpl.getInstance().startDownload(url, 0, callback); // size unknown: asked first
        await(() -> callback.path != null || callback.error != null);

        assertEquals(null, callback.error);
        assertArrayEquals(served(url), Files.readAllBytes(new File(callback.path).toPath()));
        assertEquals(DownloadFileUtils.getDownloadFilePath(url), callback.path);
        List<DownloadInfo> rows = DownloadDataBaseManager.getInstance().queryByUrl(url);
        assertEquals(2, rows.size()); // one row per segment, both complete
        for (DownloadInfo row : rows) {
            assertEquals(4, row.getDownloadStatus());
        }
        assertTrue(ranges.contains("com.stub.puzzlecastle.apk bytes=0-65536"));
        assertTrue(ranges.contains("com.stub.puzzlecastle.apk bytes=65537-"));
    }

    @Test
    public void pausedDownloadResumesFromTheSavedOffsetWithARangeRequest() throws Exception {
        String url = apk("com.stub.kartrally");
        byte[] expected = served(url);
        Recorder first = new Recorder("t2");
        Downloads.hold();
        DownloadImpl.getInstance().startDownload(url, expected.length, first);
        await(() -> { // let reads through until both segments are under way (each has its row)
            Downloads.step(1);
            return DownloadDataBaseManager.getInstance().queryByUrl(url).size() == 2;
        });
        DownloadImpl.getInstance().pauseDownload(url); // from the main thread, as the app's button does
        Downloads.open();
        await(() -> first.paused || first.error != null);
        assertEquals(null, first.error);
        assertTrue(first.progress < 100);
        List<DownloadInfo> rows = DownloadDataBaseManager.getInstance().queryByUrl(url);
        long saved = 0;
        for (DownloadInfo row : rows) {
            assertEquals(3, row.getDownloadStatus());
            saved += row.getDownloadedLen();
        }
        assertTrue(saved > 0 && saved < expected.length);
        assertTrue(new File(DownloadFileUtils.getDownloadFilePath(url)).exists());

        ranges.clear();
        Recorder second = new Recorder("t3");
        DownloadImpl.getInstance().startDownload(url, expected.length, second);
        await(() -> second.path != null || second.error != null);

        assertEquals(null, second.error);
        assertArrayEquals(expected, Files.readAllBytes(new File(second.path).toPath()));
        // each segment asked only for what it was missing
        for (DownloadInfo row : rows) {
            long start = row.getTaskId() == 0 ? 0 : expected.length / 2 + 1;
            String end = row.getTaskId() == 0 ? String.valueOf(expected.length / 2) : "";
            assertTrue(ranges.toString(), ranges.contains("com.stub.kartrally.apk bytes=" + row.getContentPos() + "-" + end));
            assertTrue(row.getContentPos() >= start);
        }
        assertTrue(ranges.size() == 2);
    }
}
