package com.eldatix.yblib.utils;

import android.text.TextUtils;

public final class MatchUtil {

    private MatchUtil() {
    }

    /** A mainland China mobile number: 11 digits starting 13..19. */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
