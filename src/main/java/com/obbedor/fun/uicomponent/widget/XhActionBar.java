/*
 * Builds a configurable top bar from one inflated layout and exposes its child views as public
 * fields. Callers choose a layout with setStyle, which only stores a bit set in maskFlag, and then
 * call build, which shows each child only when every bit of that child's mask is set in maskFlag.
 * The setters for text, icons, colours and listeners return the bar, so they can be chained before
 * build. Text typed in the input box goes through one TextWatcher to the delete button and to the
 * OnEditTextListener, while a tap on the scrolling banner reports the banner's current text to
 * OnSearchTextBannerListener.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obbedor.fun.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class XhActionBar extends ConstraintLayout {
    public ConstraintLayout rootLayout;
    public ImageView leftIcon;
    public LinearLayout leftIconLayout;
    public ConstraintLayout editLayout;
    public ImageView deleteEditContent;
    public TextSwitcherView textSwitcherView;
    public EditText editText;
    public ImageView rightIcon;
    public TextView centerTitle;
    public ImageView messagePromptIcon;
    public TextView rightText;
    public ConstraintLayout textBannerLayout;
    public View actionBarDividerLine;
    public ImageView rightSecondIcon;

    /**
     * Each mask is the set of bits that build requires in maskFlag before it shows the matching
     * view, and the same values pick the target view in addClickListener; masks share bits, so one
     * style value can switch on several views.
     */
    public static final int TEXT_BANNER_MASK = 1 << 5;// 跑马灯
    public static final int LEFT_ICON_MASK = 1 << 1; // 左图标
    public static final int CENTER_TEXT_MASK = 1 << 2; // 中间文字
    public static final int RIGHT_ICON_MASK = 1 << 6; // 右图标
    /**
     * Equals 97 (bits 6, 5 and 0), so the second right icon needs both the right-icon bit and the
     * banner bit, plus bit 0.
     */
    public static final int RIGHT_SECOND_ICON_MASK = 1 << 6 | 1 << 5 | 1; // 右第二个图标
    /**
     * Equals 22, so right text shows only when bits 4, 2 and 1 are all set, as in BACK_TEXT_TEXT
     * (22) or BACK_SEARCH_TEXT (287).
     */
    public static final int RIGHT_TEXT_MASK = 1 << 4 | 1 << 2 | 1 << 1; // 右文字
    /**
     * Equals 280; build never reads it, and addClickListener has no case for it.
     */
    public static final int EDIT_DELETE_MASK = 1 << 8 | 1 << 3 | 1 << 4; // 带删除按钮的输入框
    /**
     * Equals 263; build uses it for editLayout, so a style needs bits 8, 2, 1 and 0 all set, as
     * BACK_SEARCH_TEXT (287) has.
     */
    public static final int INPUT_EDIT_MASK = 1 << 8 | 1 << 2 | 1 << 1 | 1; // 只显示输入框

    /**
     * Bit set written by setStyle and read only by build, so changing it has no visible effect
     * until build runs again.
     */
    public int maskFlag;
    public OnEditTextListener onEditTextListener;
    public OnSearchTextBannerListener onSearchTextBannerListener;

    public XhActionBar(@NonNull Context context) {
        this(context, null);
    }

    public XhActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XhActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        // Moves the content below the status bar: the top padding is the system status-bar height
        // minus 12 pixels, and getStatusBarHeight yields 0 when the dimen cannot be found.
        setPadding(0, getStatusBarHeight(context) - 12, 0, 0);
    }

    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimen by name in the "android" package; an id
        // of 0 means the dimen was not found.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflates into this view itself, so the lookups below search the bar's own children;
        // every field used later is assigned here, and the listeners below rely on these fields.
        View view = inflate(context, R.layout.view_xh_actionbar, this);
        rootLayout = view.findViewById(R.id.xh_action_bar);
        leftIcon = view.findViewById(R.id.xh_left_icon);
        leftIconLayout = view.findViewById(R.id.xh_left_icon_layout);
        textSwitcherView = view.findViewById(R.id.xh_text_switcher);
        editText = view.findViewById(R.id.xh_edit_content);
        deleteEditContent = view.findViewById(R.id.xh_delete_edit_content);
        centerTitle = view.findViewById(R.id.xh_center_title);
        rightIcon = view.findViewById(R.id.xh_right_icon);
        messagePromptIcon = view.findViewById(R.id.xh_message_prompt_icon);
        rightText = view.findViewById(R.id.xh_right_text);
        textBannerLayout = view.findViewById(R.id.xh_text_switcher_layout);
        editLayout = view.findViewById(R.id.xh_search_frame);
        actionBarDividerLine = view.findViewById(R.id.xh_divider_line);
        rightSecondIcon = view.findViewById(R.id.xh_right_one_icon);
        // Caps both typed and programmatically set text at 20 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // A tap anywhere on the banner area passes the text the switcher is currently showing to
        // the banner listener, if one is set.
        textBannerLayout.setOnClickListener(v -> {
            if (onSearchTextBannerListener != null && textSwitcherView != null) {
                onSearchTextBannerListener.onSearchText(textSwitcherView.getShowContent());
            }
        });
        // Clearing the text triggers afterTextChanged below, which hides this button and reports
        // "" to the edit listener.
        deleteEditContent.setOnClickListener(view1 -> editText.setText(""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box itself rather than s; empty content hides the delete button, and
                // any other content shows it.
                String content = editText == null ? null : editText.getText().toString();
                if (deleteEditContent != null) {
                    deleteEditContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
                }
                // Fires on every change, including programmatic ones such as setEditTextContent.
                if (onEditTextListener != null) {
                    onEditTextListener.onEditContentChange(content);
                }
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is reported; other IME actions are ignored.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (onEditTextListener != null) {
                    onEditTextListener.onClickKeyboardSearch();
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            return false;
        });
    }

    /**
     * Matches type by exact value, not by bits: only LEFT_ICON_MASK, CENTER_TEXT_MASK,
     * RIGHT_TEXT_MASK, RIGHT_ICON_MASK, RIGHT_SECOND_ICON_MASK and INPUT_EDIT_MASK select a view,
     * and any other value, such as TEXT_BANNER_MASK or a style constant, attaches nothing. The
     * left case targets leftIconLayout, the icon's container, rather than the icon itself.
     */
    public XhActionBar addClickListener(int type, OnClickListener listener) {
        View view = null;
        switch (type) {
            case LEFT_ICON_MASK:
                view = leftIconLayout;
                break;
            case CENTER_TEXT_MASK:
                view = centerTitle;
                break;
            case RIGHT_TEXT_MASK:
                view = rightText;
                break;
            case RIGHT_ICON_MASK:
                view = rightIcon;
                break;
            case RIGHT_SECOND_ICON_MASK:
                view = rightSecondIcon;
                break;
            case INPUT_EDIT_MASK:
                view = editText;
                break;
            default:
                break;
        }
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public XhActionBar addOnEditTextChangeListener(OnEditTextListener listener) {
        this.onEditTextListener = listener;
        return this;
    }

    public XhActionBar addSwitcherViewListener(TextSwitcherView.OnTextSwitcherViewListener listener) {
        textSwitcherView.setOnTextSwitcherViewListener(listener);
        return this;
    }

    /**
     * Applies maskFlag: each view is VISIBLE only when (maskFlag & mask) == mask. For
     * ICON_SEARCH_ICON (99), the left icon (2), banner (32), right icon (64) and second icon (97)
     * show, while the input box (263 & 99 = 3), centre title (4 & 99 = 0) and right text (22 & 99
     * = 2) stay hidden. The message prompt, divider line and delete button are left as they are.
     */
    public void build() {
        // 左图标
        leftIcon.setVisibility((maskFlag & LEFT_ICON_MASK) == LEFT_ICON_MASK ? VISIBLE : GONE);
        // 动态滚动文字
        textBannerLayout.setVisibility((maskFlag & TEXT_BANNER_MASK) == TEXT_BANNER_MASK ? VISIBLE : GONE);
        // 输入框
        editLayout.setVisibility((maskFlag & INPUT_EDIT_MASK) == INPUT_EDIT_MASK ? VISIBLE : GONE);
        // 中间文字
        centerTitle.setVisibility((maskFlag & CENTER_TEXT_MASK) == CENTER_TEXT_MASK ? VISIBLE : GONE);
        // 右图标
        rightIcon.setVisibility((maskFlag & RIGHT_ICON_MASK) == RIGHT_ICON_MASK ? VISIBLE : GONE);
        // 右文字
        rightText.setVisibility((maskFlag & RIGHT_TEXT_MASK) == RIGHT_TEXT_MASK ? VISIBLE : GONE);
        //双图标
        rightSecondIcon.setVisibility((maskFlag & RIGHT_SECOND_ICON_MASK) == RIGHT_SECOND_ICON_MASK ? VISIBLE : GONE);
    }

    /**
     * Returns the typed text untrimmed when it has any non-space character; otherwise it falls
     * back to the trimmed hint, or to "" when there is no hint. For example, typed "  " with hint
     * " cats " gives "cats".
     */
    public String getEditTextContent() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            if (!TextUtils.isEmpty(editText.getHint())) {
                text = editText.getHint().toString().trim();
            } else {
                text = "";
            }
        }
        return text;
    }

    /**
     * 只显示搜索框和搜索图标
     */
    public void onlyShowSearchFrameAndRightIcon() {
        // Only these two views are forced hidden; every other view keeps the visibility build gave
        // it.
        rightSecondIcon.setVisibility(GONE);
        leftIcon.setVisibility(GONE);
    }

    public XhActionBar refreshBackgroundColor(@ColorInt int color) {
        rootLayout.setBackgroundColor(color);
        return this;
    }

    public XhActionBar refreshBackgroundResource(@DrawableRes int resId) {
        rootLayout.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置中间标题文字
     */
    public XhActionBar setCenterText(String text) {
        centerTitle.setText(text);
        return this;
    }

    public XhActionBar setCenterText(@StringRes int resId) {
        centerTitle.setText(resId);
        return this;
    }

    public XhActionBar setCenterTextColor(@ColorInt int color) {
        centerTitle.setTextColor(color);
        return this;
    }

    public XhActionBar setCenterTextSize(float size) {
        centerTitle.setTextSize(size);
        return this;
    }

    public void setEditTextContent(String text) {
        editText.setText(text);
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * 设置左图标
     */
    public XhActionBar setLeftIcon(@DrawableRes int resId) {
        leftIcon.setImageResource(resId);
        return this;
    }

    public XhActionBar setOnSearchTextBannerListener(OnSearchTextBannerListener listener) {
        this.onSearchTextBannerListener = listener;
        return this;
    }

    /**
     * 设置右图标
     */
    public XhActionBar setRightIcon(@DrawableRes int resId) {
        rightIcon.setImageResource(resId);
        return this;
    }

    public XhActionBar setRightSecondIcon(@DrawableRes int resId) {
        rightSecondIcon.setImageResource(resId);
        return this;
    }

    /**
     * 设置右文字
     */
    public XhActionBar setRightText(String text) {
        rightText.setText(text);
        return this;
    }

    public XhActionBar setRightText(@StringRes int resId) {
        rightText.setText(resId);
        return this;
    }

    public XhActionBar setRightTextColor(@ColorInt int color) {
        rightText.setTextColor(color);
        return this;
    }

    public XhActionBar setRightTextSize(float size) {
        rightText.setTextSize(size);
        return this;
    }

    /**
     * Sets the alpha of rootLayout's background drawable, not of the view, so the child views keep
     * their opacity; rootLayout must already have a background, because getBackground returns null
     * otherwise.
     */
    public XhActionBar setRootAlpha(int alpha) {
        rootLayout.getBackground().setAlpha(alpha);
        return this;
    }

    /**
     * 设置当前 ActionBar 的状态
     */
    public XhActionBar setStyle(@ActionBarStyle int state) {
        // Only records the flags; build must be called afterwards to apply them.
        this.maskFlag = state;
        return this;
    }

    public XhActionBar setTextBannerLayoutBg(@DrawableRes int resId) {
        textBannerLayout.setBackgroundResource(resId);
        return this;
    }

    public XhActionBar showDividerLine(boolean show) {
        actionBarDividerLine.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public void showPromptMessage(boolean msg) {
        // The message indicator is independent of maskFlag; build never changes it.
        messagePromptIcon.setVisibility(msg ? VISIBLE : GONE);
    }

    public void startSwitcherView(String[] contentList) {
        // Banner text rotation is started and stopped only through these two calls, never by
        // build.
        textSwitcherView.start(contentList);
    }

    public void stopSwitcherView() {
        textSwitcherView.stop();
    }

    public interface OnEditTextListener {
        void onEditContentChange(String content);

        void onClickKeyboardSearch();
    }

    public interface OnSearchTextBannerListener {
        void onSearchText(String content);
    }

    /**
     * Holds the same eight combined values as Type, each a union of the view masks above; for
     * example, BACK_TEXT = 6 shows the left icon and the centre title. CLASS retention keeps the
     * annotation in class files but not at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ActionBarStyle {
        int BACK_TEXT = 1 << 1 | 1 << 2;// 返回，纯文本
        int BACK_TEXT_ICON = 1 << 1 | 1 << 2 | 1 << 6;// 返回，纯文本，右图标
        int BACK_TEXT_ICON_ICON = 1 << 6 | 1 << 5 | 1 << 2 | 1 << 1 | 1;// 返回，纯文本，跑马灯，右两个图标
        int ICON_SEARCH_ICON = 1 << 6 | 1 << 5 | 1 << 1 | 1;// 左图标，跑马灯搜索框，右两个图标
        int RIGHT_TWO_ICON = 1 << 6 | 1 << 5 | 1;// 右两个图标
        int BACK_SEARCH_TEXT = 1 << 8 | 1 << 4 | 1 << 3 | 1 << 2 | 1 << 1 | 1;// 带后退图标的搜索输入框，右纯文字
        int BACK_TEXT_TEXT = 1 << 4 | 1 << 2 | 1 << 1;// 后退，中间文字，右文字
        int ONLY_BACK = 1 << 1; // 只显示后退按钮
    }

    /**
     * Holds numbers identical to ActionBarStyle, one for one, as plain constants.
     */
    public interface Type {
        int BACK_TEXT = 1 << 1 | 1 << 2;// 返回，纯文本
        int BACK_TEXT_ICON = 1 << 1 | 1 << 2 | 1 << 6;// 返回，纯文本，右图标
        int BACK_TEXT_ICON_ICON = 1 << 6 | 1 << 5 | 1 << 2 | 1 << 1 | 1;// 返回，纯文本，跑马灯，右两个图标
        int ICON_SEARCH_ICON = 1 << 6 | 1 << 5 | 1 << 1 | 1;// 左图标，跑马灯搜索框，右两个图标
        int RIGHT_TWO_ICON = 1 << 6 | 1 << 5 | 1;// 右两个图标
        int BACK_SEARCH_TEXT = 1 << 8 | 1 << 4 | 1 << 3 | 1 << 2 | 1 << 1 | 1;// 带后退图标的搜索输入框，右纯文字
        int BACK_TEXT_TEXT = 1 << 4 | 1 << 2 | 1 << 1;// 后退，中间文字，右文字
        int ONLY_BACK = 1 << 1; // 只显示后退按钮
    }
}
