/*
 * Full-width dialog anchored to the bottom of the screen that shows a SignDate calendar. The
 * constructor stores the days, year and month and sets up the window. onCreate then sets the
 * layout and passes the data to the calendar.
 */
package com.obbedor.fun.uicomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.SignDayBean;

import java.util.List;

public class SignRiliDialog extends Dialog {

    public SignDate signDate;

    public TextView sign_rili_tv;
    public DtatListener listener;

    public Context context;
    public List<SignDayBean> days;

    /**
     * 设置签到时间显示区间
     */
    public final String year;
    public final String month;
    public String continuity; //连续签到

    public SignRiliDialog(Context context, List<SignDayBean> days, String year, String month, String continuity) {
        super(context, R.style.MyDialogFull);
        this.context = context;
        this.days = days;
        this.year = year;
        this.month = month;
        this.continuity = continuity;

        // Removing decor padding and using MATCH_PARENT width lets the content reach both screen
        // edges; the gravity pins it to the bottom.
        Window dialogWindow = this.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_sign_rili_app);
        signDate = this.findViewById(R.id.signdate);
        sign_rili_tv = this.findViewById(R.id.sign_rili_tv);
        inData();
        inEven();
    }


    private void inData() {
        // year and month fill SignDate's start and end parameters.
        signDate.setData(days, year, month);
    }


    private void inEven() {

    }

    /**
     * Stores the callback; none of the methods shown calls it.
     */
    public void setDtatListener(final DtatListener listener) {
        this.listener = listener;
    }

    public interface DtatListener {
        void getData(int position, String date);
    }
}
