/*
 * Tells whether the code runs in the app's main process by comparing the current process name with
 * the package name.
 */
package app.entrance;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /** True in the process named after the package (not in ":remote"-style side processes). */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(processName(context));
    }

    private static String processName(Context context) {
        // From Android P the name comes straight from Application; older releases scan the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // No match, or no ActivityManager, gives null, and isMainProcess then answers false.
        return null;
    }
}
