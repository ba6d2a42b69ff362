// Stand-in for the YY view SDK (com.youyi.yyviewsdklibrary): popup list, date picker, big image,
// the maker's list pages (plain dialogs) and the signing-certificate check, built on plain Android.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.AppContext;

import java.security.MessageDigest;
import java.util.Calendar;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void showPopup(Context context, String[] items, int[] icons, View anchor, OnSelectListener listener) {
        ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        popup.setAnchorView(anchor);
        popup.setWidth(Math.max(anchor.getWidth(), (int) (160 * context.getResources().getDisplayMetrics().density)));
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            listener.onSelect(position, items[position]);
        });
        popup.show();
    }

    // year, month (from 1), day; 0,0,0 means today. The answer's month also counts from 1.
    public void choseDate(Context context, boolean a, boolean b, int year, int month, int day, OnDateBack back) {
        if (year == 0 && month == 0 && day == 0) {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        new DatePickerDialog(context, (view, y, m, d) -> back.result(y, m + 1, d), year, month - 1, day).show();
    }

    public void showBigImg(Context context, ImageView imageView, String path, boolean b) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(context);
        big.setImageBitmap(BitmapFactory.decodeFile(path));
        big.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(big);
        dialog.show();
    }

    public void jumpShareSDK(Context context) {
        showList(context, "第三方SDK列表");
    }

    public void jumpShareList(Context context) {
        showList(context, "个人信息收集清单");
    }

    private void showList(Context context, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("此清单由SDK提供方维护。")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // MD5 (hex) of the installed package's first signing certificate equals md5 (case ignored).
    public boolean isRightSignString(String md5) {
        try {
            Context app = AppContext.get();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return false;
            }
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray())) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }
}
