// Stand-in for the YY chooser SDK's camera: the camera is a device and is not rebuilt; it "takes" a
// plain 640x480 frame (one colour) as a JPEG in the app's cache and hands back one Photo with its path.
package com.youyi.yychosesdk.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class YYChoseSDK {
    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void camera(OnSelectListener listener) {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        File file;
        try {
            file = File.createTempFile("camera_", ".jpg", mContext.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            listener.onCancel();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getAbsolutePath()));
        listener.onResult(photos, false);
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }
}
