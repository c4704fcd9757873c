package com.obbedor.fun.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.eldatix.yblib.download.room.DownloadDataBaseManager;
import com.eldatix.yblib.download.room.DownloadInfo;
import com.eldatix.yblib.utils.DateUtil;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.bean.SearchHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The app's two Room databases through their managers, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {

    static final long DAY = 86_400_000L;
    AppDataBaseManager db;

    @Before
    public void setUp() {
        db = AppDataBaseManager.getInstance();
        db.mAppDataBase = null; // a fresh database in this test's files
        db.initAppDataBase(RuntimeEnvironment.getApplication());
    }

    static String daysAgo(int days) {
        return DateUtil.format(System.currentTimeMillis() - days * DAY, DateUtil.DATE_TIME);
    }

    @Test
    public void searchHistoryNewestFirstAndOlderThanAWeekPurged() {
        db.insertSearchHistory(new SearchHistory("old", daysAgo(8), 0), new SearchHistory("mid", daysAgo(2), 0),
                new SearchHistory("topic", daysAgo(9), 1));
        db.insertSearchHistory(new SearchHistory("new", daysAgo(1), 0));
        db.insertSearchHistory(new SearchHistory("mid", DateUtil.getNowDate(), 0)); // searched again: moves up

        assertEquals(Arrays.asList("mid", "new", "old"), keys(db.queryAllSearchHistoryByDesc()));
        assertEquals(Arrays.asList("mid", "new"), keys(db.querySearchHistoryLimit(2)));
        db.deleteSearchHistoryFromDays();
        assertEquals(Arrays.asList("mid", "new"), keys(db.queryAllSearchHistoryByDesc()));
        assertEquals(Arrays.asList("topic"), keys(db.queryAllTopicHistories()));
        db.deleteAllSearchHistories();
        assertEquals(0, db.queryAllHistories().size());
        assertEquals(1, db.queryAllTopicHistories().size());
    }

    @Test
    public void gameRecordsOnePerGameAndLastMonthOnly() {
        db.insertLittleGame(record("g1", daysAgo(1)), record("g2", daysAgo(40)));
        db.insertLittleGame(record("g1", DateUtil.getNowDate())); // played again replaces its row

        List<LittleGameRecord> all = db.queryAllLittleGamesByDesc();
        assertEquals(2, all.size());
        assertEquals("g1", all.get(0).smallGameId);
        List<LittleGameRecord> month = db.queryLittleGamesFromMonth();
        assertEquals(1, month.size());
        assertEquals("g1", month.get(0).smallGameId);
        db.deleteAllLittleGames();
        assertEquals(0, db.queryAllLittleGames().size());
    }

    @Test
    public void appInfoByUrlAndStatus() {
        AppInfo app = new AppInfo();
        app.setId(7);
        app.setGamePackageName("com.game.a");
        app.setGameDownloadUrl("http://127.0.0.1/a.apk");
        app.setDownloadStatus(2);
        app.setGameUrls(Arrays.asList("s1", "s2"));
        db.insertAppInfo(app);

        AppInfo stored = db.queryAppByUrlAndStatus("http://127.0.0.1/a.apk", 2);
        assertEquals("com.game.a", stored.getGamePackageName());
        assertEquals(Arrays.asList("s1", "s2"), stored.getGameUrls());
        assertNull(db.queryAppByUrlAndStatus("http://127.0.0.1/a.apk", 4));
        stored.setDownloadStatus(4);
        db.updateAppInfo(stored);
        db.deleteAppInfoByStatus(2);
        assertEquals(1, db.queryAllAppInfo().size());
        db.deleteAppInfoByUrl("http://127.0.0.1/a.apk");
        assertEquals(0, db.queryAllAppInfo().size());
    }

    @Test
    public void downloadSegmentsByUrlAndTask() {
        DownloadDataBaseManager downloads = DownloadDataBaseManager.getInstance();
        downloads.downloadDataBase = null;
        downloads.init(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1/b.apk";
        downloads.insert(segment(0, url, 0), segment(1, url, 500), segment(0, "http://127.0.0.1/c.apk", 0));

        assertEquals(2, downloads.queryByUrl(url).size());
        DownloadInfo second = downloads.queryByTaskIdAndUrl(1, url);
        assertEquals(500, second.getContentPos());
        second.setDownloadedLen(200);
        second.setDownloadStatus(4);
        downloads.update(second);
        assertEquals(200, downloads.queryByTaskIdAndUrl(1, url).getDownloadedLen());
        assertEquals(4, downloads.queryByTaskIdAndUrl(1, url).getDownloadStatus());
        downloads.delete(downloads.queryByUrl(url).toArray(new DownloadInfo[0]));
        assertEquals(1, downloads.queryAll().size());
        assertNull(downloads.queryByTaskIdAndUrl(1, url));
    }

    static List<String> keys(List<SearchHistory> list) {
        String[] keys = new String[list.size()];
        for (int i = 0; i < keys.length; i++) keys[i] = list.get(i).getSearchKey();
        return Arrays.asList(keys);
    }

    static LittleGameRecord record(String id, String clickTime) {
        LittleGameRecord r = new LittleGameRecord();
        r.setSmallGameId(id);
        r.setClickTime(clickTime);
        return r;
    }

    static DownloadInfo segment(int task, String url, long start) {
        DownloadInfo info = new DownloadInfo();
        info.setTaskId(task);
        info.setUrl(url);
        info.setTotalLen(1000);
        info.setContentPos(start);
        info.setDownloadStatus(2);
        return info;
    }
}
