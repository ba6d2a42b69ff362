// Stand-in for the YY view SDK's ToastUtil: each kind is a short Toast on the application context.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.widget.Toast;

public class ToastUtil {
    public static void warning(String msg) {
        show(msg);
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        Toast.makeText(AppContext.get(), msg, Toast.LENGTH_SHORT).show();
    }
}
