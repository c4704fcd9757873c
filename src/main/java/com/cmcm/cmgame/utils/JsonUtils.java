package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.common.log.SdkLog;
import com.google.gson.Gson;

/**
 * JSON 解析工具
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    /** The parsed object, or null when the text is empty or not JSON of that shape. */
    public static <T> T fromJson(Class<T> type, String json) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            SdkLog.w("gamesdk_json", "cannot parse " + type.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
