/*
 * Collects a company authentication form: a legal representative's name, sex and phone, an
 * optional recommender name, and three photos picked through MultiImageSelectorActivity. Clicks go
 * through onClick, and each photo tile starts the picker with its own request code (0 business, 1
 * person, 2 factory). onActivityResult then stores the chosen path for that code and shows a
 * subsampled preview. On submit, getSubmit validates the fields in order, compresses the three
 * files and uploads them with Requester.getUpload. It then sends the three returned image values
 * with the text fields through Requester.addCompanyauth. The progress dialog pd and the submit
 * button's enabled state span both network calls.
 */
package com.dalvinex.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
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

public class UserCompanyActivity extends BaseActivity {

    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.submit)
    private CustomButton submit;
    @id(R.id.recommender_name)
    private CustomEditText recommenderName;
    @id(R.id.person_name)
    private CustomEditText personName;
    @id(R.id.person_phone)
    private CustomEditText personPhone;
    @id(R.id.person_sex)
    public static CustomTextView personSex;
    @id(R.id.sex)
    private RelativeLayout sex;
    @id(R.id.business_photo)
    private ImageView businessPhoto;
    @id(R.id.person_photo)
    private ImageView personPhoto;
    @id(R.id.factory_photo)
    private ImageView factoryPhoto;

    /**
     * An empty string means no photo has been chosen yet, and getSubmit tests isEmpty on each one.
     * onActivityResult replaces a path only on RESULT_OK, so a cancelled pick keeps the previous
     * choice.
     */
    private String businessPhotoPath = "", personPhotoPath = "", factoryPhotoPath = "";
    /**
     * Reused across submits: it is created on the first submit and cleared on later ones, so after
     * getSubmit fills it, it holds exactly the three compressed files of the latest attempt.
     */
    private List<File> fileList;

    private ProgressDialog pd;
    /**
     * Set to 1 when the sex text equals "男" and 2 otherwise; getSubmit sets it just before the
     * upload, and the upload's success callback reads it.
     */
    private int gender;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_company);
        // loadView runs before initEvent, which registers this activity as the click listener on
        // the annotated view fields.
        loadView();
        initEvent();
    }


    private void initEvent() {
        back.setOnClickListener(this);
        sex.setOnClickListener(this);
        businessPhoto.setOnClickListener(this);
        personPhoto.setOnClickListener(this);
        factoryPhoto.setOnClickListener(this);
        submit.setOnClickListener(this);

    }

    /**
     * 打开图片选择器
     */
    private void selectImg(String path, int requestCode) {
        Intent intent = new Intent(UserCompanyActivity.this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        //最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        //选择模式
        intent.putExtra("select_count_mode", 0);
        // The current path, empty if none has been picked, goes in as default_list. The caller's
        // request code is what onActivityResult switches on to know which tile and path to fill.
        intent.putExtra("default_list", path);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Asks the decoder to subsample by 5 per side, and BitmapFactory may round that down to a
        // power of two. With 4, a 4000x3000 photo previews at about 1000x750, which keeps the
        // thumbnails small in memory.
        option.inSampleSize = 5;
        //选择图片回调
        if (resultCode == RESULT_OK) {
            // Request codes other than 0, 1 and 2 fall through the switch, so the paths and
            // previews stay unchanged.
            switch (requestCode) {
                case 0:
                    // Only the first entry of select_result is used, matching max_select_count 1.
                    // The path is kept for submit, and the decoded preview is shown in the tile.
                    businessPhotoPath = data.getStringArrayListExtra("select_result").get(0);
                    businessPhoto.setImageBitmap(BitmapFactory.decodeFile(businessPhotoPath, option));
                    break;
                case 1:
                    personPhotoPath = data.getStringArrayListExtra("select_result").get(0);
                    personPhoto.setImageBitmap(BitmapFactory.decodeFile(personPhotoPath, option));
                    break;
                case 2:
                    factoryPhotoPath = data.getStringArrayListExtra("select_result").get(0);
                    factoryPhoto.setImageBitmap(BitmapFactory.decodeFile(factoryPhotoPath, option));
                    break;
            }
        }
    }


    private void getSubmit() {
        // Checks run in a fixed order and stop at the first failure, showing a single toast. The
        // recommender name is never checked, so it may be sent empty.
        if (personName.getText().toString().trim().length() == 0) {
            ToastUtil.showShortToast("请输入法人代表名");
        } else if (personSex.getText().toString().trim().length() == 0) {
            ToastUtil.showShortToast("请选择性别");
        } else if (personPhone.getText().toString().trim().length() == 0) {
            ToastUtil.showShortToast("请填写常用的电话号码");
        } else if (businessPhotoPath.isEmpty()) {
            ToastUtil.showShortToast("请上传营业执照照片");
        } else if (personPhotoPath.isEmpty()) {
            ToastUtil.showShortToast("请上传法人手持身份证照片");
        } else if (factoryPhotoPath.isEmpty()) {
            ToastUtil.showShortToast("请上传工厂照片");
        } else {
            // Disabled before anything starts, so further taps do nothing while this attempt is in
            // progress.
            submit.setEnabled(false);
            pd = ProgressDialog.show(this, null, "正在上传，请稍候...");
            if (fileList == null) {
                fileList = new ArrayList<>();
            } else {
                fileList.clear();
            }
            // The order of these three adds fixes the order of the getData() indexes used below: 0
            // business, 1 person, 2 factory.
            fileList.add(ImgUtil.compress(new File(businessPhotoPath), 70));
            fileList.add(ImgUtil.compress(new File(personPhotoPath), 70));
            fileList.add(ImgUtil.compress(new File(factoryPhotoPath), 70));
            if (personSex.getText().toString().equals("男")) {
                gender = 1;
            } else {
                gender = 2;
            }

            // fileList is turned into an array sized to its three entries for the upload call.
            Requester.getUpload(4, fileList.toArray(new File[fileList.size()]), new HttpCallBack<ImgsBean>() {

                @Override
                public void onSucceed(ImgsBean data) {
                    // Re-enabled as soon as the upload succeeds, while pd stays visible until the
                    // second request ends.
                    submit.setEnabled(true);
                    // The text fields are sent untrimmed, even though validation trimmed them;
                    // gender comes from the field set before the upload started.
                    Requester.addCompanyauth(personName.getText().toString(), gender, personPhone.getText().toString(), recommenderName.getText().toString(), data.getData()[0],
                            data.getData()[1], data.getData()[2], new HttpCallBack<DefaultStringBean>() {

                                @Override
                                public void onSucceed(DefaultStringBean data) {
                                    pd.dismiss();
                                    ToastUtil.showShortToast(data.getData());
                                    // On success the server's message string is shown and the
                                    // activity closes. On either error of this second request, pd
                                    // is dismissed but the activity stays open.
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
                    super.onNetError();
                    // Upload failures dismiss pd and re-enable submit, so the user can retry with
                    // the same stored paths.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit:
                getSubmit();
                break;
            case R.id.sex:
                //隐藏虚拟软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                SsexPopupWindow ssexPopupWindow = new SsexPopupWindow(UserCompanyActivity.this, "company");
                ssexPopupWindow.showAtLocation((View) UserCompanyActivity.this.findViewById(R.id.travels_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.business_photo:
                selectImg(businessPhotoPath, 0);
                break;
            case R.id.person_photo:
                selectImg(personPhotoPath, 1);
                break;
            case R.id.factory_photo:
                selectImg(factoryPhotoPath, 2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops it from pointing at this destroyed activity's view.
        personSex = null;
    }
}
