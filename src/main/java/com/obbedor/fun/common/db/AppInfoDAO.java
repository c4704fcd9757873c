/*
 * Declares Room access to APP_INFO, whose rows are looked up and removed by game_download_url,
 * optionally combined with download_status.
 */
package com.obbedor.fun.common.db;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.obbedor.fun.bean.AppInfo;

import java.util.List;

@Dao
public interface AppInfoDAO {

    /**
     * REPLACE means a new row that collides with a stored one on a unique key replaces it instead
     * of failing.
     */
    @Insert(onConflict = REPLACE)
    void insert(AppInfo... appInfos);

    @Query("SELECT * FROM APP_INFO")
    List<AppInfo> queryAll();

    /**
     * Returns null when no row has this URL.
     */
    @Query("SELECT * FROM APP_INFO WHERE game_download_url = :url")
    AppInfo queryAppByUrl(String url);


    @Query("SELECT * FROM APP_INFO WHERE game_download_url = :url AND download_status=:downloadStatus")
    AppInfo queryAppByUrlAndStatus(String url,int downloadStatus);

    @Update(onConflict = REPLACE)
    void update(AppInfo... appInfos);


    @Delete
    void delete(AppInfo... appInfos);

    @Query("DELETE FROM APP_INFO WHERE game_download_url = :url")
    void deleteAppByUrl(String url);

    /**
     * Clears every row in the given status at once, whatever its URL.
     */
    @Query("DELETE FROM APP_INFO WHERE download_status = :downloadStatus")
    void deleteAppByStatus(int downloadStatus);
}
