/*
 * A horizontal, centered row that inflates its own layout, holding a LoadingView and two texts,
 * and passes color and size settings on to those children. The two texts take turns: setOptionText
 * shows the option text and hides the percent text, while showPercent does the reverse.
 * showProgressPercent advances the LoadingView and writes the formatted percentage into the option
 * text without changing which text is visible.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.obbedor.fun.R;

public class DownloadView extends LinearLayout {

    public LoadingView loadingView;
    public TextView optionText;
    public TextView percentText;

    public DownloadView(Context context) {
        // Every constructor chains to the three-argument one, so gravity, orientation and
        // inflation are always applied.
        this(context, null);
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to this view, so the
        // lookups below search inside it.
        View contentView = View.inflate(context, R.layout.yl_view_download_holder, this);
        loadingView = contentView.findViewById(R.id.loading_view);
        optionText = contentView.findViewById(R.id.tv_opt);
        percentText = contentView.findViewById(R.id.tv_percent);
    }

    private void setPercentText(String percentText) {
        this.percentText.setText(percentText);
    }

    public void setDefaultBackgroundAndBoundColor(int backgroundColor, int boundColor) {
        loadingView.setDefaultBackgroundColor(backgroundColor, boundColor);
    }

    public void setDefaultBackgroundAndProgressColor(int defaultBackgroundColor, int progressColor) {
        loadingView.setDefaultBackgroundAndProgressColor(defaultBackgroundColor, progressColor);
    }

    public void setDefaultBackgroundColor(int backgroundColor) {
        loadingView.setDefaultBackgroundColor(backgroundColor);
    }

    public void setOptionText(String message) {
        optionText.setVisibility(VISIBLE);
        percentText.setVisibility(GONE);
        optionText.setText(message);
    }

    public void setOptionTextColor(int color) {
        optionText.setTextColor(color);
    }

    public void setOptionTextSize(int size) {
        optionText.setTextSize(size);
    }

    public void setPercentTextColor(int color) {
        percentText.setTextColor(color);
        // Changing the color also removes any icon set beside the percent text.
        percentText.setCompoundDrawables(null, null, null, null);
    }

    public void setPercentTextSize(int size) {
        percentText.setTextSize(size);
    }

    public void setRoundSize(int size) {
        loadingView.setRoundSize(size);
    }

    public void showPercent(String message) {
        optionText.setVisibility(GONE);
        percentText.setVisibility(VISIBLE);
        setPercentText(message);
    }

    public void showProgressPercent(int percent) {
        loadingView.refreshProgress(percent);
        // Writes to the option text, not the percent text, so the number is visible only after
        // setOptionText or while the option text is already showing.
        optionText.setText(StringUtils.getString(R.string.yl_sdk_download_view_opt_text, percent));
    }
}
