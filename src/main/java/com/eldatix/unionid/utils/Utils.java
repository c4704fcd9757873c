/*
 * Gathers device facts for union-id requests and builds nonces and signatures. Methods that use
 * context() read it from InitUnionId.Builder, so the builder needs its context first.
 * getFirstLinkTime prefers the in-process value and otherwise defers to UnionIdHttp.
 * saveFirstLinkTime writes through UnionIdPrefsUtil, which must already be initialized. The
 * telephony getters turn exceptions into empty strings.
 */
package com.eldatix.unionid.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.eldatix.unionid.InitUnionId;
import com.eldatix.unionid.UnionIdHttp;
import com.eldatix.yblib.utils.EncodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Device facts, nonces and signatures of the union-id client. Signatures: the non-empty values
 * sorted as strings, joined, signed as EncodeUtils signs a _tid (the backend checks them the same
 * way). _tid/_sign: those of the app's common parameters (EncodeUtils).
 */
public class Utils {

    private static final Random RANDOM = new Random();

    /** The link time received with the union id in this process. */
    public static String FirstLinkTime;

    private static Context context() {
        return InitUnionId.Builder.context;
    }

    public static String getTid() {
        return EncodeUtils.getTid();
    }

    public static String getSign(String tid) {
        return EncodeUtils.getSign(tid);
    }

    public static String getRandomNonce() {
        // Always six digits: a draw of 42 becomes 000042.
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    public static String getSignature(String... values) {
        List<String> list = new ArrayList<>();
        for (String v : values) {
            // Null and empty values are skipped, so an absent optional field leaves the signature
            // unchanged.
            if (!TextUtils.isEmpty(v)) {
                list.add(v);
            }
        }
        // The sort is lexicographic, so the order of the arguments does not matter, but numbers
        // sort as text: 10 comes before 9. For example, the values b, a and c join to abc.
        Collections.sort(list);
        return EncodeUtils.getSign(TextUtils.join("", list));
    }

    public static String getSignatureByMap(Map<String, String> params) {
        // Keys are ignored; only the values enter the signature.
        return getSignature(params.values().toArray(new String[0]));
    }

    /** The known link time, else the stored one (fetching the server time when none is stored). */
    public static String getFirstLinkTime() {
        // An empty or 0 in-process value counts as unknown.
        if (!TextUtils.isEmpty(FirstLinkTime) && !"0".equals(FirstLinkTime)) {
            return FirstLinkTime;
        }
        return UnionIdHttp.getFirstLinkTime();
    }

    /** The union-id reply overwrites; the server-time reply only fills an empty value. */
    public static void saveFirstLinkTime(String time, boolean overwrite) {
        String stored = UnionIdPrefsUtil.getInstance().getString("user_first_link_time", "0");
        // A missing key reads as 0, so a missing, empty or 0 stored value is filled even when
        // overwrite is false.
        if (overwrite || TextUtils.isEmpty(stored) || "0".equals(stored)) {
            UnionIdPrefsUtil.getInstance().putString("user_first_link_time", time);
        }
    }

    public static boolean hasNetWork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone permission, getDeviceId throws a SecurityException, which the
            // catch below turns into an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getImei2(String imei) {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // The slot-indexed getDeviceId exists only from API 23, so below that no second id is
            // read.
            String imei2 = tm == null || Build.VERSION.SDK_INT < 23 ? null : tm.getDeviceId(1);
            // A second id equal to the first is reported as empty, so a phone that gives the same
            // id for both slots sends it once.
            return imei2 == null || imei2.equals(imei) ? "" : imei2;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** No OAID provider is bundled with this client. */
    public static String getOaid() {
        return "";
    }

    public static String getAndroidDeviceProduct() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getVersion_Release() {
        // Returns the numeric API level as text, e.g. 29; the release string comes from
        // getVersionRelease.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenDensity() {
        return String.valueOf(context().getResources().getDisplayMetrics().density);
    }

    public static String getResolution() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        // Pixel width and height joined by an underscore, e.g. 1080_2340; the two follow the
        // current orientation.
        return dm.widthPixels + "_" + dm.heightPixels;
    }
}
