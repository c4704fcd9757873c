package com.obbedor.fun.common.event;

/**
 * @desc   : 更新用户信息事件
 */
public class UpdateUserInfoEvent {
}
