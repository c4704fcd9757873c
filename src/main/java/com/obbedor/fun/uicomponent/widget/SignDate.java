/*
 * Compound view that inflates a layout holding a year-month label and a date grid. The grid takes
 * no clicks, presses or focus, so it serves only for display. Callers hand it day data through
 * setData, which builds a new adapter each time.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.SignDayBean;
import com.eldatix.yblib.utils.DateUtil;

import com.obbedor.fun.adapter.DateGridAdapter;

import java.util.List;

public class SignDate extends LinearLayout {

    public InnerGridView gvDate;
    public DateGridAdapter adapterDate;
    public TextView tvYear;

    public SignDate(Context context) {
        super(context);
        init();
    }

    public SignDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        View view = View.inflate(getContext(), R.layout.layout_sign_time, this);
        tvYear = view.findViewById(R.id.tv_year);
        gvDate = view.findViewById(R.id.gv_date);
        gvDate.setClickable(false);
        gvDate.setPressed(false);
        gvDate.setEnabled(false);
        // Set once at construction from the current date, not from the data passed to setData.
        tvYear.setText(DateUtil.getCurrentYearAndMonth());
    }

    /**
     * Replaces any previous adapter; the start and end strings go straight to DateGridAdapter.
     */
    public void setData(List<SignDayBean> datelist, String StartSign, String endSign) {
        adapterDate = new DateGridAdapter(getContext(), datelist, StartSign, endSign);
        gvDate.setAdapter(adapterDate);
    }


}
