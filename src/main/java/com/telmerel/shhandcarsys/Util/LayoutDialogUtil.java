/*
 * Shows a yes/no AlertDialog whose two buttons are each optional, and sends the answer to one
 * OnResultClickListener. Each button is added only when its flag is set. If both flags are off the
 * dialog has no buttons, and with cancelable false it then can't be closed by back or an outside
 * touch.
 */
package com.telmerel.shhandcarsys.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question dialog: the sure button answers result(true), the cancel button result(false).
 */
public class LayoutDialogUtil {

    public static void showSureDialog(Context context, boolean cancelable, String title,
            String message, boolean showCancel, boolean showSure, String cancelText,
            String sureText, final OnResultClickListener listener) {
        // A cancelable dialog closed by back or an outside touch never calls the listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message);
        if (showSure) {
            builder.setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(true);
                }
            });
        }
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        builder.show();
    }

    public interface OnResultClickListener {
        void result(boolean isPositive);
    }
}
