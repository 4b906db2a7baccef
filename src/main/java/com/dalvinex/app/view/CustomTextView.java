package com.dalvinex.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalvinex.app.common.MyApp;

/**
 * TextView drawn in the app's current font (MyApp.getMyFont()).
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this);
    }

    /** Sets the current font and keeps the style (bold, italic) the view already has. */
    static void applyFont(TextView view) {
        Typeface old = view.getTypeface();
        view.setTypeface(MyApp.getMyFont().getTypeface(), old == null ? Typeface.NORMAL : old.getStyle());
    }
}
