/*
 * Follows the app's start-up screen by screen under Robolectric. launch picks the first activity,
 * and follow runs each screen on simulated main-looper time while click and allowPermissions
 * answer consent dialogs and permission requests. print then dumps and draws the screen the chain
 * stopped on. follow returns the next explicit intent or null, and launch builds that activity
 * from it. The chain therefore ends when a screen stays for SETTLE_MS, finishes without opening
 * another, or starts only intents with no component. The static answered field is carried across
 * screens, so a permission request is granted once.
 */
package com.obbedor.fun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program under Robolectric. Not picked up by a plain `mvn test` (its name matches no
 * Surefire include pattern); run it with
 *   mvn test -Dtest=LaunchApp [-Dconsent=accept|refuse] [-Dactivity=<class>] [-Dscreenshot=out.png]
 * It boots GameApplication from the manifest (the server stand-in is already running: see
 * TestServerListener), starts the launcher activity (SplashActivity, or -Dactivity) the way the system
 * would and follows the screens it opens (the user allows the permissions asked for) until one stays;
 * that screen's view tree (and the dialog over it) is printed and a PNG screenshot written.
 * -Dconsent=accept agrees to the privacy consent when it is asked; -Dconsent=refuse refuses it twice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /** Simulated time a screen is watched for before it counts as the one the start ends on. */
    static final long SETTLE_MS = 8000;

    @Test
    public void launch() throws Exception {
        // A -Dactivity class takes precedence; otherwise the package manager's launch intent for
        // this package names the starting activity.
        String name = System.getProperty("activity");
        if (name == null || name.isEmpty()) {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            name = launcher.getComponent().getClassName();
        }
        System.out.println("=== application " + RuntimeEnvironment.getApplication().getClass().getName());
        // setup() takes the activity through create, start and resume and makes its window
        // visible, as the system would on a launch.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        String consent = System.getProperty("consent", "");
        Intent next;
        // Each opened screen replaces the current one here; the previous activity is neither
        // finished nor destroyed by this loop.
        while ((next = follow(activity, consent)) != null) {
            System.out.println("=== " + activity.getClass().getSimpleName() + " opens " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        print(activity);
    }

    /** Runs the screen (answering consent and permissions) until it opens another one, or SETTLE_MS pass. */
    private static Intent follow(Activity activity, String consent) throws InterruptedException {
        // 80 steps of 100 ms of looper time make up SETTLE_MS, and the 20 ms real sleep per step
        // gives worker threads about 1.6 s of wall time per screen.
        for (long t = 0; t < SETTLE_MS; t += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20); // requests to the server stand-in run on worker threads
            // Clicks are tried on every step because click does nothing until the dialog is
            // present, has a view and is resumed. With refuse, both dialogs get their negative
            // button.
            if ("accept".equals(consent)) {
                click(activity, "HomeCustomDialog", R.id.agree);
            } else if ("refuse".equals(consent)) {
                click(activity, "HomeCustomDialog", R.id.disagree);
                click(activity, "PrivacyWarningDialog", R.id.privacy_cancel);
            }
            allowPermissions(activity);
            Intent next;
            // Drains every intent started so far. Intents without a component are logged and
            // skipped, and the first one that names a class is followed.
            while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    return next;
                }
                System.out.println("=== not followed (no screen of the app): " + next);
            }
            // Checked only after draining, so a screen that opens another and finishes itself is
            // followed rather than counted as the end.
            if (activity.isFinishing()) {
                System.out.println("=== " + activity.getClass().getSimpleName() + " finished");
                return null;
            }
        }
        return null;
    }

    /**
     * Dialog fragments are looked up by tag in the support fragment manager, so only a
     * FragmentActivity is searched. id must name a TextView in that dialog, since its text is
     * printed before the click.
     */
    private static void click(Activity activity, String dialogTag, int id) {
        if (activity instanceof FragmentActivity) {
            Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(dialogTag);
            if (dialog != null && dialog.getView() != null && dialog.isResumed()) {
                System.out.println("=== " + dialogTag + ": " + ((TextView) dialog.getView().findViewById(id)).getText());
                dialog.getView().findViewById(id).performClick();
            }
        }
    }

    /**
     * Compared by identity with the last requested permission, so a request is answered once even
     * though follow checks every 100 ms.
     */
    private static ShadowActivity.PermissionsRequest answered;

    private static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        System.out.println("=== permissions allowed: " + Arrays.toString(request.requestedPermissions));
        // Granting at application level first makes later permission checks agree with the
        // all-granted results passed to onRequestPermissionsResult.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== view tree of " + activity.getClass().getName());
        dump(root, 0);
        // Sized from the decor view, which must already be laid out: a width or height of 0 makes
        // createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is drawn, and only while it is showing and its context leads back
        // to this activity. A dialog left over from an earlier screen is skipped.
        if (dialog != null && dialog.isShowing() && ownedBy(dialog.getContext(), activity)) {
            View top = dialog.getWindow().getDecorView();
            System.out.println("=== dialog over it: " + dialog.getClass().getName());
            dump(top, 1);
            // Dims the screen with semi-transparent black, then draws the dialog centred. For
            // example, a 600x400 dialog over a 720x1280 screen is shifted by (60, 440).
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        // -Dscreenshot overrides the path; the parent directories are created, as
        // target/screenshots may not exist yet.
        File out = new File(System.getProperty("screenshot", "target/screenshots/" + activity.getClass().getSimpleName() + ".png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("=== screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + ": " + out.getAbsolutePath());
    }

    /**
     * Unwraps base contexts until the activity or a non-wrapper is reached. The != activity test
     * is needed because an Activity is itself a ContextWrapper, and unwrapping it would go past
     * it.
     */
    private static boolean ownedBy(Context context, Activity activity) {
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    /**
     * Prints one line per view, indented two spaces per level. Each line has the class, the
     * resource entry name (or a hex id when the id has no resource name), the bounds relative to
     * the parent, the visibility when not VISIBLE, and the text of a TextView. Children of a
     * ViewGroup follow in order.
     */
    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
