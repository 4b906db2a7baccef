package com.dalvinex.app.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalvinex.app.common.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {
    /** Longest side kept for uploads. */
    private static final int MAX_SIDE = 1280;

    /**
     * A JPEG copy of the picture at that quality, scaled down when larger than MAX_SIDE, in the
     * app's cache; the original stays. A file that is not a picture is returned as it is.
     */
    public static File compress(File file, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        try {
            File out = File.createTempFile("upload", ".jpg", MyApp.getContext().getCacheDir());
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            bitmap.recycle();
        }
    }
}
