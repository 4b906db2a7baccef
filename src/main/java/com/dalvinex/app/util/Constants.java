package com.dalvinex.app.util;

import android.os.Environment;

public class Constants {
    /** The server address Requester names. */
    public static final String HOST = "http://203.0.113.10:8088";
    /** JVM property holding the address used instead of HOST. */
    public static final String API_HOST_PROPERTY = "api.host";
    /** Prefix of relative picture paths; the setting is read once, when this class loads. */
    public static final String IMAGE_HOST = getApiHost() + "/";
    /** Shared-storage folder of the saved avatar. */
    public static final String SAVE_PHOTO_PATH = Environment.getExternalStorageDirectory().getPath() + "/dalvinex";

    /** The server address in use: the api.host setting, HOST without it. */
    public static String getApiHost() {
        return System.getProperty(API_HOST_PROPERTY, HOST);
    }
}
