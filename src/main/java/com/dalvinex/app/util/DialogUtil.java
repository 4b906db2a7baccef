/*
 * Builds a confirm dialog with two buttons that calls back on 确定. The dialog is returned created
 * but not shown, so the caller must call show().
 */
package com.dalvinex.app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /** A dialog with 取消 and 确定; callBack runs on 确定. Either button closes it. */
    public static Dialog getConfirmDialog(Context context, String title, String message, final CallBack callBack) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback receives the dialog itself, cast from DialogInterface.
                        // callBack is not checked here, so it must be non-null when 确定 is pressed.
                        callBack.onCallBack((Dialog) dialog);
                    }
                })
                .create();
    }

    public interface CallBack {
        void onCallBack(Dialog dialog);
    }
}
