/*
 * Message tab that shows either a chat entry or a login prompt, depending on whether a request
 * token is stored. The choice is made in onResume rather than when the view is created, so
 * returning from the login screen refreshes it. Tapping the chat entry opens the customer-chat
 * SDK's screen; tapping login opens LoginSelectActivity.
 */
package com.dalvinex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvinex.app.R;
import com.dalvinex.app.activity.LoginSelectActivity;
import com.dalvinex.app.common.BaseFragment;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.view.CustomTextView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

public class MessageFragment extends BaseFragment {
    /**
     * initEvent uses these fields on every resume, so they must hold views of the inflated layout
     * by the time onResume runs.
     */
    @id(R.id.linear)
    private LinearLayout linear;
    @id(R.id.line)
    private View line;
    @id(R.id.login)
    private CustomTextView login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_message, null);
        loadView(view);
        return view;
    }

    private void initEvent() {
        // Hidden views receive no clicks, so only the view for the current login state can reach
        // onClick.
        if (UserConfig.isLogined()) {
            linear.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            linear.setOnClickListener(this);
        } else {
            linear.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            login.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear:
                // Builds the chat screen intent with the SDK's default options.
                Intent intent = new MQIntentBuilder(getActivity()).build();
                startActivity(intent);
                break;
            case R.id.login:
                startActivity(new Intent(getActivity(), LoginSelectActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        // Rerunning initEvent on each resume picks up a login or logout made on another screen.
        super.onResume();
        initEvent();
    }
}
