/*
 * Defines the Room table SEARCH_HISTORY, with one row per search key plus an int type and a
 * create-date string.
 */
package com.obbedor.fun.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "SEARCH_HISTORY")
public class SearchHistory {

    /**
     * As the primary key, search_key is unique and must be non-null. A second row with an equal
     * key conflicts with the first instead of sitting beside it.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "search_key")
    public String searchKey;
    @ColumnInfo(name = "type")
    public int type;
    @ColumnInfo(name = "create_date")
    public String createDate;

    /**
     * Room can use this constructor because each parameter name matches a field name. The argument
     * order differs from the field order, which Room does not rely on.
     */
    public SearchHistory(@NonNull String searchKey, String createDate, int type) {
        this.searchKey = searchKey;
        this.createDate = createDate;
        this.type = type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @NonNull
    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(@NonNull String searchKey) {
        this.searchKey = searchKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
