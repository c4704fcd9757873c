package com.obbedor.fun.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbedor.fun.common.FlowWarn;

/**
 * Connectivity change (CONNECTIVITY_ACTION, registered by GameApplication): FlowWarn keeps the
 * network type it read last, so a change makes it read the type again before the next download.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FlowWarn.resetHasReadMobileNet();
    }
}
