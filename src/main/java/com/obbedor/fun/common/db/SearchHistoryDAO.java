/*
 * Declares Room access to SEARCH_HISTORY, where the type column splits rows into two lists: type 0
 * is read and cleared by the plain methods, and type 1 by the Topic-named ones. Ordered reads put
 * the newest create_date first. Clean-up can drop type 0 rows by age or clear either list
 * entirely.
 */
package com.obbedor.fun.common.db;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.obbedor.fun.bean.SearchHistory;

import java.util.List;

@Dao
public interface SearchHistoryDAO {

    @Insert(onConflict = REPLACE)
    void insert(SearchHistory... searchHistories);

    //降序排序查所有记录
    @Query("SELECT * FROM SEARCH_HISTORY WHERE type= 0 ORDER BY create_date DESC")
    List<SearchHistory> queryAllByDesc();

    //查所有搜索记录
    @Query("SELECT * FROM SEARCH_HISTORY WHERE type= 0")
    List<SearchHistory> queryAll();

    //根据时间降序查指定条数记录
    @Query("SELECT * FROM SEARCH_HISTORY WHERE type= 0 ORDER BY create_date DESC LIMIT :size")
    List<SearchHistory> queryLimit(int size);

    @Update (onConflict = OnConflictStrategy.REPLACE)
    void update(SearchHistory... searchHistories);

    @Query("SELECT * FROM SEARCH_HISTORY WHERE type= 1")
    List<SearchHistory> queryAllTopic();

    //降序排序查所有记录
    @Query("SELECT * FROM SEARCH_HISTORY WHERE type= 1 ORDER BY create_date DESC")
    List<SearchHistory> queryTopicAllByDesc();

    //降序排序查指定条数记录
    @Query("SELECT * FROM SEARCH_HISTORY WHERE type= 1 ORDER BY create_date DESC LIMIT :size")
    List<SearchHistory> queryTopicLimit(int size);

    @Delete
    void delete(SearchHistory... searchHistories);

    /**
     * Deletes type 0 rows dated seven or more UTC calendar days back. Example: an entry from 7
     * days ago is removed, while one from 6 days ago is kept.
     */
    @Query("DELETE FROM SEARCH_HISTORY WHERE type= 0 AND date('now', '-7 day') >= date(create_date)")
    void deleteOldSevenDay();

    @Query("DELETE FROM SEARCH_HISTORY WHERE type= 0")
    void deleteAllSearchHistories();

    @Query("DELETE FROM SEARCH_HISTORY WHERE type= 1")
    void deleteAllTopicHistories();

}
