/*
 * Declares a key-value store contract: set it up with a Context, write values by key, read them
 * back as a chosen type, list keys and remove one or all. Each decode pair differs only in whether
 * a caller-supplied default stands in for an absent key.
 */
package com.eldatix.yblib.utils.store;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;
import java.util.Set;

/**
 * @package: com.eldatix.yblib.utils.store
 * @description: 存储相关
 */
public interface IStoreAdapter {

    void init(Context context);

    /**
     * Takes a value of any type; the implementation picks the stored type from its runtime class,
     * as MMkvStore does in saveData.
     */
    void encode(String key, Object value);

    void encode(String key, Set<String> value);

    void removeAll();

    void removeKey(String key);

    List<String> allKeys();

    boolean decodeBool(String key);

    boolean decodeBool(String key, boolean defaultValue);

    byte[] decodeBytes(String key);

    byte[] decodeBytes(String key, byte[] defaultValue);

    double decodeDouble(String key);

    double decodeDouble(String key, double defaultValue);

    float decodeFloat(String key);

    float decodeFloat(String key, float defaultValue);

    int decodeInt(String key);

    int decodeInt(String key, int defaultValue);

    long decodeLong(String key);

    long decodeLong(String key, long defaultValue);

    String decodeString(String key);

    String decodeString(String key, String defaultValue);

    Set<String> decodeStringSet(String key);

    Set<String> decodeStringSet(String key, Set<String> defaultValue);

    <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass);

    <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue);


}
