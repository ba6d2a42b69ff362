// Stand-in for the YY crop SDK: decodes the file, crops the centred largest w:h region and scales it
// to exactly w x h.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {
    private YYCutSDK() {
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK();
    }

    public void cutBySize(String path, boolean b, int w, int h, OnYYCutListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, "无法读取图片：" + path, null);
            return;
        }
        int sw = src.getWidth();
        int sh = src.getHeight();
        int cw = sw;
        int ch = Math.max(1, sw * h / w);
        if (ch > sh) {
            ch = sh;
            cw = Math.max(1, sh * w / h);
        }
        Bitmap crop = Bitmap.createBitmap(src, (sw - cw) / 2, (sh - ch) / 2, cw, ch);
        listener.result(true, "", Bitmap.createScaledBitmap(crop, w, h, true));
    }

    public interface OnYYCutListener {
        void result(boolean ok, String message, Bitmap bitmap);
    }
}
