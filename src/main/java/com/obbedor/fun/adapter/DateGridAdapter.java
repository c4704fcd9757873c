package com.obbedor.fun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedor.fun.R;
import com.obbedor.fun.bean.SignDayBean;
import com.eldatix.yblib.utils.DateUtil;

import java.util.List;

/**
 * The sign-in calendar grid (SignDate): one cell per day. Days of the previous month (type true)
 * are greyed, signed days are filled, and today is framed when the calendar shows the current
 * year and month.
 */
public class DateGridAdapter extends BaseAdapter {

    public Context context;
    public List<SignDayBean> days;
    public String year;
    public String month;

    public DateGridAdapter(Context context, List<SignDayBean> days, String year, String month) {
        this.context = context;
        this.days = days;
        this.year = year;
        this.month = month;
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public SignDayBean getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_date, parent, false);
        }
        TextView day = convertView.findViewById(R.id.tv_sign_date_day);
        SignDayBean bean = getItem(position);
        day.setText(String.valueOf(bean.getRilishu()));
        boolean today = !bean.isType() && DateUtil.getYear().equals(year) && DateUtil.getMonth().equals(month)
                && bean.getRilishu() == Integer.parseInt(DateUtil.getCurrentDay());
        if (bean.isType()) {
            day.setBackgroundResource(0);
            day.setTextColor(Color.parseColor("#C4C4C4"));
        } else if (bean.isIssign()) {
            day.setBackgroundResource(R.drawable.bg_sign_date_signed);
            day.setTextColor(Color.WHITE);
        } else {
            day.setBackgroundResource(today ? R.drawable.bg_sign_date_today : 0);
            day.setTextColor(Color.parseColor("#333333"));
        }
        day.setSelected(today);
        return convertView;
    }
}
