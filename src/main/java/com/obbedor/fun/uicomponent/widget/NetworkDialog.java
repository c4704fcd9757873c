/*
 * A dialog of seven options, each setting a state string, a data limit in MB and a label. onCreate
 * binds the views and one shared click listener, then initData preselects the option that matches
 * the stored "network_data". Confirm passes the label to the listener and stores the state under
 * "NETWORK" and the limit under "network_data", then falls through to dismiss; cancel only
 * dismisses.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbedor.fun.R;
import com.eldatix.yblib.utils.store.StoreImpl;

public class NetworkDialog extends Dialog implements View.OnClickListener {
    /**
     * The three fields below hold the current selection and are set together by onClick for an
     * option view.
     */
    public String network_state;
    public String networkText;
    public int network_data;
    public ImageView network_iv1, network_iv2, network_iv3, network_iv4, network_iv5, network_iv6, network_iv7;
    public NetworkListener listener;
    public TextView network_dialog_quxiao, network_dialog_queding;
    public Context context;

    public NetworkDialog(Context context, NetworkListener listener) {
        super(context, R.style.NetDialogStyle);
        this.context = context;
        this.listener = listener;
        // The window is centred here in the constructor, before the dialog is shown.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must run after onCreate has found the option views, since onClick reads their ids and
     * selects them.
     */
    private void initData() {
        //根据存储的网络数据大小来判断网络状态
        int limitMb = StoreImpl.getInstance().getInt("network_data", -1);
        // With nothing stored the default -1 selects the first option; any value that is not
        // listed, including 0, selects the last.
        if (limitMb == -1) {
            onClick(network_iv1);
        } else if (limitMb == 100) {
            onClick(network_iv2);
        } else if (limitMb == 80) {
            onClick(network_iv3);
        } else if (limitMb == 60) {
            onClick(network_iv4);
        } else if (limitMb == 40) {
            onClick(network_iv5);
        } else if (limitMb == 20) {
            onClick(network_iv6);
        } else {
            onClick(network_iv7);
        }
    }

    /**
     * The option selected most recently.
     */
    public ImageView view;

    /**
     * Clears all seven options before selecting one, so only one ever shows as selected.
     */
    private void setchecked(ImageView iv) {
        view = iv;
        network_iv1.setSelected(false);
        network_iv2.setSelected(false);
        network_iv3.setSelected(false);
        network_iv4.setSelected(false);
        network_iv5.setSelected(false);
        network_iv6.setSelected(false);
        network_iv7.setSelected(false);
        view.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Called both by taps and directly by initData with an option view, which selects it as a
        // tap would.
        switch (v.getId()) {
            case R.id.iv1:
                setchecked(network_iv1);
                network_state = "1";
                network_data = -1;
                networkText = "不提醒";
                break;
            case R.id.iv2:
                setchecked(network_iv2);
                network_state = "2";
                network_data = 100;
                networkText = "100M";
                break;
            case R.id.iv3:
                setchecked(network_iv3);
                network_state = "3";
                network_data = 80;
                networkText = "80M";
                break;
            case R.id.iv4:
                setchecked(network_iv4);
                network_state = "4";
                network_data = 60;
                networkText = "60M";
                break;
            case R.id.iv5:
                setchecked(network_iv5);
                network_state = "5";
                network_data = 40;
                networkText = "40M";
                break;
            case R.id.iv6:
                setchecked(network_iv6);
                network_state = "6";
                network_data = 20;
                networkText = "20M";
                break;
            case R.id.iv7:
                setchecked(network_iv7);
                network_state = "7";
                network_data = 0;
                networkText = "每次都提醒";
                break;
            // If no option was tapped first, confirm keeps the option that initData selected from
            // the stored value.
            case R.id.network_dialog_queding:
                if (listener != null) {
                    listener.data(networkText);
                }
                StoreImpl.getInstance().putString("NETWORK", network_state);
                // Example: choosing 60M stores "4" and 60, so the next open finds 60 and
                // preselects the fourth option; the last option stores 0, which the else branch of
                // initData maps back to it.
                StoreImpl.getInstance().putInt("network_data", network_data);
                // 保存后继续关闭对话框
            case R.id.network_dialog_quxiao:
                // Cancel closes without saving, and the next open selects from the stored value
                // again.
                dismiss();
                break;
        }
    }

    public interface NetworkListener {
        void data(String time);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_network);
        network_iv1 = findViewById(R.id.iv1);
        network_iv2 = findViewById(R.id.iv2);
        network_iv3 = findViewById(R.id.iv3);
        network_iv4 = findViewById(R.id.iv4);
        network_iv5 = findViewById(R.id.iv5);
        network_iv6 = findViewById(R.id.iv6);
        network_iv7 = findViewById(R.id.iv7);
        network_dialog_quxiao = findViewById(R.id.network_dialog_quxiao);
        network_dialog_queding = findViewById(R.id.network_dialog_queding);

        network_iv1.setOnClickListener(this);
        network_iv2.setOnClickListener(this);
        network_iv3.setOnClickListener(this);
        network_iv4.setOnClickListener(this);
        network_iv5.setOnClickListener(this);
        network_iv6.setOnClickListener(this);
        network_iv7.setOnClickListener(this);
        network_dialog_quxiao.setOnClickListener(this);
        network_dialog_queding.setOnClickListener(this);

        initData();
    }

}
