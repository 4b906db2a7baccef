/*
 * Edits an existing supply listing that arrives as the extra "supplyBean". It pre-fills the name,
 * area and description, and fills an image grid from the bean's pictures. mSelectPath backs the
 * grid and ends with the "addPic" sentinel for the add tile. oldImgs tracks which original picture
 * URLs are still kept. On submit, the entries after the kept originals are compressed and
 * uploaded. The returned paths are appended after oldImgs and sent with updateGoods, and a
 * successful response sets UserSupplyFragment.flag and closes the screen.
 */
package com.dalvinex.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalvinex.app.R;
import com.dalvinex.app.adapter.ChangeSupplyAdapter;
import com.dalvinex.app.bean.DefaultStringBean;
import com.dalvinex.app.bean.ImgsBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.fragment.UserSupplyFragment;
import com.dalvinex.app.multi_image_selector.MultiImageSelectorActivity;
import com.dalvinex.app.util.DialogUtil;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.ToastUtil;
import com.dalvinex.app.util.bitmap.ImgUtil;
import com.dalvinex.app.view.CustomButton;
import com.dalvinex.app.view.CustomEditText;
import com.dalvinex.app.view.CustomProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeSupplyActivity extends BaseActivity {
    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.name_et)
    private CustomEditText nameEditText;
    @id(R.id.address_et)
    private CustomEditText addressEditText;
    @id(R.id.details_et)
    private CustomEditText detailsEditText;
    @id(R.id.gridView)
    private GridView gridView;
    @id(R.id.push_button)
    private CustomButton pushButton;

    /**
     * Matches the selector's result in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2; //返回码

    /**
     * Ends with the "addPic" sentinel, except while the image selector is open: selectImg removes
     * it and onActivityResult puts it back.
     */
    private ArrayList<String> mSelectPath;
    private ChangeSupplyAdapter changeSupplyAdapter;
    /**
     * -1 means no image is marked for deletion.
     */
    private int index = -1; //当前点击图片的坐标
    private Dialog dialog;
    private SupplyBean supplyBean;
    /**
     * Kept as the prefix of mSelectPath, and removals in dialog rely on that to keep both lists
     * aligned.
     */
    private ArrayList<String> oldImgs;  //原照片
    private ArrayList<File> fileList;
    /**
     * Built inside the upload callback as the kept originals followed by the newly uploaded paths.
     */
    private List<String> imgPaths; //所有照片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_supply);

        supplyBean = (SupplyBean) getIntent().getSerializableExtra("supplyBean");

        loadView();
        initEvent();
        addPicture();
    }

    private void initEvent() {
        back.setOnClickListener(this);
        pushButton.setOnClickListener(this);

        //初始化信息
        nameEditText.setText(supplyBean.getTitle());
        addressEditText.setText(supplyBean.getArea());
        detailsEditText.setText(supplyBean.getDesc());
    }

    private void addPicture() {
        mSelectPath = new ArrayList<String>();
        oldImgs = new ArrayList<String>();
        // Each original picture goes into both lists. For example, three pictures give mSelectPath
        // a size of 4 with the sentinel and oldImgs a size of 3.
        for (int i = 0; i < supplyBean.getPic().size(); i ++) {
            mSelectPath.add(supplyBean.getPic().get(i));
            oldImgs.add(supplyBean.getPic().get(i));
        }
        mSelectPath.add("addPic");
        changeSupplyAdapter = new ChangeSupplyAdapter(this, mSelectPath, oldImgs);
        gridView.setAdapter(changeSupplyAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, the sentinel, is greater than size - 2. With size 4,
                // positions 0 to 2 open the removal dialog and position 3 opens the selector.
                if (position > mSelectPath.size() - 2) {
                    selectImg();
                } else {
                    dialog(position);
                }
            }
        });

    }

    protected void dialog(final int position) {
        DialogUtil.getConfirmDialog(this, "温馨提示", "确认移除已添加图片吗？",
                new DialogUtil.CallBack() {
                    @Override
                    public void onCallBack(Dialog dialog) {
                        dialog.dismiss();
                        // A position below oldImgs.size() is an original image, so it is removed
                        // from oldImgs at the same index. With 3 originals, removing position 1
                        // leaves oldImgs with 2.
                        mSelectPath.remove(position);
                        if (position < oldImgs.size()) {
                            oldImgs.remove(position);
                        }
                        changeSupplyAdapter.onDateChange(mSelectPath);
                    }
                }).show();
    }

    private void selectImg() {
        // Clears any deletion mark in the adapter before leaving for the selector.
        if (index != -1) {
            changeSupplyAdapter.setDeletePosition(-1);
        }
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        //是否显示照相机
        intent.putExtra("show_camera", true);
        //选择的最大数目
        intent.putExtra("max_select_count", 9);
        //选择模式
        intent.putExtra("select_count_mode", 1);

        // The sentinel is dropped so that only real paths are offered as the default selection.
        // onActivityResult re-adds it whether the selection succeeds or is cancelled.
        mSelectPath.remove(mSelectPath.size() - 1);
        if (mSelectPath != null && mSelectPath.size() > 0) {
            //提供初次选中的图片
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The returned list replaces mSelectPath entirely. On cancel, the previous list
                // regains its sentinel, and the adapter is not notified because its contents are
                // unchanged.
                mSelectPath = data.getStringArrayListExtra("select_result");
                mSelectPath.add("addPic");
                changeSupplyAdapter.onDateChange(mSelectPath);
            } else {
                mSelectPath.add("addPic");
            }
        }
    }

    public void delete(View v) {
        // Nothing is removed when index points at the sentinel, but the adapter is refreshed in
        // either case.
        if (index != mSelectPath.size() - 1) {
            changeSupplyAdapter.setDeletePosition(-1);
            mSelectPath.remove(index);
            index = -1;
        }
        changeSupplyAdapter.onDateChange(mSelectPath);
    }

    private void submit() {
        // Rebuilt on each submit, so files from a failed attempt are not sent twice.
        fileList = new ArrayList<File>();
        if (nameEditText.getText().toString().trim().length() == 0) {
            ToastUtil.showShortToast("请输入您需要售卖的海鲜产品名");
        } else if (addressEditText.getText().toString().trim().length() == 0) {
            ToastUtil.showShortToast("请输入您的地理位置");
        } else if (detailsEditText.getText().toString().trim().length() == 0) {
            ToastUtil.showShortToast("请详细地描述您的货物数量、价格等");
        } else {
            //压缩上传文件
            for (int i = oldImgs.size(); i < mSelectPath.size() - 1; i++) {
                fileList.add(ImgUtil.compress(new File(mSelectPath.get(i)), 70));
            }


            // At least one image is required, either a kept original or a new file. With only
            // originals left, the upload is still sent with an empty array.
            if (fileList.size() > 0 || oldImgs.size() > 0) {
                //显示dialog
                dialog = CustomProgressDialog.createLoadingDialog(this, "正在上传，请稍候...");
                dialog.show();

                //开始上传
                Requester.getUpload(2, fileList.toArray(new File[fileList.size()]),
                        new HttpCallBack<ImgsBean>() {
                            @Override
                            public void onSucceed(ImgsBean data) {
                                dialog.dismiss();
                                imgPaths = new ArrayList<String>();
                                // Final order: the kept originals first, then the paths the server
                                // returned for the new files.
                                imgPaths.addAll(oldImgs);
                                System.out.println(data.getData().toString());
                                Collections.addAll(imgPaths, data.getData());
                                System.out.println(imgPaths.toString());

                                // The listing's original id and category id are reused, so the
                                // category cannot be changed here.
                                Requester.updateGoods(supplyBean.getId(),
                                   nameEditText.getText().toString(), supplyBean.getCategory_id(),
                                        detailsEditText.getText().toString(), addressEditText.getText().toString(),
                                                 imgPaths, new HttpCallBack<DefaultStringBean>() {
                                            @Override
                                            public void onSucceed(DefaultStringBean data) {
                                                dialog.dismiss();
                                                // The static flag is set only on success, just
                                                // before the screen closes.
                                                UserSupplyFragment.flag = true;
                                                ToastUtil.showLongToast(data.getData());
                                                finish();
                                            }

                                            @Override
                                            protected void onNetError() {
                                                dialog.dismiss();
                                                super.onNetError();
                                            }

                                            @Override
                                            protected void onServerError(DefaultStringBean data) {
                                                dialog.cancel();
                                                super.onServerError(data);
                                            }
                                        });
                            }

                            @Override
                            protected void onNetError() {
                                // On failure the progress dialog is closed and the screen stays
                                // open, so submit can be tried again.
                                dialog.dismiss();
                                super.onNetError();
                            }

                            @Override
                            protected void onServerError(ImgsBean data) {
                                dialog.cancel();
                                super.onServerError(data);
                            }
                        });
            } else {
                ToastUtil.showShortToast("请上传相关图片");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.push_button:
                submit();
                break;
        }
    }
}
