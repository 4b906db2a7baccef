/*
 * Screen with no logic of its own except closing when the back image is tapped; the activity is
 * its own click listener through BaseActivity.
 */
package com.dalvinex.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvinex.app.R;
import com.dalvinex.app.common.BaseActivity;

/**
 * How to reach the platform's trade adviser.
 */
public class LinkingActivity extends BaseActivity {

    @id(R.id.back_iv)
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linking);
        // Must come after setContentView, because loadView fills back with findViewById and finds
        // nothing before the layout is set.
        loadView();
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }
}
