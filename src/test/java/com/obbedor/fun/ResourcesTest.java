package com.obbedor.fun;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    // The only check of the pins in res/values/public.xml: a pin that slipped would give the adapters'
    // raw numbers another string or colour without failing a screen's test.
    @Test
    public void rawNumbersInTheCodeResolveToTheirPinnedResources() {
        Context ctx = RuntimeEnvironment.getApplication();
        // numbers as written in the adapters and screens
        assertEquals(ctx.getString(R.string.waiting_text), ctx.getString(2131886811));
        assertEquals("home_little_game_icon", ctx.getResources().getResourceEntryName(2131362489));
        assertEquals(0xFF3F7CFF, ctx.getColor(2131099771));
    }
}
