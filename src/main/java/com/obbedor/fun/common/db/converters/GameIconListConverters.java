/*
 * Room converters that store a list of AppInfo.GameIconLibsBean as one JSON text column and read
 * it back, both through GsonUtils.
 */
package com.obbedor.fun.common.db.converters;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.obbedor.fun.bean.AppInfo;

import java.util.List;

public class GameIconListConverters {
    @TypeConverter
    public String objectToString(List<AppInfo.GameIconLibsBean> array) {
        return GsonUtils.toJson(array);
    }

    @TypeConverter
    public List<AppInfo.GameIconLibsBean> stringToObject(String str) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds GameIconLibsBean objects and not untyped maps.
        return GsonUtils.fromJson(str, new TypeToken<List<AppInfo.GameIconLibsBean>>() {
        }.getType());
    }
}
