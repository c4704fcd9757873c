/*
 * Room converters that store a List<String> as one JSON text column and parse it back with
 * GsonUtils.
 */
package com.obbedor.fun.common.db.converters;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListConverters {
    @TypeConverter
    public String objectToString(List<String> array) {
        return GsonUtils.toJson(array);
    }

    @TypeConverter
    public List<String> stringToObject(String str) {
        // The TypeToken supplies the full List<String> type to Gson, which erasure would otherwise
        // lose.
        return GsonUtils.fromJson(str, new TypeToken<List<String>>() {
        }.getType());
    }
}
