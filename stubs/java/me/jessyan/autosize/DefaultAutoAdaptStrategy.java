// Stand-in for AndroidAutoSize's DefaultAutoAdaptStrategy: scales an activity's density so that the screen
// width is the design width (360 dp), except for the activities the external adapt manager cancels, which
// keep the system density. On a device the library's own start-up provider calls the strategy for each
// created activity; library manifests are not merged here, so only a direct call runs it.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DefaultAutoAdaptStrategy implements AutoAdaptStrategy {

    @Override
    public void applyAdapt(Object target, Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = system.density;
        if (!AutoSizeConfig.getInstance().getExternalAdaptManager().isCancelAdapt(target.getClass())) {
            density = (float) system.widthPixels / AutoSizeConfig.getInstance().getDesignWidthInDp();
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.scaledDensity = density * (system.scaledDensity / system.density);
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
