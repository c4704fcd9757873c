package com.eldatix.yblib.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders in shared storage: downloaded game packages and cached videos. The video folder is a
 * public-directory type, as DownloadManager.Request#setDestinationInExternalPublicDir takes it.
 */
public final class FilePathConstant {

    public static final String APP_DIR = "GameFun";
    public static final String VIDEO_DIR_SUFFIX = APP_DIR + File.separator + "video";
    public static final String GAME_DIR_SUFFIX = APP_DIR + File.separator + "download";
    public static final String DOWN_LOAD_VIDEO_PATH = Environment.getExternalStoragePublicDirectory(VIDEO_DIR_SUFFIX).getPath();

    private FilePathConstant() {
    }

    public static String getVideoDirSuffix() {
        return VIDEO_DIR_SUFFIX;
    }

    /** Creates the video folder if needed and returns its path. */
    public static String createVideoDir() {
        File dir = new File(DOWN_LOAD_VIDEO_PATH);
        dir.mkdirs();
        return dir.getPath();
    }

    /** Creates the game download folder if needed and returns its path. */
    public static String createDownLoadGameDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), GAME_DIR_SUFFIX);
        dir.mkdirs();
        return dir.getPath();
    }
}
