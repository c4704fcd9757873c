package com.obbedor.fun;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// GameApplication joins the build with the program-start issue; until then a plain Application
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void appResourcesLoadOnSdk35() {
        assertEquals(35, Build.VERSION.SDK_INT);
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("com.obbedor.fun", ctx.getPackageName());
        assertEquals(ctx.getString(R.string.app_name), ctx.getPackageManager().getApplicationLabel(ctx.getApplicationInfo()).toString());
    }
}
