package com.obbedor.fun.common.event;

/**
 * @desc   : 切换到主页的Fragment
 */
public class SwitchHomeFragmentEvent {
}
