/*
 * Implements the store contract on MMKV's default instance, which it fetches anew for every call
 * rather than holding in a field. Reads pass straight through to the matching MMKV decode method.
 * Generic writes go through saveData, which chooses an MMKV encode overload from the value's
 * runtime type. init must run before any other call, because MMKV has to be initialized before
 * defaultMMKV can be used.
 */
package com.eldatix.yblib.utils.store;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * @package: com.eldatix.yblib.utils.store
 */
public class MMkvStore implements IStoreAdapter {

    /**
     * Dispatches on the runtime type, so boxed primitives passed in from StoreImpl reach the typed
     * MMKV overloads; a Boolean true, for example, is unboxed and stored with encode(key,
     * boolean). A null value writes nothing and leaves any earlier value under the key. Types not
     * listed, such as Short or a Set passed as Object, fall through to the last branch and are
     * stored as their toString text.
     */
    private void saveData(String key, Object value) {
        if (value != null) {
            if (value instanceof String) {
                getKV().encode(key, (String) value);
            } else if (value instanceof Integer) {
                getKV().encode(key, (int) value);
            } else if (value instanceof Float) {
                getKV().encode(key, (float) value);
            } else if (value instanceof Double) {
                getKV().encode(key, (double) value);
            } else if (value instanceof Long) {
                getKV().encode(key, (long) value);
            } else if (value instanceof Boolean) {
                getKV().encode(key, (boolean) value);
            } else if (value instanceof byte[]) {
                getKV().encode(key, (byte[]) value);
            } else if (value instanceof Parcelable) {
                getKV().encode(key, (Parcelable) value);
            } else {
                getKV().encode(key, value.toString());
            }
        }
    }


    private MMKV getKV() {
        return MMKV.defaultMMKV();
    }


    @Override
    public List<String> allKeys() {
        // Arrays.asList wraps the returned array in a fixed-size list, so callers cannot add
        // entries to it or remove entries from it.
        return Arrays.asList(getKV().allKeys());
    }

    @Override
    public boolean decodeBool(String key) {
        return getKV().decodeBool(key);
    }

    @Override
    public boolean decodeBool(String key, boolean defaultValue) {
        return getKV().decodeBool(key, defaultValue);
    }


    @Override
    public byte[] decodeBytes(String key) {
        return getKV().decodeBytes(key);
    }

    @Override
    public byte[] decodeBytes(String key, byte[] defaultValue) {
        return getKV().decodeBytes(key, defaultValue);
    }


    @Override
    public double decodeDouble(String key) {
        return getKV().decodeDouble(key);
    }

    @Override
    public double decodeDouble(String key, double defaultValue) {
        return getKV().decodeDouble(key, defaultValue);
    }


    @Override
    public float decodeFloat(String key) {
        return getKV().decodeFloat(key);
    }

    @Override
    public float decodeFloat(String key, float defaultValue) {
        return getKV().decodeFloat(key, defaultValue);
    }

    @Override
    public int decodeInt(String key) {
        return getKV().decodeInt(key);
    }

    @Override
    public int decodeInt(String key, int defaultValue) {
        // Unlike its neighbours, this reads through getInt, the SharedPreferences-style method
        // MMKV also exposes, instead of decodeInt.
        return getKV().getInt(key, defaultValue);
    }

    @Override
    public long decodeLong(String key) {
        return getKV().decodeLong(key);
    }

    @Override
    public long decodeLong(String key, long defaultValue) {
        return getKV().decodeLong(key, defaultValue);
    }

    @Override
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return getKV().decodeParcelable(key, tClass);
    }

    @Override
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        return getKV().decodeParcelable(key, tClass, defaultValue);
    }

    @Override
    public String decodeString(String key) {
        return getKV().decodeString(key);
    }

    @Override
    public String decodeString(String key, String defaultValue) {
        return getKV().decodeString(key, defaultValue);
    }


    @Override
    public Set<String> decodeStringSet(String key) {
        return getKV().decodeStringSet(key);
    }

    @Override
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        return getKV().decodeStringSet(key, defaultValue);
    }


    @Override
    public void encode(String key, Object value) {
        saveData(key, value);
    }

    @Override
    public void encode(String key, Set<String> value) {
        // A Set<String> has its own overload so it is stored as a string set; if it were passed
        // through encode(String, Object) instead, it would be saved as its text form.
        getKV().encode(key, value);
    }

    @Override
    public void init(Context context) {
        // MMKV.initialize returns a string, which is only printed to standard output and not kept.
        String message = MMKV.initialize(context);
        System.out.println("message: " + message);
    }

    @Override
    public void removeAll() {
        // Clears every key in the default MMKV instance, including any written there by code other
        // than this class.
        getKV().clearAll();
    }

    @Override
    public void removeKey(String key) {
        getKV().removeValueForKey(key);
    }
}
