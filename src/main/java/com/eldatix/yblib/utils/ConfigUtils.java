package com.eldatix.yblib.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.eldatix.unionid.InitUnionId;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * App-wide settings and device identifiers: the privacy-agreement flag, the union id, device ids,
 * channel ids and the first link time. Values are kept in {@link StoreImpl}, which must be
 * initialised first.
 */
public final class ConfigUtils {

    public static final String KEY_AGREEMENT_PRIVACY = "agreement_privacy";
    public static final String KEY_UNION_ID = "union_id";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_FIRST_LINK_TIME = "first_link_time";
    /** Manifest meta-data naming the channel the package was built for. */
    public static final String META_CHANNEL = "CHANNEL";
    /** Manifest meta-data naming the store/platform channel; absent gives "-1" (unknown). */
    public static final String META_PLATFORM_CHANNEL = "PLATFORM_CHANNEL";
    public static final String DEFAULT_CHANNEL = "official";

    public static String oaid;

    private ConfigUtils() {
    }

    public static boolean hasAgreementPrivacy() {
        return StoreImpl.getInstance().getBoolean(KEY_AGREEMENT_PRIVACY, false);
    }

    public static void agreementPrivacy() {
        StoreImpl.getInstance().putBoolean(KEY_AGREEMENT_PRIVACY, true);
    }

    public static String getUnionId() {
        return StoreImpl.getInstance().getString(KEY_UNION_ID, "");
    }

    public static void saveUnionId(String unionId) {
        StoreImpl.getInstance().putString(KEY_UNION_ID, unionId);
    }

    /**
     * The IMEI, or null when the system does not give it (no permission, no phone, Android 10+).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImeiOrNull() {
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return TextUtils.isEmpty(imei) ? null : imei;
        } catch (Exception e) {
            return null;
        }
    }

    /** The IMEI, or "" when unknown. */
    public static String getImei() {
        String imei = getImeiOrNull();
        return imei == null ? "" : imei;
    }

    /**
     * Reads the OAID kept from an earlier run. No OAID provider SDK is part of the app, so nothing
     * new is fetched here.
     */
    public static void initOaid(Application application) {
        oaid = StoreImpl.getInstance().getString(KEY_OAID, "");
    }

    public static String getOaid() {
        if (oaid == null) {
            oaid = StoreImpl.getInstance().getString(KEY_OAID, "");
        }
        return oaid;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Wi-Fi MAC address, or "" when the system hides it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** The channel the package was built for (meta-data CHANNEL), else "official". */
    public static String getDefaultChannelId(Context context) {
        String channel = metaData(context, META_CHANNEL);
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }

    /** The platform channel (meta-data PLATFORM_CHANNEL), else "-1", which callers read as unknown. */
    public static String getPackagePlatformChannelId(Context context) {
        String channel = metaData(context, META_PLATFORM_CHANNEL);
        return TextUtils.isEmpty(channel) ? "-1" : channel;
    }

    /**
     * The first link time as the union-id service gave it (seconds, kept by the union-id SDK), or ""
     * before it has answered.
     */
    public static String getUserFirstLinkTime() {
        return InitUnionId.getUserFirstLinkTime(Utils.getApp());
    }

    /**
     * The first link time sent with every request: the union-id service's one once known, else the
     * time (seconds) of this install's first request, recorded once.
     */
    public static String getFirstLinkTime() {
        String time = getUserFirstLinkTime();
        if (!TextUtils.isEmpty(time) && !"0".equals(time)) {
            return time;
        }
        time = StoreImpl.getInstance().getString(KEY_FIRST_LINK_TIME, "");
        if (TextUtils.isEmpty(time)) {
            time = String.valueOf(System.currentTimeMillis() / 1000);
            StoreImpl.getInstance().putString(KEY_FIRST_LINK_TIME, time);
        }
        return time;
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
