/*
 * Hides the soft keyboard when a touch lands outside the focused EditText, and separately reports
 * whether a touch falls outside one. Both compare the event's raw screen coordinates with the
 * view's on-screen rectangle and keep no state between calls.
 */
package com.eldatix.yblib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TextUtil {
    /***
     * 点击其他区域隐藏键盘的处理，
     *
     * @param event
     * @param v
     * @param activity
     */
    public static void hideKeyboard(MotionEvent event, View v, Activity activity) {
        // Any exception, such as from a null activity or event, is caught and only printed, so the
        // caller never sees an exception from here.
        try {
            //如果获得焦点的控件是EditText
            if (null != v && v instanceof EditText) {

                // getLocationOnScreen fills this two-element array with the view's left and top in
                // screen pixels, the same coordinate space as getRawX and getRawY.
                int[] l = {0, 0};
                //获取起始左，上的坐标
                v.getLocationOnScreen(l);
                int left = l[0];
                int top = l[1];
                // Bounds are the view's screen position plus its size. For example, left 100 and
                // width 200 give right 300, so a raw x of 350 hides the keyboard and 300 does not.
                int right = left + v.getWidth();
                int bottom = top + v.getHeight();
                //判断点击的区域是否是EditText
                if ((event.getRawX() < left || event.getRawX() > right
                        || event.getRawY() < top || event.getRawY() > bottom)) {
                    //隐藏键盘
                    IBinder token = v.getWindowToken();
                    // The EditText's window token names the window whose input is closed;
                    // HIDE_NOT_ALWAYS leaves the keyboard up if it had been shown with
                    // SHOW_FORCED.
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the view is an EditText and the touch is outside it, and false for a
     * null or non-EditText view. Edges count as outside here: with left 100 and width 200, a raw x
     * of 100 or 300 returns true, whereas hideKeyboard treats those edges as inside. Nothing is
     * caught, so a null event with an EditText throws.
     */
    public static boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            boolean isInEt = ev.getRawX() > left && ev.getRawX() < right
                    && ev.getRawY() > top && ev.getRawY() < bottom;
            return !isInEt;
        }
        return false;
    }
}
