/*
 * Exposes one shared store object with typed put and get methods for each kind of value. Each
 * method forwards to a replaceable IStoreAdapter, which defaults to the MMKV-backed
 * implementation. Primitive puts are boxed and go through the adapter's generic encode, while
 * string sets use their own overload. init(Context) has to be called first so the adapter can set
 * up its backing storage.
 */
package com.eldatix.yblib.utils.store;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;
import java.util.Set;

/**
 * @description: 存储
 */
public class StoreImpl {

    private StoreImpl() {
    }

    /**
     * Holder idiom: STORE is created when Holder is first loaded, for example by the first
     * getInstance call. JVM class initialization makes that creation happen exactly once across
     * threads.
     */
    public static class Holder {
        public static final StoreImpl STORE = new StoreImpl();
    }

    /**
     * This field is public and not final, so any caller can swap the adapter. Every method reads
     * it at call time, so a replacement affects all later calls on the shared instance.
     */
    public IStoreAdapter storeAdapter = new MMkvStore();

    public static StoreImpl getInstance() {
        return StoreImpl.Holder.STORE;
    }

    public void putBoolean(String key, boolean value) {
        // The boolean is boxed to Boolean and routed through encode(String, Object), where
        // MMkvStore's type checks store it as a boolean.
        storeAdapter.encode(key, value);
    }

    public boolean getBoolean(String key) {

        return storeAdapter.decodeBool(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {

        return storeAdapter.decodeBool(key, defaultValue);
    }

    public byte[] getBytes(String key) {

        return storeAdapter.decodeBytes(key);
    }

    public byte[] getBytes(String key, byte[] defaultValue) {

        return storeAdapter.decodeBytes(key, defaultValue);
    }

    public void putBytes(String key, byte[] value) {
        storeAdapter.encode(key, value);
    }

    public void putDouble(String key, double value) {
        storeAdapter.encode(key, value);
    }

    public double getDouble(String key) {

        return storeAdapter.decodeDouble(key);
    }

    public double getDouble(String key, double defaultValue) {

        return storeAdapter.decodeDouble(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        storeAdapter.encode(key, value);
    }

    public float getFloat(String key) {

        return storeAdapter.decodeFloat(key);
    }

    /**
     * The default is declared as an int and widened to float when passed on; a default of 3
     * becomes 3.0f.
     */
    public float getFloat(String key, int defaultValue) {

        return storeAdapter.decodeFloat(key, defaultValue);
    }

    public void putInt(String key, int value) {

        storeAdapter.encode(key, value);
    }

    public int getInt(String key) {

        return storeAdapter.decodeInt(key);
    }

    public int getInt(String key, int defaultValue) {

        return storeAdapter.decodeInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        storeAdapter.encode(key, value);
    }

    public long getLong(String key) {

        return storeAdapter.decodeLong(key);
    }

    public long getLong(String key, long defaultValue) {

        return storeAdapter.decodeLong(key, defaultValue);
    }

    public String getString(String key) {

        return storeAdapter.decodeString(key);
    }

    public String getString(String key, String defaultValue) {

        return storeAdapter.decodeString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // With MMkvStore a null string stores nothing, so any previous value under the key
        // remains.
        storeAdapter.encode(key, value);
    }

    public Set<String> getStringSet(String key, Set<String> newValues) {

        return storeAdapter.decodeStringSet(key, newValues);
    }

    public void putStringSet(String key, Set<String> newValues) {
        // Resolves at compile time to encode(String, Set) because newValues is declared as a Set,
        // not to the generic Object overload.
        storeAdapter.encode(key, newValues);
    }

    public Set<String> getStringSet(String key) {

        return storeAdapter.decodeStringSet(key);
    }

    public List<String> allKeys() {
        return storeAdapter.allKeys();
    }

    public void removeAll() {

        storeAdapter.removeAll();
    }

    public void init(Context context) {

        storeAdapter.init(context);
    }

    public void removeByKey(String key) {
        storeAdapter.removeKey(key);
    }

    public void putParcelable(String key, Parcelable parcelable) {
        // Routed through the generic encode, where MMkvStore's Parcelable branch stores it; read
        // it back with getParcelable and the same class.
        storeAdapter.encode(key, parcelable);
    }

    /**
     * tClass tells the adapter which Parcelable type to rebuild from the stored value.
     */
    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {

        return storeAdapter.decodeParcelable(key, tClass);
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass, T defaultValue) {

        return storeAdapter.decodeParcelable(key, tClass, defaultValue);
    }

}
