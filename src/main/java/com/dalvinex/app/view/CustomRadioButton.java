/*
 * The font is applied once, in the constructor, so a later font change does not reach buttons
 * already created.
 */
package com.dalvinex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton drawn in the app's current font.
 */
public class CustomRadioButton extends RadioButton {

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.applyFont(this);
    }
}
