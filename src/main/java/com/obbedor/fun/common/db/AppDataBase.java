/*
 * Declares the Room database at schema version 3 over search history, app info and little-game
 * record entities, with one abstract DAO accessor per entity.
 */
package com.obbedor.fun.common.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.bean.SearchHistory;

@Database(entities = {SearchHistory.class, AppInfo.class, LittleGameRecord.class},version = 3,exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    public abstract SearchHistoryDAO searchHistoryDAO();

    public abstract AppInfoDAO appInfoDAO();

    public abstract LittleGameRecordDAO littleGameRecordDAO();
}
