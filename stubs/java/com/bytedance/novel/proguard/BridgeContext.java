/*
 * Stand-in for the novel SDK's bridge: the context of one bridge call, through which the handler
 * answers.
 */
package com.bytedance.novel.proguard;

public interface BridgeContext {
    void respond(BridgeResult result);
}
