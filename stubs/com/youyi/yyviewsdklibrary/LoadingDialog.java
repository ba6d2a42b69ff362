// Stand-in for the YY view SDK's LoadingDialog: one static ProgressDialog shown and hidden.
package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    public enum DialogType { CENTER }

    private static ProgressDialog sDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String text) {
        hidden();
        sDialog = new ProgressDialog(context);
        sDialog.setCancelable(cancelable);
        sDialog.setMessage(text);
        sDialog.show();
    }

    public static void hidden() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
