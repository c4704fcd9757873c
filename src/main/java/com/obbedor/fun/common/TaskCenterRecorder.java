/*
 * Static wrapper over the StoreImpl singleton, plus the key names for daily task data. The plain
 * getters and setters pass the key through unchanged. The OnDay variants append "_" and
 * DateUtil.getCurrentTime() to the key, so a value saved under one current-time string is not read
 * back under another. Each daily task has an id key, a type-id key and a complete key.
 */
package com.obbedor.fun.common;

import com.eldatix.yblib.utils.DateUtil;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.HashSet;

public final class TaskCenterRecorder {

    /**
     * 做任务类型，数字为类型。
     */
    public static String TASK_TYPE_DAY = "task_type_day";

    //每日任务，对应的complete记录当天是否完成。
    //下载单款游戏并打开
    public static String TASK_DAY_DOWNLOAD_ONE_GAME="task_day_download_one_game";
    /**
     * Complete keys are read and written only through the OnDay methods, so each is a per-day flag
     * rather than a single stored value.
     */
    public static String TASK_DAY_DOWNLOAD_ONE_GAME_COMPLETE="task_day_download_one_game_complete";
    public static String TASK_DAY_DOWNLOAD_ONE_GAME_TYPE_ID="task_day_download_one_game_type_id";

    //下载两款游戏并打开
    public static String TASK_DAY_DOWNLOAD_TWO_GAME="task_day_download_two_game";
    public static String TASK_DAY_DOWNLOAD_TWO_GAME_COMPLETE="task_day_download_two_game_complete";
    public static String TASK_DAY_DOWNLOAD_TWO_GAME_TYPE_ID="task_day_download_two_game_type_id";

    //打开任一游戏：
    public static String TASK_DAY_OPEN_ONE_GAME="task_day_open_one_game";
    public static String TASK_DAY_OPEN_ONE_GAME_COMPLETE="task_day_open_one_game_complete";
    public static String TASK_DAY_OPEN_ONE_GAME_TYPE_ID="task_day_open_one_game_type_id";

    //观看视频任务：
    public static String TASK_DAY_VIDEO="task_day_video";
    public static String TASK_DAY_VIDEO_COMPLETE="task_day_video_complete";
    public static String TASK_DAY_VIDEO_TYPE_ID="task_day_video_type_id";

    //在线时长：
    public static String TASK_DAY_ONLINE_GAME="task_day_online_game";
    public static String TASK_DAY_ONLINE_GAME_COMPLETE="task_day_online_game_complete";
    public static String TASK_DAY_ONLINE_GAME_TYPE_ID="task_day_online_game_type_id";
    public static String TASK_DAY_ONLINE_GAME_TIME_TOTAL="task_day_online_game_time_total";

    public static int getIntData(String key, int defalut) {
        return StoreImpl.getInstance().getInt(key, defalut) ;
    }

    public static void saveIntData(String key, int value) {
        StoreImpl.getInstance().putInt(key,value);
    }

    public static boolean getBooleanData(String key, boolean defalut) {
        return StoreImpl.getInstance().getBoolean(key, defalut) ;
    }

    public static void saveBooleanData(String key, boolean value) {
        StoreImpl.getInstance().putBoolean(key,value);
    }

    /**
     * The int default is widened to long; the key is suffixed with the current-time string, as in
     * the boolean variant.
     */
    public static long getLongDataOnDay(String key, int defalut) {
        String day = DateUtil.getCurrentTime();
        return StoreImpl.getInstance().getLong(key+"_"+day,defalut);
    }

    public static void saveLongDataOnDay(String key, long value) {
        String day = DateUtil.getCurrentTime();
        StoreImpl.getInstance().putLong(key+"_"+day,value);
    }
    /**
     * Example: with current-time string T, key "task_day_video_complete" becomes
     * "task_day_video_complete_T"; the same suffix must be used on save for the value to be found.
     */
    public static boolean getBooleanDataOnDay(String key, boolean defalut) {
        String day = DateUtil.getCurrentTime();
        return StoreImpl.getInstance().getBoolean(key+"_"+day,defalut);
    }

    public static void saveBooleanDataOnDay(String key, boolean value) {
        String day = DateUtil.getCurrentTime();
        StoreImpl.getInstance().putBoolean(key+"_"+day,value);
    }

    public static void saveStringData(String key, String value) {
        StoreImpl.getInstance().putString(key,value);
    }
    public static String getStringData(String key, String defaultValue) {
        return StoreImpl.getInstance().getString(key, defaultValue) ;
    }

    /**
     * Used to drop a package's recorded download time so postPerDayTaskDownload stops matching it.
     */
    public static void removeStringByKey(String key) {
        StoreImpl.getInstance().removeByKey(key) ;
    }

    public static void saveHashSetData(String key, HashSet<String> value) {
        StoreImpl.getInstance().putStringSet(key,value);
    }

    public static HashSet<String> getHashSetData(String key,HashSet<String> defaultValue) {
        // The stored set is cast to HashSet, so the call succeeds only when the store returns a
        // HashSet or null.
        return (HashSet<String>) StoreImpl.getInstance().getStringSet(key, defaultValue) ;
    }
}
