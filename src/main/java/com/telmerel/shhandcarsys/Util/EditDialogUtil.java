/*
 * Builds a one-field input dialog through a single shared instance that holds no state, so each
 * edit call creates a fresh EditText and AlertDialog. The field gets the caller's input type, hint
 * and starting text. It is read only inside the positive-button listener, which is why editText is
 * final and captured there.
 */
package com.telmerel.shhandcarsys.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * A dialog with one field. 确定 hands the text on as typed, empty too; 取消 closes it.
 */
public class EditDialogUtil {

    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    public void edit(Context context, int inputType, String title, String message, String hint,
            String text, final EditMethod editMethod) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editMethod.edit(editText.getText().toString());
                    }
                });
        // A null or empty message is skipped, leaving only the title and the field.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.show();
    }

    public interface EditMethod {
        void edit(String text);
    }
}
