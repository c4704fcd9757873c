/*
 * Stand-in for the GDT (Tencent YLH) ad SDK class of the same name: only the members the app calls.
 * Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come on the main thread.
 */
package com.qq.e.ads;

import android.app.Activity;

/** The SDK's landscape ad screen; the app only names the class (screen-adaptation exclusions). */
public class LandscapeADActivity extends Activity {
}
