/*
 * A network-usage warning dialog that passes an AppInfo back through CallBack. Continue stores -1
 * under "network_data" and calls setGoOn, cancel calls setCancel, and settings opens the system
 * wireless settings without a callback. The layout is set in onCreate before the buttons are
 * wired, and setCallBack must be called before continue or cancel is pressed, since the callback
 * is used without a null check.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.eldatix.yblib.utils.store.StoreImpl;

public class NetDialog extends Dialog {

    public Context context;
    public CallBack callBack;
    public AppInfo appContent;

    public NetDialog(@NonNull Context context, AppInfo appInfo) {
        super(context, R.style.NetDialogStyle);
        this.context = context;
        this.appContent = appInfo;
    }

    private void initView() {
        TextView confirm = findViewById(R.id.home_tv_dialog_confirm);
        TextView cancel = findViewById(R.id.home_tv_dialog_cancel);
        TextView settings = findViewById(R.id.home_tv_dialog_settings);

        confirm.setOnClickListener(v -> {
            // -1 is the value NetworkDialog maps to its first option, so that dialog opens with
            // that option selected.
            StoreImpl.getInstance().putInt("network_data", -1);
            callBack.setGoOn(appContent);
            dismiss();
        });

        cancel.setOnClickListener(v -> {
            callBack.setCancel(appContent);
            dismiss();
        });

        settings.setOnClickListener(v -> {
            // Started from the context given to the constructor; the dialog closes without telling
            // the callback.
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            dismiss();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net_warn);
        initView();
    }

    public interface CallBack {
        void setGoOn(AppInfo appContent);
        void setCancel(AppInfo appContent);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
