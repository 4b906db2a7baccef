/*
 * Shows the signed-in user's avatar and nickname and lets the user change them. Every onResume
 * fetches the profile with Requester.getUsers, stores it through UserConfig and fills both views,
 * so changes made on screens opened from here appear on return. The avatar row opens
 * SelectPopupWindow, and its results come back to onActivityResult. There, codes 0 and 1 lead to
 * FileUtil.cropPhoto, while code 2 carries a bitmap that is saved, compressed and passed to
 * upload. upload sends the file, then calls Requester.updateUser with the returned image value and
 * refreshes the stored profile and avatar.
 */
package com.dalvinex.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.ImgsBean;
import com.dalvinex.app.bean.MyBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.Constants;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.StringUtils;
import com.dalvinex.app.util.bitmap.FileUtil;
import com.dalvinex.app.util.bitmap.ImgUtil;
import com.dalvinex.app.view.CustomProgressDialog;
import com.dalvinex.app.view.CustomTextView;
import com.dalvinex.app.view.RoundImageView;
import com.dalvinex.app.view.SelectPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class UserDataActivity extends BaseActivity {

    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.user_photo)
    private RelativeLayout userPhoto;
    @id(R.id.user_nickname)
    private RelativeLayout userNickname;
    @id(R.id.photo)
    private RoundImageView photo;
    @id(R.id.nickname)
    private CustomTextView nickname;
    /**
     * Holds the bitmap from the last request-code 2 result; it is null when that result's data
     * extra holds none.
     */
    private Bitmap head;
    /**
     * Loading dialog for the current upload; it is dismissed when the profile update succeeds or
     * when either request fails.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        loadView();
        initEvent();
    }

    private void initEvent() {
        back.setOnClickListener(this);
        userPhoto.setOnClickListener(this);
        userNickname.setOnClickListener(this);

    }


    private void initData() {
        Requester.getUsers(new HttpCallBack<MyBean>() {
            @Override
            public void onSucceed(MyBean data) {
                super.onSucceed(data);
                UserConfig.updateUserInfo(data);
                ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(data.getAvatar()), photo);
                nickname.setText(data.getNickname());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.user_photo:
                // The file name given to the popup is the same name onActivityResult later reads
                // back for codes 1 and 2.
                SelectPopupWindow photoWindow = new SelectPopupWindow(UserDataActivity.this, "/avatarImage.jpg");
                photoWindow.showAtLocation((View) UserDataActivity.this.findViewById(R.id.travels_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.user_nickname:
                startActivity(new Intent(this, UserNameActivity.class));
                break;


        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel is ignored for every request code.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 0:
                // Code 0 crops the Uri returned in the result data.
                if (resultCode == RESULT_OK) {
                    FileUtil.cropPhoto(this, data.getData());
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // Code 1 reads the fixed avatarImage.jpg under external storage instead of the
                    // result data. The broadcast asks the media scanner to index that file before
                    // it is cropped.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/avatarImage.jpg");
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(temp)));
                    FileUtil.cropPhoto(this, Uri.fromFile(temp));
                }
                break;
            case 2:
                // Unlike codes 0 and 1, this case has no RESULT_OK check, so any non-cancelled
                // result that carries data is handled.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    head = extras.getParcelable("data");
                    // The bitmap goes to savePicToMedia before the null check. Only a non-null
                    // bitmap leads to compressing the file under Constants.SAVE_PHOTO_PATH and
                    // uploading it.
                    FileUtil.savePicToMedia(head, "/avatarImage.jpg");
                    if (head != null) {
                        File[] files = {ImgUtil.compress(new File(Constants.SAVE_PHOTO_PATH + "/avatarImage.jpg"), 70)};
                        upload(files);
                    }
                }
                break;

        }
    }


    private void upload(File[] files) {

        dialog = CustomProgressDialog.createLoadingDialog(UserDataActivity.this, "正在上传，请稍候...");
        dialog.show();
        // The upload runs first, and only on its success is updateUser called, with index 0 of the
        // returned data as its sole non-null value.
        Requester.getUpload(1, files, new HttpCallBack<ImgsBean>() {
            @Override
            public void onSucceed(ImgsBean data) {
                Requester.updateUser(null, data.getData()[0], null, null, null, new HttpCallBack<MyBean>() {
                    @Override
                    public void onSucceed(MyBean data) {
                        // dialog stays open across both requests and is closed only here or in one
                        // of the error callbacks.
                        dialog.dismiss();
                        UserConfig.updateUserInfo(data);
                        ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(data.getAvatar()), photo);
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                        dialog.dismiss();
                    }

                    @Override
                    protected void onServerError(MyBean data) {
                        super.onServerError(data);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                dialog.dismiss();
            }

            @Override
            protected void onServerError(ImgsBean data) {
                super.onServerError(data);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, picks up the nickname saved in
        // UserNameActivity when the user comes back.
        initData();
    }

}
