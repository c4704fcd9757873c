/*
 * Launches H5 mini-games through CmGameSdk and records each launch in the local database. Both
 * startLittleGame overloads do the same steps in order: set the current time as click time, save
 * through AppDataBaseManager, start the game by its small-game id, then log the Umeng
 * open_little_game event. The saveH5 overloads only record a game and never launch it.
 */
package com.obbedor.fun.common;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.cmcm.cmgame.CmGameSdk;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.common.db.AppDataBaseManager;
import com.eldatix.yblib.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 游戏启动器
 *
 */

public final class LittleGameStater {

    public static void startLittleGame(AppInfo appInfo) {
        // Without a small-game id nothing is saved or launched, because startH5Game is called with
        // that id.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getSmallGameId())) return;
        LittleGameRecord littleGameRecord = new LittleGameRecord();
        littleGameRecord.setGameName(appInfo.getGameName());
        littleGameRecord.setSmallGameId(appInfo.getSmallGameId());
        littleGameRecord.setBigIcon(appInfo.getBigIcon());
        littleGameRecord.setSmallIcon(appInfo.getSmallIcon());
        littleGameRecord.setGameSlogan(appInfo.getGameSlogan());
        littleGameRecord.setScreenPicture(appInfo.getScreenPicture());
        littleGameRecord.setClickTime(DateUtil.getNowDate());
        littleGameRecord.setPlayingNumber(appInfo.getPlayingNumber());
        saveRecord(littleGameRecord);
        CmGameSdk.startH5Game(littleGameRecord.getSmallGameId());
        MobclickAgent.onEvent(Utils.getApp(), "open_little_game");
    }


    public static void startLittleGame(LittleGameRecord gameRecord) {
        if (gameRecord == null || TextUtils.isEmpty(gameRecord.getSmallGameId())) return;
        // The caller's record is changed in place with the new click time before it is saved
        // again.
        gameRecord.setClickTime(DateUtil.getNowDate());
        saveRecord(gameRecord);
        CmGameSdk.startH5Game(gameRecord.getSmallGameId());
        MobclickAgent.onEvent(Utils.getApp(), "open_little_game");
    }

    public static void saveH5(AppInfo res) {
        LittleGameRecord littleGameRecord = new LittleGameRecord();
        littleGameRecord.setGameName(res.getGameName());
        // Here the small-game id is the numeric app id as a string, the screen picture field holds
        // the download URL and the show type is set to 3. res must be non-null.
        littleGameRecord.setSmallGameId(String.valueOf(res.getId()));
        littleGameRecord.setSmallIcon(res.getGameIcon());
        littleGameRecord.setGameSlogan(res.getGameSlogan());
        littleGameRecord.setClickTime(DateUtil.getNowDate());
        littleGameRecord.setPlayingNumber(res.getPlayingNumber());
        littleGameRecord.setShowTypeId(3);
        littleGameRecord.setScreenPicture(res.getGameDownloadUrl());
        AppDataBaseManager.getInstance().insertLittleGame(littleGameRecord);
    }

    public static void saveH5(LittleGameRecord littleGameRecord) {
        littleGameRecord.setClickTime(DateUtil.getNowDate());
        saveRecord(littleGameRecord);
    }

    /**
     * Null records are ignored. The launch paths and saveH5(LittleGameRecord) come through here,
     * while saveH5(AppInfo) inserts directly.
     */
    public static void saveRecord(LittleGameRecord littleGameRecord) {
        if (littleGameRecord == null) return;
        AppDataBaseManager.getInstance().insertLittleGame(littleGameRecord);
    }
}
