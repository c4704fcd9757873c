/*
 * Configures Glide at startup as an annotation-processed AppGlideModule. It turns off parsing of
 * modules declared in the manifest and gives the memory cache and the bitmap pool their own 50 MiB
 * limits.
 */
package com.obbedor.fun.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class XhGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // 不解析清单中声明的模块
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        //设置缓存大小
        long cacheSize = 50 * 1024 * 1024;
        // 50 × 1024 × 1024 = 52,428,800 bytes, applied separately to each of the two caches.
        builder.setMemoryCache(new LruResourceCache(cacheSize));
        builder.setBitmapPool(new LruBitmapPool(cacheSize));
    }

}
