/*
 * Wraps the Room database in one process-wide object. initAppDataBase must run before any other
 * call. After that, each insert, update, delete and query is forwarded straight to the DAO for its
 * table. The instance comes from a holder class, and the database handle is built once and then
 * kept. Calls run synchronously on the caller's thread, because the builder allows main-thread
 * queries.
 */
package com.obbedor.fun.common.db;

import android.content.Context;

import androidx.room.Room;

import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.bean.SearchHistory;

import java.util.List;

public class AppDataBaseManager {

    public static final String TAG = "AppDataBaseManager";

    /**
     * Names the database file handed to Room. Changing it opens a new, empty file rather than
     * renaming the existing one.
     */
    public static final String APP_DB_NAME = "GAME_FUN.db";

    /**
     * Stays null until initAppDataBase has run. Every DAO accessor goes through appDataBase(),
     * which throws while this is null.
     */
    public AppDataBase mAppDataBase;

    /**
     * The JVM initializes Holder on the first call, so the instance is created once, on first use.
     */
    public static AppDataBaseManager getInstance(){
        return Holder.APP_DOWNLOAD_POOL;
    }

    public static class Holder {
        public static final AppDataBaseManager APP_DOWNLOAD_POOL = new AppDataBaseManager();
    }

    /**
     * A second call returns early without building again, so the database built on the first call
     * is the one kept.
     */
    public void initAppDataBase(Context context){
        if (mAppDataBase != null){
            return;
        }
        // With allowMainThreadQueries, every forwarded call can run on the UI thread. With
        // fallbackToDestructiveMigration, a version change that has no migration drops and
        // recreates all tables, discarding stored rows.
        mAppDataBase = Room.databaseBuilder(context, AppDataBase.class,APP_DB_NAME).allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }


    /**
     * Throws a RuntimeException while the database is uninitialized, so a missed init fails at the
     * first DAO use.
     */
    private AppDataBase appDataBase(){
        if (mAppDataBase == null){
            throw new RuntimeException("Please call AppDownloadPool#initAppDataBase(context) in application.");
        }
        return mAppDataBase;
    }

    private SearchHistoryDAO searchHistoryDAO(){
        return appDataBase().searchHistoryDAO();
    }

    private AppInfoDAO appInfoDAO(){
        return appDataBase().appInfoDAO();
    }

    private LittleGameRecordDAO littleGameRecordDAO(){
        return appDataBase().littleGameRecordDAO();
    }

    /**
     * Each method from here on passes its arguments unchanged to the matching DAO method, which
     * sets conflict handling, ordering and limits.
     */
    public void insertSearchHistory(SearchHistory...searchHistories){
        searchHistoryDAO().insert(searchHistories);
    }

    public void deleteSearchHistory(SearchHistory...searchHistories){
        searchHistoryDAO().delete(searchHistories);
    }

    public void deleteAllSearchHistories(){
        searchHistoryDAO().deleteAllSearchHistories();
    }

    public void deleteAllTopicHistories(){
        searchHistoryDAO().deleteAllTopicHistories();
    }

    public List<SearchHistory> queryAllHistories(){
        return searchHistoryDAO().queryAll();
    }

    public List<SearchHistory> queryAllTopicHistories(){
        return searchHistoryDAO().queryAllTopic();
    }

    public List<SearchHistory> queryAllSearchHistoryByDesc(){
        return searchHistoryDAO().queryAllByDesc();
    }

    public List<SearchHistory> queryAllSearchTopicHistoryByDesc(){
        return searchHistoryDAO().queryTopicAllByDesc();
    }

    public List<SearchHistory> querySearchHistoryLimit(int limit){
        return searchHistoryDAO().queryLimit(limit);
    }

    public List<SearchHistory> querySearchTopicHistoryLimit(int limit){
        return searchHistoryDAO().queryTopicLimit(limit);
    }

    public void deleteSearchHistoryFromDays(){
        searchHistoryDAO().deleteOldSevenDay();
    }

    public void insertAppInfo(AppInfo...appInfos){
        appInfoDAO().insert(appInfos);
    }

    public void updateAppInfo(AppInfo...appInfos){
        appInfoDAO().update(appInfos);
    }

    public void deleteAppInfo(AppInfo...appInfos){
        appInfoDAO().delete(appInfos);
    }

    public void deleteAppInfoByStatus(int downloadState){
        appInfoDAO().deleteAppByStatus(downloadState);
    }

    public void deleteAppInfoByUrl(String packageName){
        appInfoDAO().deleteAppByUrl(packageName);
    }

    public List<AppInfo> queryAllAppInfo(){
        return appInfoDAO().queryAll();
    }

    public AppInfo queryAppInfoByUrl(String packageName){
        return appInfoDAO().queryAppByUrl(packageName);
    }

    public AppInfo queryAppByUrlAndStatus(String url,int status){
        return appInfoDAO().queryAppByUrlAndStatus(url,status);
    }

    public void insertLittleGame(LittleGameRecord...littleGameRecords){
        littleGameRecordDAO().insert(littleGameRecords);
    }

    public void updateLittleGame(LittleGameRecord...littleGameRecords){
        littleGameRecordDAO().update(littleGameRecords);
    }

    public void DeleteLittleGame(LittleGameRecord...littleGameRecords){
        littleGameRecordDAO().delete(littleGameRecords);
    }

    public List<LittleGameRecord> queryAllLittleGames(){
        return littleGameRecordDAO().queryAll();
    }

    public List<LittleGameRecord> queryAllLittleGamesByDesc(){
        return littleGameRecordDAO().queryDesc();
    }

    public List<LittleGameRecord> queryAllLittleGamesByDescLimit(int limit){
        return littleGameRecordDAO().queryDescLimit(limit);
    }

    public List<LittleGameRecord> queryLittleGamesFromMonth(){
        return littleGameRecordDAO().queryFromMonth();
    }

    public void deleteAllLittleGames(){
        littleGameRecordDAO().deleteAll();
    }

}
