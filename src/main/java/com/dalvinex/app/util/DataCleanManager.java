/*
 * Sums the sizes of the internal and external cache folders into one rounded string, and empties
 * both folders. Both walks go depth first and treat a null folder as empty.
 */
package com.dalvinex.app.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when shared storage is unavailable, and folderSize
        // counts a null folder as 0 bytes.
        return formatSize(folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long folderSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? folderSize(f) : f.length();
            }
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // A subfolder is emptied first because File.delete fails on a non-empty directory.
                // On a plain file, listFiles returns null, so the call does nothing.
                clear(f);
                f.delete();
            }
        }
    }

    /** For example 0K, 12.5KB, 1.5MB. */
    private static String formatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB"};
        int i = 0;
        // Example: 1,572,864 bytes is 1536 KB, and one division gives 1.5, so the result is
        // "1.5MB". GB is the top unit, so larger sizes stay in GB.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
