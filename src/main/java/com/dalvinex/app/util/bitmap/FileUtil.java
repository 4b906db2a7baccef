package com.dalvinex.app.util.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalvinex.app.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** Opens the system crop screen: a square picture comes back as the "data" extra, request code 2. */
    public static void cropPhoto(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 2);
    }

    /** Writes the bitmap as a JPEG to Constants.SAVE_PHOTO_PATH + name; a null bitmap is skipped. */
    public static void savePicToMedia(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        File file = new File(Constants.SAVE_PHOTO_PATH + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Lets the media library see the new picture.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
