/*
 * Edits the user's nickname. initEvent fills the field from UserConfig and shows a character
 * counter out of 20 that updates on every edit. save validates the trimmed text, sends it with
 * Requester.updateUser, then stores the returned profile and closes.
 */
package com.dalvinex.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.MyBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.view.ClearEditText;
import com.dalvinex.app.view.CustomButton;
import com.dalvinex.app.view.CustomTextView;

public class UserNameActivity extends BaseActivity {

    @id(R.id.back_arrow)
    private ImageView back;
    @id(R.id.save)
    private CustomButton save;
    @id(R.id.user_nickname_et)
    private ClearEditText nicknameET;
    @id(R.id.countText)
    private CustomTextView countText;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);
        loadView();
        initEvent();
    }

    private void initEvent() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        nicknameET.setText(UserConfig.getUserInfo().getNickname());
        // The counter counts the raw text, spaces included. So "  ab  " shows 6/20, while save
        // sends "ab" with length 2.
        countText.setText(nicknameET.getText().toString().length() + "/20");
        nicknameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so typing, pasting and clearing all refresh the count.
                countText.setText(nicknameET.getText().toString().length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void save() {
        // Both checks use the trimmed text, and the trimmed text is what gets sent.
        if (nicknameET.getText().toString().trim().isEmpty()) {
            nicknameET.setError("请输入昵称");
        } else if (nicknameET.getText().toString().trim().length() > 20) {
            nicknameET.setError("昵称请保持在20个字内");
        } else {
            Requester.updateUser(nicknameET.getText().toString().trim(), null, null, null, null, new HttpCallBack<MyBean>() {
                @Override
                public void onSucceed(MyBean data) {
                    // finish only schedules the close, so updateUserInfo on the next line still
                    // runs. No error handler is overridden here, so a failed update leaves the
                    // screen open.
                    finish();
                    UserConfig.updateUserInfo(data);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.save:
                save();
                break;


        }

    }


}
