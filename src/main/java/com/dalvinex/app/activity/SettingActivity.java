/*
 * Settings screen that shows the cache size, clears the cache, opens the user's data or a login
 * choice, and logs out. Every click goes through onClick. onResume shows the exit button only
 * while a user is logged in, so the button appears again after the user returns from logging in.
 */
package com.dalvinex.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.BaseBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.DataCleanManager;
import com.dalvinex.app.util.DialogUtil;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.ToastUtil;
import com.dalvinex.app.view.CustomTextView;

public class SettingActivity extends BaseActivity {
    @id(R.id.back_iv)
    private ImageView back;
    @id(R.id.clean_data)
    private RelativeLayout cleanData;
    @id(R.id.data)
    private CustomTextView data;
    @id(R.id.user_data)
    private RelativeLayout userData;
    @id(R.id.about)
    private RelativeLayout about;
    @id(R.id.exit_btn)
    private Button exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        loadView();
        initEvent();
    }

    /**
     * Any exception from reading the size goes to the caller, which only prints it, and the label
     * then keeps its old text.
     */
    private void showCacheSize() throws Exception {
        data.setText(DataCleanManager.getTotalCacheSize(this));
    }

    private void initEvent() {
        try {
            showCacheSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        back.setOnClickListener(this);
        cleanData.setOnClickListener(this);
        userData.setOnClickListener(this);
        about.setOnClickListener(this);
        exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clean_data:
                // The size is read again right after clearing, so the label shows what remains;
                // the short toast is shown even if that read fails.
                DataCleanManager.clearAllCache(this);
                try {
                    showCacheSize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showShortToast("已清除所有的缓存数据");
                break;
            case R.id.user_data:
                // Logged-in users open their data screen; anyone else is sent to
                // LoginSelectActivity.
                if(UserConfig.isLogined()){
                    startActivity(new Intent(this, UserDataActivity.class));
                }else{
                    startActivity(new Intent(this, LoginSelectActivity.class));
                }

                break;
            case R.id.exit_btn:
                // Logout is only requested after the user confirms the dialog.
                DialogUtil.getConfirmDialog(this, "温馨提示", "是否确认退出?", new DialogUtil.CallBack() {
                    @Override
                    public void onCallBack(Dialog dialog) {
                        Requester.getLogout(new HttpCallBack<BaseBean>() {
                            @Override
                            public void onSucceed(BaseBean data) {
                                // The token and the user info are cleared only after the server
                                // accepts the logout; on failure the local session stays as it
                                // was.
                                UserConfig.setRequestToken("");
                                UserConfig.updateUserInfo(null);
                                exit.setVisibility(View.GONE);
                            }
                        });
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the screen returns to the foreground, so the exit button follows
        // login changes made on other screens.
        if(UserConfig.isLogined()){
            exit.setVisibility(View.VISIBLE);
        }else{
            exit.setVisibility(View.GONE);
        }
    }
}
