package com.telmerel.shhandcarsys.Activity;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display size in pixels, used to map touch points to camera areas.
 */
public class CarSysCameraUtil {

    public static int screenWidth;
    public static int screenHeight;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
