/*
 * Hosts the four main tabs and swaps their fragments in one container, making each fragment on
 * first use and then only hiding or showing it. It also takes the chained results of the avatar
 * flow: a picked image or a camera photo is sent to cropping, and the cropped bitmap is saved,
 * compressed and uploaded, then set as the user's avatar. A second back press within two seconds
 * closes the app.
 */
package com.dalvinex.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.ImgsBean;
import com.dalvinex.app.bean.MyBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.fragment.HomeFragment;
import com.dalvinex.app.fragment.MessageFragment;
import com.dalvinex.app.fragment.MineFragment;
import com.dalvinex.app.fragment.PushFragment;
import com.dalvinex.app.util.Constants;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.StringUtils;
import com.dalvinex.app.util.bitmap.FileUtil;
import com.dalvinex.app.util.bitmap.ImgUtil;
import com.dalvinex.app.view.CustomProgressDialog;
import com.dalvinex.app.view.CustomRadioButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class MainActivity extends BaseActivity {

	@id(R.id.home_rb)
	private CustomRadioButton homeRb;
	@id(R.id.push_rb)
	private CustomRadioButton pushRb;
	@id(R.id.message_rb)
	private CustomRadioButton messageRb;
	@id(R.id.mine_rb)
	private CustomRadioButton mineRb;
	/**
	 * Stay null until their tab is first opened; after that the same instance is hidden and shown
	 * again rather than rebuilt.
	 */
	private Fragment homeFragment;
	private Fragment pushFragment;
	private Fragment messageFragment;
	private Fragment mineFragment;
	/**
	 * Starts at 0, so the first back press is always far past the 2000 ms window and only shows
	 * the hint.
	 */
	private long lastBackPressed;
	private Bitmap head;//头像Bitmap
	public static final String TAB = "Tab";
	/**
	 * Shared by the upload callbacks below; every success or error path that ends the flow
	 * dismisses it.
	 */
	private Dialog dialog;
	
	/**
	 * Use this to open a given tab; the index must be 0 to 3, as it goes straight to setSelect.
	 */
	public static Intent getIntent(int tab, Context context) {
		Intent it = new Intent(context, MainActivity.class);
		it.putExtra(TAB, tab);
		return it;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		loadView();
		initClick();
		// With no extra the home tab, index 0, opens.
		int tab = getIntent().getIntExtra(TAB, 0);
		setSelect(tab);
	}
	
	/**
	 * The empty body skips the superclass call, so nothing goes into outState; after recreation
	 * onCreate builds the tabs again from the intent extra.
	 */
	@Override
    public void onSaveInstanceState(Bundle outState) {
    }
	
	private void initClick() {
		homeRb.setOnClickListener(this);
		pushRb.setOnClickListener(this);
		messageRb.setOnClickListener(this);
        mineRb.setOnClickListener(this);
	}
	
	/**
	 * i must be 0 to 3 and matches both the order of the radio buttons and the switch cases; any
	 * other value makes tabs[i] throw.
	 */
	private void setSelect(int i) {
		RadioButton[] tabs = { homeRb, pushRb, messageRb, mineRb };
		tabs[i].setChecked(true);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Hiding every existing fragment first leaves only the chosen one visible in main_fl.
		hideFragment(transaction);
		switch (i) {
		case 0:
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				transaction.add(R.id.main_fl, homeFragment);
				// A newly added fragment is already visible, so show is needed only on later
				// visits.
				break;
			}
			transaction.show(homeFragment);
			break;
		case 1:
			if (pushFragment == null) {
				pushFragment = new PushFragment();
				transaction.add(R.id.main_fl, pushFragment);
				break;
			}
			transaction.show(pushFragment);
			break;
		case 2:
			if (messageFragment == null) {
				messageFragment = new MessageFragment();
				transaction.add(R.id.main_fl, messageFragment);
				break;
			}
			transaction.show(messageFragment);
			break;
		case 3:
			if (mineFragment == null) {
				mineFragment = new MineFragment();
				transaction.add(R.id.main_fl, mineFragment);
				break;
			}
			transaction.show(mineFragment);
			break;
		}
		// Hide, add and show are applied together in this one commit.
		transaction.commit();
	}

	private void hideFragment(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (messageFragment != null) {
			transaction.hide(messageFragment);
		}
		if (pushFragment != null) {
			transaction.hide(pushFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_rb:
			setSelect(0);
			break;
		case R.id.push_rb:
			setSelect(1);
			break;
		case R.id.message_rb:
			setSelect(2);
			break;
		case R.id.mine_rb:
			setSelect(3);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result from any step ends here, before any request code is checked.
		if (resultCode == Activity.RESULT_CANCELED)
			return;
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				// Code 0 gives its image as the result's Uri, which is passed straight on to
				// cropping.
				FileUtil.cropPhoto(MainActivity.this, data.getData());// 裁剪图片
			}

		}
		// 拍照
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// For code 1 the photo is read from this fixed file on external storage, not from
				// the result intent.
				File temp = new File(
						Environment.getExternalStorageDirectory()
								+ "/avatarImage.jpg");
				// 通知媒体库扫描该文件
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(temp)));
				FileUtil.cropPhoto(MainActivity.this, Uri.fromFile(temp));// 裁剪图片
			}

		}
		// 照片裁剪
		if (requestCode == 2) {
			// The crop result carries the bitmap in the "data" extra; it is kept in head.
			if (data != null) {
				Bundle extras = data.getExtras();
				head = extras.getParcelable("data");
				FileUtil.savePicToMedia(head, "/avatarImage.jpg");
				if (head != null) {
					// Uploads the compressed file from the save directory rather than the bitmap
					// in memory.
					File[] files = {ImgUtil.compress(new File(Constants.SAVE_PHOTO_PATH + "/avatarImage.jpg"), 70)};
					dialog = CustomProgressDialog.createLoadingDialog(this, "正在上传，请稍候...");
					dialog.show();
					// Two requests run in sequence: the upload returns image references, and the
					// first one is then saved as the user's avatar.
					Requester.getUpload(1, files, new HttpCallBack<ImgsBean>() {
						
						@Override
						public void onSucceed(ImgsBean data) {
							// 更换头像
							Requester.updateUser(null,
									data.getData()[0], null, null, null, new HttpCallBack<MyBean>() {

										@Override
										public void onSucceed(MyBean data) {
											// The loading dialog stays up across both requests and
											// is closed only here or in an error callback.
											dialog.dismiss();
											UserConfig.updateUserInfo(data);
											// 设置显示用户头像(处理图片缓存)
											ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(data.getAvatar()), MineFragment.userAvatar);
										}

										@Override
										protected void onNetError() {
											super.onNetError();
											dialog.dismiss();
										}

										@Override
										protected void onServerError(MyBean t) {
											super.onServerError(t);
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
                        protected void onServerError(ImgsBean t) {
                            super.onServerError(t);
                            dialog.dismiss();
                        }
					});
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms stores that time; a second at 11500 is 1500 ms later and
		// finishes, while one at 12500 is 2500 ms later and just resets the window and shows the
		// hint again.
		if (System.currentTimeMillis() - lastBackPressed < 2000) {
			finish();
		} else {
			lastBackPressed = System.currentTimeMillis();
			showToast("再次点击退出应用");
		}
	}
}
