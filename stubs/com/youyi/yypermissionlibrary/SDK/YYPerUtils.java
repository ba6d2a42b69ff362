// Stand-in for the YY permission SDK: answers true when the permission is granted; otherwise asks
// the system for it and answers false with the reason.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class YYPerUtils {
    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
        check(activity, Manifest.permission.CAMERA, reason, listener);
    }

    public static void callThree(Activity activity, String reason, OnPerListener listener) {
        check(activity, Manifest.permission.CALL_PHONE, reason, listener);
    }

    public static void sdThree(Activity activity, String reason, OnPerListener listener) {
        check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, reason, listener);
    }

    private static void check(Activity activity, String permission, String reason, OnPerListener listener) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, "");
        } else {
            activity.requestPermissions(new String[]{permission}, 1);
            listener.result(false, reason);
        }
    }
}
