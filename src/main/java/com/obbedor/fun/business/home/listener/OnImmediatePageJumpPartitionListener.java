/*
 * Single-method callback with no arguments and no result.
 */
package com.obbedor.fun.business.home.listener;

public interface OnImmediatePageJumpPartitionListener {
    void jumpPartitionPage();
}
