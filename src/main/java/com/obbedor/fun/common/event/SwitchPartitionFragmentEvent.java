package com.obbedor.fun.common.event;

/**
 * @desc   : 切换到分区的Fragment
 */
public class SwitchPartitionFragmentEvent {
}
