/*
 * Callback that delivers new partition data for the home negative screen.
 */
package com.obbedor.fun.business.home.listener;

import com.obbedor.fun.bean.PartitionBean;

/**
 * 首页负一屏数据更新监听
 */
public interface UpdateNegativeScreenListener {
    void onUpdateNegativeScreen(PartitionBean partitionBean);
}
