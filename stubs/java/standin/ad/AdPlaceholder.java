/*
 * Stand-in helper shared by the ad SDK stand-ins (GDT com.qq.e, Pangle com.bytedance.sdk.openadsdk,
 * com.bykv.vk.openvk). It is no part of any real SDK: it builds the plain placeholder ad view (one
 * solid colour with the word "AD", a close control where the real ad has one) and runs the SDK
 * callbacks on the main thread, as the real SDKs do.
 */
package standin.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdPlaceholder {
    /** Tags of the controls, for findViewWithTag. */
    public static final String TAG_CLOSE = "ad_close";
    public static final String TAG_SKIP = "ad_skip";

    /** One colour per network, so a screen tells them apart. */
    public static final int COLOR_GDT = 0xFF1E88E5;
    public static final int COLOR_TT = 0xFFE53935;
    public static final int COLOR_VF = 0xFF43A047;

    /** How long a splash counts down and a video "plays". */
    public static final long SPLASH_MS = 5000;
    public static final long VIDEO_MS = 10000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    /** A placeholder: solid colour, "AD" in the middle, a control in the top corner when controlLabel is given. */
    public static FrameLayout create(Context context, int color, String controlLabel, String controlTag) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        root.setClickable(true);
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        root.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (controlLabel != null) {
            addControl(root, controlLabel, controlTag);
        }
        return root;
    }

    /** Adds a small labelled control in the top end corner of a placeholder. */
    public static TextView addControl(FrameLayout root, String label, String tag) {
        Context context = root.getContext();
        TextView control = new TextView(context);
        control.setText(label);
        control.setTag(tag);
        control.setTextColor(Color.WHITE);
        control.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        control.setBackgroundColor(0x99000000);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        control.setPadding(pad, pad / 2, pad, pad / 2);
        control.setClickable(true);
        root.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return control;
    }

    /** dp to px with the context's density. */
    public static int px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Sizes the placeholder from a requested size in px; a size <= 0 is left to the container. */
    public static void size(View view, int widthPx, int heightPx) {
        if (widthPx > 0) {
            view.setMinimumWidth(widthPx);
        }
        if (heightPx > 0) {
            view.setMinimumHeight(heightPx);
        }
    }

    /** True when a placement id cannot be served: the SDK answers with its error callback. */
    public static boolean noFill(String placementId) {
        return TextUtils.isEmpty(placementId) || placementId.trim().isEmpty();
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /** Runs once when the view is on screen (attached to a window), at once if it already is. */
    public static void onceShown(View view, Runnable runnable) {
        if (view.isAttachedToWindow()) {
            post(runnable);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(runnable);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Lays the view over the whole activity; false when the activity cannot show it. */
    public static boolean showOver(Activity activity, View view) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.bringToFront();
        return true;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * A full-screen video ad (reward or full-screen video): shown over the activity, it "plays" for
     * VIDEO_MS; a Skip control ends it early, and a Close control appears once it has ended.
     */
    public static final class Video {
        public interface Events {
            void onShow();

            void onClick();

            void onSkip();

            void onComplete();

            void onClose();
        }

        private final FrameLayout view;
        private final Events events;
        private boolean ended;
        private final Runnable finish = new Runnable() {
            @Override
            public void run() {
                end(false);
            }
        };

        public Video(Context context, int color, Events events) {
            this.events = events;
            this.view = create(context, color, "Skip", TAG_SKIP);
            view.setOnClickListener(v -> events.onClick());
            view.findViewWithTag(TAG_SKIP).setOnClickListener(v -> end(true));
        }

        public View getView() {
            return view;
        }

        /** Shows it over the activity and starts playing; false when it cannot be shown. */
        public boolean show(Activity activity) {
            if (!showOver(activity, view)) {
                return false;
            }
            post(events::onShow);
            postDelayed(finish, VIDEO_MS);
            return true;
        }

        private void end(boolean skipped) {
            if (ended) {
                return;
            }
            ended = true;
            cancel(finish);
            remove(view.findViewWithTag(TAG_SKIP));
            addControl(view, "Close", TAG_CLOSE).setOnClickListener(v -> {
                remove(view);
                events.onClose();
            });
            if (skipped) {
                events.onSkip();
            } else {
                events.onComplete();
            }
        }
    }
}
