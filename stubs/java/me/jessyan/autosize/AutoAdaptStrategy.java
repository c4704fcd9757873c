// Stand-in for AndroidAutoSize's AutoAdaptStrategy: decides how an activity is adapted.
package me.jessyan.autosize;

import android.app.Activity;

public interface AutoAdaptStrategy {
    void applyAdapt(Object target, Activity activity);
}
