package com.obbedor.fun.common.event;

/**
 * @desc   : 平滑地将帖子列表滚动回顶部事件
 */
public class CommunitySmoothScrollEvent {
}
