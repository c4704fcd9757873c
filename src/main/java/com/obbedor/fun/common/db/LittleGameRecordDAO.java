/*
 * Declares Room access to little_game_record, a click history read back newest first by
 * click_time: in full, capped by count, or limited to the last thirty days.
 */
package com.obbedor.fun.common.db;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.obbedor.fun.bean.LittleGameRecord;

import java.util.List;

@Dao
public interface LittleGameRecordDAO {

    @Insert(onConflict = REPLACE)
    void insert(LittleGameRecord... littleGameRecords);

    @Query("SELECT * FROM little_game_record")
    List<LittleGameRecord> queryAll();

    @Query("SELECT * FROM little_game_record ORDER BY click_time DESC")
    List<LittleGameRecord>  queryDesc();

    /**
     * Example: a limit of 3 returns the three rows with the largest click_time.
     */
    @Query("SELECT * FROM little_game_record ORDER BY click_time DESC limit :limit")
    List<LittleGameRecord> queryDescLimit(int limit);

    @Query("SELECT * FROM little_game_record WHERE date('now', '-30 day') <= date(click_time) ORDER BY click_time DESC")
    List<LittleGameRecord> queryFromMonth();

    @Update (onConflict = OnConflictStrategy.REPLACE)
    void update(LittleGameRecord... littleGameRecords);


    @Delete
    void delete(LittleGameRecord... littleGameRecords);


    /**
     * Clears the whole table in one statement, unlike delete, which removes only the records
     * passed to it, matched by id.
     */
    @Query("DELETE FROM little_game_record ")
    void deleteAll();
}
