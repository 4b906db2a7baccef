/*
 * Shows one of three status panels, chosen by the "tag" extra. In the failed state it offers a
 * retry that opens either the personal form or the company form, depending on the "type" extra.
 * The again button gets a listener only for tag "4", so its case in onClick can run only then.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvinex.app.R;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.view.CustomButton;

public class RzStatusActivity extends BaseActivity {
	@id(R.id.back_iv)
	private ImageView back;
	@id(R.id.fail)
	private LinearLayout fail;
	@id(R.id.succeed)
	private LinearLayout succeed;
	@id(R.id.wait)
	private LinearLayout wait;
	@id(R.id.again)
	private CustomButton again;
	private String tag;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rz_status);
		// Either extra may be null when absent. The comparisons below put the literal first, so a
		// null value simply matches nothing.
		tag = getIntent().getStringExtra("tag");
		type = getIntent().getStringExtra("type");
		loadView();
		initEvent();
	}

	private void initEvent() {
		back.setOnClickListener(this);
		// Only tags "1", "2" and "4" change visibility. Any other value, or a missing extra,
		// leaves the layout's defaults.
		if ("1".equals(tag)) {
			fail.setVisibility(View.GONE);
			wait.setVisibility(View.VISIBLE);
			succeed.setVisibility(View.GONE);
		} else if ("2".equals(tag)) {
			fail.setVisibility(View.GONE);
			wait.setVisibility(View.GONE);
			succeed.setVisibility(View.VISIBLE);
		} else if ("4".equals(tag)) {
			fail.setVisibility(View.VISIBLE);
			wait.setVisibility(View.GONE);
			succeed.setVisibility(View.GONE);
			again.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.again:
			// Any type other than "person", including null, leads to the company form. In both
			// branches this screen finishes, so pressing back from the form does not return to the
			// failure panel.
			if ("person".equals(type)) {
				startActivity(new Intent(this, UserPersonActivity.class));
				finish();
			} else {
				startActivity(new Intent(this, UserCompanyActivity.class));
				finish();
			}
			break;

		}
	}
}
