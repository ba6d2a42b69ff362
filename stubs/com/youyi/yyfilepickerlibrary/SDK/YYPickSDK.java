// Stand-in for the YY file-picker SDK: dialogs listing the matching files, or the folders, of
// external storage; a tap is the result, cancel gives nothing.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {
    private final Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    public void choseFile(String ext, int count, boolean b, OnPickListener listener) {
        List<String> paths = new ArrayList<>();
        find(Environment.getExternalStorageDirectory(), "." + ext, 4, paths);
        Collections.sort(paths);
        String[] items = paths.toArray(new String[0]);
        new AlertDialog.Builder(mContext)
                .setTitle("选择文件")
                .setItems(items, (d, which) -> listener.result(true, "", Collections.singletonList(items[which])))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void find(File dir, String suffix, int depth, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (depth > 0) find(f, suffix, depth - 1, out);
            } else if (f.getName().endsWith(suffix)) {
                out.add(f.getAbsolutePath());
            }
        }
    }

    public void choseFolder(OnFolderListener listener) {
        File root = Environment.getExternalStorageDirectory();
        List<File> folders = new ArrayList<>();
        folders.add(root);
        File[] subs = root.listFiles(File::isDirectory);
        if (subs != null) {
            Arrays.sort(subs);
            folders.addAll(Arrays.asList(subs));
        }
        String[] items = new String[folders.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = folders.get(i).getAbsolutePath();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择文件夹")
                .setItems(items, (d, which) -> {
                    File f = folders.get(which);
                    listener.result(true, f.getName(), f.getAbsolutePath());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface OnPickListener {
        void result(boolean ok, String message, List<String> paths);
    }

    public interface OnFolderListener {
        void result(boolean ok, String folderName, String folderPath);
    }
}
