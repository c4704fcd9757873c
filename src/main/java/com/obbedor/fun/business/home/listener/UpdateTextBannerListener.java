/*
 * Callback that supplies the list of games for the home text banner.
 */
package com.obbedor.fun.business.home.listener;

import com.obbedor.fun.bean.AppInfo;

import java.util.List;

public interface UpdateTextBannerListener{
    void setTextBanner(List<AppInfo> updateTextBannerListener);
}
