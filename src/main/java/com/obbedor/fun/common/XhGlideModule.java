package com.obbedor.fun.common;

import android.content.Context;

import androidx.annotation.NonNull;

import g.d.a.d_2;
import g.d.a.k.k.x.k_2;
import g.d.a.k.k.y.g_2;
import g.d.a.m.a;

public class XhGlideModule extends a {

    @Override
    public boolean isManifestParsingEnabled() {
        // 不解析清单中声明的模块
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull d_2 builder) {
        //设置缓存大小
        long cacheSize = 50 * 1024 * 1024;
        builder.c(new g_2(cacheSize));
        // The same size is passed to both builder calls.
        builder.b(new k_2(cacheSize));
    }

}
