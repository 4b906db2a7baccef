/*
 * Reuses popup_choice with the choices 男 and 女 and writes the tapped label straight into a static
 * text field of one of two activities. That activity must have set its field before this popup is
 * used.
 */
package com.dalvinex.app.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvinex.app.R;
import com.dalvinex.app.activity.UserCompanyActivity;
import com.dalvinex.app.activity.UserPersonActivity;

/**
 * Bottom popup 男 / 女 / 取消. The choice goes into UserPersonActivity.personSex for type "person",
 * else into UserCompanyActivity.personSex.
 */
public class SsexPopupWindow extends PopupWindow implements View.OnClickListener {

    private String type;

    public SsexPopupWindow(Activity activity, String type) {
        super(View.inflate(activity, R.layout.popup_choice, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.type = type;
        SelectPopupWindow.initChoice(this, this, "男", "女");
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.choice_one || v.getId() == R.id.choice_two) {
            // The text shown on the tapped choice is the value written, so the field gets exactly
            // 男 or 女.
            CharSequence sex = ((TextView) v).getText();
            if ("person".equals(type)) {
                UserPersonActivity.personSex.setText(sex);
            } else {
                UserCompanyActivity.personSex.setText(sex);
            }
        }
    }
}
