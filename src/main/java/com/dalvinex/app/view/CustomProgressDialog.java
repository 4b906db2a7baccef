/*
 * Builds a loading dialog without a title from the dialog_loading layout, with the message filled
 * in. The dialog is returned unshown, and touching outside it does not close it.
 */
package com.dalvinex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvinex.app.R;

/**
 * Loading dialog: a spinner and a message.
 */
public class CustomProgressDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = View.inflate(context, R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.loading_msg)).setText(msg);
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, because window features cannot be requested once
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
