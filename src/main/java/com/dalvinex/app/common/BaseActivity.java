package com.dalvinex.app.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalvinex.app.util.ToastUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Base of every screen: applies the current theme and fills the @id view fields.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /** The view id that loadView puts into the field. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface id {
        int value();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, so the views are made with this theme.
        setTheme(MyApp.getMyTheme().getThemeResId());
        super.onCreate(savedInstanceState);
    }

    /** Sets every @id field (static ones too) of this class and its parents below BaseActivity. */
    protected void loadView() {
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                id a = f.getAnnotation(id.class);
                if (a != null) {
                    try {
                        f.setAccessible(true);
                        f.set(this, findViewById(a.value()));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    protected void showToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void onClick(View v) {
    }
}
