/*
 * Reports the device's brand and model from Build, and the app's versionName read through the
 * package manager with the context from MyApp.getContext().
 */
package com.telmerel.shhandcarsys.Util;

import android.content.Context;
import android.os.Build;

import com.telmerel.shhandcarsys.AD.MyApp;

public class PhoneUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The app's versionName; "" if it can't be read.
     */
    public static String getVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
