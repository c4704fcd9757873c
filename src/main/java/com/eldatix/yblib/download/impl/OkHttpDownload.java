/*
 * Holds one lazily created OkHttpClient that every DownloadTask uses. The client has 15-second
 * connect, read and write timeouts and retries on connection failure. Its pool keeps up to 16 idle
 * connections for 60 seconds. getInstance uses double-checked locking on a volatile field, so
 * concurrent first calls through it create a single instance.
 */
package com.eldatix.yblib.download.impl;

import androidx.annotation.RestrictTo;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

/**
 * @desc 使用okHttp实现的断点下载功能
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OkHttpDownload {
    public volatile static OkHttpDownload okHttpDownload;
    public OkHttpClient okHttpClient;
    /**
     * In milliseconds, 15000, matching the TimeUnit.MILLISECONDS used by the builder.
     */
    public static final int TIMEOUT = 15 * 1000;

    public OkHttpDownload(){
        initOkHttpClient();
    }

    public static OkHttpDownload getInstance(){
        if(okHttpDownload == null){
            synchronized (OkHttpDownload.class){
                if(okHttpDownload == null){
                    okHttpDownload = new OkHttpDownload();
                }
            }
        }
        return okHttpDownload;
    }

    private void initOkHttpClient(){
        okHttpClient  =  new  OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool( 16,  60 , TimeUnit.SECONDS))
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
