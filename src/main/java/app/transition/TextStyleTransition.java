/*
 * Animates a tab title's text color and size as a pager offset moves from 0 to 1. Color comes from
 * a 100-step ColorEvaluator, so the offset is scaled to a step. Size starts at toSize and grows by
 * sizeDelta times the offset.
 */
package app.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.color.ColorEvaluator;
import app.indicator.view.tab.listener.ViewTransition;

public class TextStyleTransition implements ViewTransition {
    public ColorEvaluator colorEvaluator;
    public float         fromSize     = -1;
    public float         toSize       = -1;
    public float         sizeDelta    = -1;
    public boolean       usePixels    = false;

    @Override
    public void applyTransition(View view, int position, float positionOffset) {
        TextView tv = asTextView(view, position);
        if (colorEvaluator != null) {
            // Example: offset 0.5 gives step 50, halfway between the two colors; offset 0 yields
            // the from color given to setColorRange.
            tv.setTextColor(colorEvaluator.interpolate((int) (positionOffset * 100)));
        }
        // Both sizes stay -1 until setSizeRange runs, so text size is left alone until then.
        if (toSize > 0 && fromSize > 0) {
            if (usePixels) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize + sizeDelta * positionOffset);
            } else {
                // Without a unit, setTextSize treats the value as scaled pixels.
                tv.setTextSize(toSize + sizeDelta * positionOffset);
            }
        }
    }

    /**
     * Overridable hook for layouts where the text view is not the passed view itself.
     */
    public TextView asTextView(View view, int position) {
        return (TextView) view;
    }

    public final TextStyleTransition setColorRange(int to, int from) {
        // Arguments are swapped into the evaluator, so offset 0 shows from and offset 1 shows to.
        this.colorEvaluator = new ColorEvaluator(from, to, 100);
        return this;
    }

    public final TextStyleTransition setSizeRange(float from, float to) {
        this.usePixels = false;
        this.fromSize = from;
        this.toSize = to;
        // Example: from 18, to 14 gives delta 4; offset 0 shows 14, offset 0.5 shows 16, offset 1
        // shows 18.
        this.sizeDelta = from - to;
        return this;
    }
}
