/*
 * Builds a popup window that shows one HomeMessageBean: its content as a title and its
 * comma-separated options in a two-column grid. The caller creates the window, calls setData to
 * fill the views and configure the window, and receives close or option clicks through the
 * callBack interface set with setOnClick.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbedor.fun.R;
import com.obbedor.fun.adapter.HomeMessageAdapter;
import com.obbedor.fun.bean.HomeMessageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomPopWindow extends PopupWindow {

    public Context context;
    public final View view;
    public HomeMessageBean messageBean;

    public CustomPopWindow(Activity activity) {
        super(activity);
        this.context = activity;
        // The content view is inflated once here and reused by every call to setData.
        view = View.inflate(activity, R.layout.item_home_message_view, null);
    }

    private void initPopWindow() {
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
    private void initView() {
        ImageView imvClose = view.findViewById(R.id.imv_close);
        TextView tvMessageTitle = view.findViewById(R.id.tv_message_title);
        RecyclerView rvOption = view.findViewById(R.id.rv_option);
        tvMessageTitle.setText(messageBean.getMessageContent());
        List<String> list = new ArrayList<>();
        // For example, an option string "A,B,C" becomes the list [A, B, C], shown in two columns:
        // A and B on the first row, C on the next.
        String[] split = messageBean.getMessageOption().split(",");
        if (split.length > 0) {
            list.addAll(Arrays.asList(split));
        }
        HomeMessageAdapter homeMessageAdapter = new HomeMessageAdapter();
        GridLayoutManager manager = new GridLayoutManager(context, 2);

        // Adds the divider only once, so calling setData again does not stack decorations.
        if (rvOption.getItemDecorationCount() == 0) {
            rvOption.addItemDecoration(new MyDividerItem(20,20));
        }
        rvOption.setLayoutManager(manager);
        homeMessageAdapter.setOptions(list);
        rvOption.setAdapter(homeMessageAdapter);
        imvClose.setOnClickListener(v -> {
            if (callBack!=null){
                callBack.cancelClick();
            }
        });
        homeMessageAdapter.setOnOptionClickListener((position, item) -> {
            if (callBack!=null){
                callBack.chooseClick(item);
            }
        });
    }

    /**
     * Both initView and initPopWindow read or use state set here, so messageBean must be non-null
     * before they run.
     */
    public void setData(HomeMessageBean messageBean) {
        this.messageBean = messageBean;
        initView();
        initPopWindow();
    }


    /**
     * Either click is ignored while this is null.
     */
    public callBack callBack;

    public void setOnClick(callBack callBack) {
        this.callBack = callBack;
    }

    public interface callBack {
        void cancelClick();

        void chooseClick(String option);
    }
}
