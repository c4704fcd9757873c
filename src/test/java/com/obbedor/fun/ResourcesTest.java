package com.obbedor.fun;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appResourcesLoadOnSdk35() {
        assertEquals(35, Build.VERSION.SDK_INT);
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("com.obbedor.fun", ctx.getPackageName());
        assertEquals(ctx.getString(R.string.app_name), ctx.getPackageManager().getApplicationLabel(ctx.getApplicationInfo()).toString());
    }

    @Test
    public void rawNumbersInTheCodeResolveToTheirPinnedResources() {
        Context ctx = RuntimeEnvironment.getApplication();
        // numbers as written in the adapters and screens
        assertEquals(ctx.getString(R.string.waiting_text), ctx.getString(2131886811));
        assertEquals("home_little_game_icon", ctx.getResources().getResourceEntryName(2131362489));
        assertEquals(0xFF3F7CFF, ctx.getColor(2131099771));
    }
}
