/*
 * Blends two ARGB colors linearly, channel by channel, across a fixed number of steps. The
 * constructor splits both colors once, and interpolate rebuilds a color for any step from those
 * stored channels.
 */
package app.color;

import android.graphics.Color;

public class ColorEvaluator {
    public int   steps;
    public int[] startChannels;
    public int[] endChannels;

    public ColorEvaluator(int startColor, int endColor, int steps) {
        this.steps = steps;
        startChannels = splitArgb(startColor);
        endChannels = splitArgb(endColor);
    }

    public int interpolate(int step) {
        int[] channels = new int[4];
        for (int i = 0; i < endChannels.length; i++) {
            // Step is not clamped; example: start 0, end 255, steps 100, step 50 gives 0 + 255 /
            // 100 * 50 = 127.5, truncated to 127.
            channels[i] = (int) (startChannels[i] + (endChannels[i] - startChannels[i]) * 1D / steps * step);
        }
        return Color.argb(channels[0], channels[1], channels[2], channels[3]);
    }

    public final int[] splitArgb(int argb) {
        return new int[]{Color.alpha(argb), Color.red(argb), Color.green(argb), Color.blue(argb)};
    }
}
