package com.dalvinex.app.util;

import android.content.Context;

import java.util.regex.Pattern;

public class MobileUtil {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static void init(Context context) {
        // Nothing to prepare: the check below needs no device state.
    }

    /** A mainland mobile number: 11 digits, 1 then 3 to 9. */
    public static boolean isMobileNO(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }
}
