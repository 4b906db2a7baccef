/*
 * Publishes a seafood supply listing made of a name, sea area, description and at least one
 * picture. The picked image paths live in mSelectPath and are shown in a grid by
 * PushSupplyAdapter, with the marker string "addPic" kept as the last element so the last cell
 * opens the picker. submit validates the text, compresses each picked image and uploads the files
 * with Requester.getUpload. Only after that upload succeeds does it call Requester.addGoods with
 * the returned addresses. A loading dialog is shown while the upload runs.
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
import com.dalvinex.app.adapter.PushSupplyAdapter;
import com.dalvinex.app.bean.DefaultStringBean;
import com.dalvinex.app.bean.ImgsBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.common.UserConfig;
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

public class PushSupplyActivity extends BaseActivity {
	@id(R.id.back_iv)
	private ImageView back;
	@id(R.id.gridView)
	private GridView gridView;
	@id(R.id.name_et)
	private CustomEditText nameEditText;
	@id(R.id.address_et)
	private CustomEditText addressEditText;
	@id(R.id.details_et)
	private CustomEditText detailsEditText;
	@id(R.id.push_button)
	private CustomButton pushButton;
	private PushSupplyAdapter pushSupplyAdapter;
	/**
	 * Starts at -1, and this code only ever sets it back to -1; selectImg and delete both read it.
	 */
	private int index = -1;
	/**
	 * Request code that onActivityResult matches to recognise the picker's answer.
	 */
	private static final int REQUEST_IMAGE = 2;
	private String categoryId;
	private Dialog dialog;
	private ArrayList<String> mSelectPath;
	private ArrayList<File> fileList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_supply);
		categoryId = getIntent().getStringExtra("categoryId");
		loadView();
		initEvent();
		addPicture();
	}

	private void initEvent() {
		back.setOnClickListener(this);
		pushButton.setOnClickListener(this);
	}

	private void addPicture() {
		mSelectPath = new ArrayList<String>();
		// The last entry is always the "add picture" placeholder
		mSelectPath.add("addPic");
		pushSupplyAdapter = new PushSupplyAdapter(this, mSelectPath);
		gridView.setAdapter(pushSupplyAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With the marker last, size - 2 is the position of the last real picture. For
				// example, two pictures plus the marker give size 3: position 2 opens the picker,
				// while 0 or 1 asks to remove that picture.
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
						// Removing by position shifts later pictures left. The marker stays last
						// because only positions before it reach this dialog.
						mSelectPath.remove(position);
						pushSupplyAdapter.onDateChange(mSelectPath);
					}
				}).show();
	}

	private void selectImg() {
		if (index != -1) {
			pushSupplyAdapter.setDeletePosition(-1);
		}
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", 9);
		intent.putExtra("select_count_mode", 1);
		// The marker is dropped before the list is handed over as the preselection, so the picker
		// sees only real paths. onActivityResult re-adds the marker in both the OK and the
		// cancelled case.
		mSelectPath.remove(mSelectPath.size() - 1);
		if (mSelectPath != null && mSelectPath.size() > 0) {
			intent.putExtra("default_list", mSelectPath);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				// The picker's result replaces the whole list, since the previous selection was
				// passed in as default_list.
				mSelectPath = data
						.getStringArrayListExtra("select_result");
				mSelectPath.add("addPic");
				pushSupplyAdapter.onDateChange(mSelectPath);
			} else {
				// On cancel the earlier list is kept and the marker is appended again, restoring
				// the last-cell rule.
				mSelectPath.add("addPic");
			}
		}
	}

	public void delete(View v) {
		if (index != mSelectPath.size() - 1) {
			pushSupplyAdapter.setDeletePosition(-1);
			mSelectPath.remove(index);
			index = -1;
		}
		pushSupplyAdapter.onDateChange(mSelectPath);
	}

	private void submit() {
		// Rebuilt on each submit, so files from an earlier attempt are not uploaded again.
		fileList = new ArrayList<File>();
		if (nameEditText.getText().toString().trim().length() == 0) {
			ToastUtil.showShortToast("请输入您要售卖的海鲜产品名");
		} else if (addressEditText.getText().toString().trim().length() == 0) {
			ToastUtil.showShortToast("请输入您的海域");
		} else if (detailsEditText.getText().toString().trim().length() == 0) {
			ToastUtil.showShortToast("详细描述您的产品（数量-规格）");
		} else {
			// The marker is skipped, and each real path is compressed with ImgUtil.compress before
			// upload.
			for (String url : mSelectPath) {
				if (!url.equals("addPic")) {
					fileList.add(ImgUtil.compress(new File(url), 70));
				}
			}
			// An empty list means only the marker was present, so the user is asked to add
			// pictures and nothing is sent.
			if (fileList.size() > 0) {
				final File[] imgs = fileList.toArray(new File[fileList.size()]);
				dialog = CustomProgressDialog
						.createLoadingDialog(this, "正在上传，请稍候...");
				dialog.show();
				// Two steps run in order: the images are uploaded first, and the listing is
				// created only inside the upload's success callback. Each error override closes
				// the dialog and then defers to the base handling.
				Requester.getUpload(2, imgs, new HttpCallBack<ImgsBean>() {
					@Override
					protected void onNetError() {
						dialog.dismiss();
						super.onNetError();
					}

					@Override
					protected void onServerError(ImgsBean data) {
						dialog.cancel();
						super.onServerError(data);
					}

					@Override
					public void onSucceed(ImgsBean data) {
						dialog.dismiss();
						// The returned addresses are passed as the listing's images. The text
						// fields are read at this moment, so any edits made during the upload are
						// included.
						final String[] adds = data.getData();
						Requester.addGoods(nameEditText.getText().toString(),
								categoryId, detailsEditText.getText().toString(), addressEditText.getText().toString(), adds, 
								new HttpCallBack<DefaultStringBean>() {
									@Override
									protected void onNetError() {
										dialog.dismiss();
										super.onNetError();
									}

									@Override
									protected void onServerError(
											DefaultStringBean data) {
										dialog.cancel();
										super.onServerError(data);
									}

									@Override
									public void onSucceed(DefaultStringBean data) {
										dialog.dismiss();
										ToastUtil.showLongToast(data.getData());
										finish();
									}
								});
					}
				});
			} else {
				ToastUtil.showShortToast("请上传相关图片");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.push_button:
			if (UserConfig.isLogined()) {
				submit();
			} else {
				startActivity(new Intent(this, LoginSelectActivity.class));
			}
			break;

		}
	}
}
