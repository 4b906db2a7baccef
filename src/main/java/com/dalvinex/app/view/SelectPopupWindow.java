/*
 * Shows a full-screen popup for choosing a photo from the camera or the gallery. initChoice also
 * fills the shared popup_choice layout for SsexPopupWindow. Any tap dismisses the popup first,
 * then starts the chosen activity. The host activity must tell the two results apart by request
 * code.
 */
package com.dalvinex.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvinex.app.R;

import java.io.File;

/**
 * Bottom popup for a photo: 拍照 (camera, saved to shared storage + fileName, request code 1),
 * 从相册选择 (gallery, request code 0) and 取消. The activity's onActivityResult gets the result.
 */
public class SelectPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private String fileName;

    public SelectPopupWindow(Activity activity, String fileName) {
        // The last argument makes the popup focusable, so it takes touches and the back key away
        // from the activity beneath it.
        super(View.inflate(activity, R.layout.popup_choice, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        this.fileName = fileName;
        initChoice(this, this, "拍照", "从相册选择");
    }

    /** Fills popup_choice's two choices; 取消 and the dim area close the popup. */
    static void initChoice(PopupWindow window, View.OnClickListener listener, String one, String two) {
        View view = window.getContentView();
        TextView first = (TextView) view.findViewById(R.id.choice_one);
        TextView second = (TextView) view.findViewById(R.id.choice_two);
        first.setText(one);
        second.setText(two);
        first.setOnClickListener(listener);
        second.setOnClickListener(listener);
        view.findViewById(R.id.choice_cancel).setOnClickListener(listener);
        // Putting the listener on the full-screen root is what lets a tap on the dim area close
        // the popup, since onClick dismisses for any view.
        view.setOnClickListener(listener);
        // setOutsideTouchable only takes effect once a background is set. The colour 0 keeps that
        // background fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.choice_one) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory() + fileName)));
            activity.startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.choice_two) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 0);
        }
    }
}
