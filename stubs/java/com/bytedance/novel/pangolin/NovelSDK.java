/*
 * Stand-in for the novel SDK's entry (com.bytedance.novel.pangolin.NovelSDK, a vendor SDK no registry
 * serves): init starts the SDK (its network layer and bridge handler registry, see NovelSdkHolder);
 * getNovelFragment gives the SDK's reader page for the host to show.
 */
package com.bytedance.novel.pangolin;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bytedance.novel.channel.NovelSdkHolder;

public final class NovelSDK {
    public static final NovelSDK INSTANCE = new NovelSDK();

    private NovelSDK() {
    }

    public void init(Context context) {
        try {
            NovelSdkHolder.init((Application) context.getApplicationContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("novel SDK: host classes missing", e);
        }
    }

    public Fragment getNovelFragment() {
        return new NovelReaderFragment();
    }
}
