/*
 * Maps a download URL to one file in a single download directory and reports whether that file
 * exists, has the expected size, or can be created or deleted. Every lookup derives the name
 * through getFileName, which also creates the directory if needed. Repeated calls for one URL
 * therefore resolve to the same path.
 */
package com.eldatix.yblib.download.impl;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.eldatix.yblib.utils.FilePathConstant;

import java.io.File;

public final class DownloadFileUtils {
    /**
     * Public but throws, so no instance can exist and only the static members are usable.
     */
    public DownloadFileUtils() {
        throw new RuntimeException("Not allow create instance.");
    }

    public static final String TAG = "DownloadFileUtils";

    /**
     * Computed once, when the class loads.
     */
    public static final String DOWNLOAD_PATH = FilePathConstant.createDownLoadGameDir();

    public static boolean checkFileComplete(String url, long totalSize) {
        String name = getFileName(url);
        File file = new File(DOWNLOAD_PATH, name);
        if (file.exists() && file.isFile()) {
            // Only an exact size match counts. A partial or larger file returns false.
            if (totalSize == file.length()) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkFileExist(String url){
        String name = getFileName(url);
        File file = new File(DOWNLOAD_PATH, name);
        if (file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }

    public static File createDownloadFile(String url) {
        String name = getFileName(url);
        File file = new File(DOWNLOAD_PATH, name);
        if (FileUtils.createOrExistsFile(file)) {
            return file;
        }
        return null;
    }

    /**
     * 删除下载文件
     *
     * @param url 下载地址
     */
    public static void deleteDownloadFile(String url) {
        String name = getFileName(url);
        File file = new File(DOWNLOAD_PATH, name);
        if (file.exists()) {
            FileUtils.delete(file);
        }
    }

    public static String getDownloadFilePath(String url) {
        String name = getFileName(url);
        File file = new File(DOWNLOAD_PATH, name);
        if (file.exists() && file.isFile()) {
            return file.getPath();
        }
        return null;
    }

    public static String getFileName(String url) {
        FileUtils.createOrExistsDir(DOWNLOAD_PATH);
        return urlLastNameToFileName(url);
    }

    /**
     * 通过url截取文件名
     */
    public static String urlLastNameToFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Reads the config through Dispatcher, so the first name lookup also constructs the
        // Dispatcher singleton.
        DownloadConfig downloadConfig = Dispatcher.getInstance().getDownloadConfig();
        boolean flag = downloadConfig == null || downloadConfig.isDownloadApk();
        // Keeps the text after the last '/', or the whole string when there is none. For example,
        // '.../files/game.zip' gives 'game.zip', saved as 'game.zip.apk' when the flag holds,
        // while 'game.apk' stays as it is.
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (flag && !name.endsWith(".apk")) {
            name = name + ".apk";
        }

        return name;
    }
}
