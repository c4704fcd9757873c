// Stand-in for PhotoView (not served by any registry): an ImageView that reports a tap on the shown
// picture with its place as fractions of the picture. No zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private OnPhotoTapListener photoTapListener;
    private float downX, downY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        // The tap is reported as soon as the finger lifts within the touch slop, whereas PhotoView
        // reports only a confirmed single tap, one that is not part of a double tap.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            Drawable d = getDrawable();
            if (photoTapListener != null && d != null
                    && Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                getImageMatrix().mapRect(shown);
                shown.offset(getPaddingLeft(), getPaddingTop());
                if (shown.contains(event.getX(), event.getY())) {
                    photoTapListener.onPhotoTap(this, (event.getX() - shown.left) / shown.width(),
                            (event.getY() - shown.top) / shown.height());
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
