package com.dalvinex.app.common;

import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Base of the fragments: fills the @id view fields from the inflated view.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /** The view id that loadView puts into the field. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface id {
        int value();
    }

    /** Sets every @id field (static ones too) of this class and its parents below BaseFragment. */
    protected void loadView(View view) {
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                id a = f.getAnnotation(id.class);
                if (a != null) {
                    try {
                        f.setAccessible(true);
                        f.set(this, view.findViewById(a.value()));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
