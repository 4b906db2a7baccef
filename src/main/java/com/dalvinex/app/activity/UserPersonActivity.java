/*
 * Collects the owner's name, sex, phone, recommender and three photos, then submits them in two
 * network steps. Tapping a photo view opens MultiImageSelectorActivity with request code 0, 1 or
 * 2. onActivityResult stores the returned path in the matching field and shows a downsampled
 * preview. getSubmit checks the text fields and the three paths in a fixed order, compresses the
 * photos and uploads them. On upload success it passes the returned image references with the form
 * text to Requester.addAuth; a progress dialog stays up until that finishes, and the screen closes
 * when it succeeds.
 */
package com.dalvinex.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.DefaultStringBean;
import com.dalvinex.app.bean.ImgsBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.multi_image_selector.MultiImageSelectorActivity;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.ToastUtil;
import com.dalvinex.app.util.bitmap.ImgUtil;
import com.dalvinex.app.view.CustomButton;
import com.dalvinex.app.view.CustomEditText;
import com.dalvinex.app.view.CustomTextView;
import com.dalvinex.app.view.SsexPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserPersonActivity extends BaseActivity {
    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.submit)
    private CustomButton submit;
    @id(R.id.person_name)
    private CustomEditText personName;
    /**
     * Static, unlike the other view fields, so it can be reached without an instance of this
     * activity; onDestroy sets it back to null so the static field no longer holds a view of a
     * destroyed screen.
     */
    @id(R.id.person_sex)
    public static CustomTextView personSex;
    @id(R.id.sex)
    private RelativeLayout sex;
    @id(R.id.person_phone)
    private CustomEditText personPhone;
    @id(R.id.recommender_name)
    private CustomEditText recommenderName;
    @id(R.id.person_photo)
    private ImageView personPhoto;
    @id(R.id.ship_certificate)
    private ImageView shipCertificate;
    @id(R.id.ship_img)
    private ImageView shipImg;
    /**
     * Paths of the chosen images. An empty string means nothing has been picked yet: getSubmit
     * rejects that, and selectImg passes it as the picker's default selection.
     */
    private String personPhotoPath = "";
    private String shipCertificatePath = "";
    private String shipImgPath = "";
    /**
     * Set just before the upload: 1 when the sex text equals 男, otherwise 2. It is then read
     * inside the upload callback.
     */
    private int gender;
    /**
     * Reused across submit attempts, cleared rather than recreated. It is filled in ID-photo,
     * certificate, ship-image order, which the addAuth call depends on.
     */
    private List<File> fileList;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_person);
        // initEvent dereferences the view fields, so it runs after the layout is set and loadView
        // has run.
        loadView();
        initEvent();
    }

    private void initEvent() {
        // The activity itself is the listener for all six views, and onClick dispatches on the
        // view id.
        back.setOnClickListener(this);
        sex.setOnClickListener(this);
        personPhoto.setOnClickListener(this);
        shipCertificate.setOnClickListener(this);
        shipImg.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * 点击拍照并选择图片
     */
    private void selectImg(String path, int requestCode) {
        // requestCode tells onActivityResult which of the three path fields and previews receives
        // the picked image.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra(
                "max_select_count", 1);
        // 选择模式
        intent.putExtra(
                "select_count_mode",
                0);
        // 默认选择
        intent.putExtra("default_list", path);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every preview decodes with inSampleSize 5, so the decoder builds a reduced bitmap rather
        // than a full-size photo.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 5;
        // A cancelled pick leaves the stored path and its preview as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The picker returns a list under select_result. With max_select_count set to
                    // 1, its first entry is taken as the path.
                    personPhotoPath = data.getStringArrayListExtra(
                            "select_result").get(0);
                    personPhoto.setImageBitmap(BitmapFactory.decodeFile(personPhotoPath, option));
                    break;
                case 1:
                    shipCertificatePath = data.getStringArrayListExtra(
                            "select_result").get(0);
                    shipCertificate.setImageBitmap(BitmapFactory.decodeFile(shipCertificatePath, option));
                    break;
                case 2:
                    shipImgPath = data.getStringArrayListExtra(
                            "select_result").get(0);
                    shipImg.setImageBitmap(BitmapFactory.decodeFile(shipImgPath, option));
                    break;
            }
        }
    }
    private void getSubmit(){
        // Checks run top to bottom and stop at the first gap. For example, an empty name shows the
        // name prompt even if every photo is also missing.
        if(personName.getText().toString().trim().length()==0){
            ToastUtil.showShortToast("请输入船主的姓名");
        }else if(personSex.getText().toString().trim().length()==0){
            ToastUtil.showShortToast("请选择性别");
        }else if(personPhone.getText().toString().trim().length()==0){
            ToastUtil.showShortToast("请填写常用的电话号码");
        }else if(personPhotoPath.isEmpty()){
            ToastUtil.showShortToast("请上传手持身份证照片");
        }else if(shipCertificatePath.isEmpty()){
            ToastUtil.showShortToast("请上传船舶证书");
        }else if(shipImgPath.isEmpty()){
            ToastUtil.showShortToast("请上传手持身份证半身照");
        }else{
            // Disabled so repeated taps cannot start a second upload while this one is in
            // progress.
            submit.setEnabled(false);
            pd = ProgressDialog.show(UserPersonActivity.this, null, "正在上传，请稍候...");
            if(fileList==null) {
                fileList = new ArrayList<>();
            }else{
                fileList.clear();
            }
            // The order matters: addAuth below reads entries 0, 1 and 2 of the upload result as ID
            // photo, ship certificate and ship image.
            fileList.add(ImgUtil.compress(new File(personPhotoPath),70));
            fileList.add(ImgUtil.compress(new File(shipCertificatePath),70));
            fileList.add(ImgUtil.compress(new File(shipImgPath),70));
            if(personSex.getText().toString().equals("男")){
                gender = 1;
            }else{
                gender = 2;
            }
            Requester.getUpload(4,fileList.toArray(new File[fileList.size()]), new HttpCallBack<ImgsBean>() {
                @Override
                public void onSucceed(ImgsBean data) {
                    // The button is enabled again as soon as the upload succeeds, so the auth
                    // callbacks below only dismiss the dialog.
                    submit.setEnabled(true);
                    // 渔民实名认证
                    Requester.addAuth(personName.getText().toString(), gender, personPhone.getText().toString(),
                            recommenderName.getText().toString(), data.getData()[0],data.getData()[1],data.getData()[2],
                            new HttpCallBack<DefaultStringBean>() {
                        @Override
                        public void onSucceed(DefaultStringBean data) {
                            // On success the server's message string is shown and the activity
                            // finishes.
                            pd.dismiss();
                            ToastUtil.showShortToast(data.getData());
                            finish();
                        }

                        @Override
                        protected void onNetError() {
                            super.onNetError();
                            pd.dismiss();
                        }

                        @Override
                        protected void onServerError(DefaultStringBean data) {
                            super.onServerError(data);
                            pd.dismiss();
                        }
                    });
                }

                @Override
                protected void onNetError() {
                    // Upload failures close the dialog and enable submit again. A retry then
                    // clears fileList and compresses the images afresh.
                    super.onNetError();
                    pd.dismiss();
                    submit.setEnabled(true);
                }

                @Override
                protected void onServerError(ImgsBean data) {
                    super.onServerError(data);
                    pd.dismiss();
                    submit.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit:
                getSubmit();

                break;
            case R.id.sex:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the sex picker is shown at the bottom of
                // travels_container.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                SsexPopupWindow ssexPopupWindow = new SsexPopupWindow(UserPersonActivity.this, "person");
                ssexPopupWindow.showAtLocation((View) this.findViewById(R.id.travels_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.person_photo:
                selectImg(personPhotoPath, 0);
                break;
            case R.id.ship_certificate:
                selectImg(shipCertificatePath, 1);
                break;
            case R.id.ship_img:
                selectImg(shipImgPath, 2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        personSex = null;
    }
}
