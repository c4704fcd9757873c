package com.eldatix.yblib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Point;

import com.eldatix.yblib.utils.store.StoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void valuesSurviveANewStartOfTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        StoreImpl store = StoreImpl.getInstance();
        store.init(app);
        store.putString("token", "abc");
        store.putInt("downloading_num", 3);
        store.putLong("t", 1L << 40);
        store.putBoolean("first", false);
        store.putStringSet("tags", Collections.singleton("x"));
        store.putBytes("raw", new byte[]{1, 2});
        store.putParcelable("point", new Point(4, 5));
        store.putString("token", null); // a null write keeps the old value

        store.init(app); // what the next process start does: read back from the files dir
        assertTrue(new File(app.getFilesDir(), "mmkv").isDirectory());
        assertEquals("abc", store.getString("token"));
        assertEquals(3, store.getInt("downloading_num", 0));
        assertEquals(1L << 40, store.getLong("t"));
        assertFalse(store.getBoolean("first", true));
        assertEquals(Collections.singleton("x"), store.getStringSet("tags"));
        assertArrayEquals(new byte[]{1, 2}, store.getBytes("raw"));
        assertEquals(new Point(4, 5), store.getParcelable("point", Point.class));

        store.removeByKey("token");
        assertNull(store.getString("token"));
        assertEquals("dflt", store.getString("token", "dflt"));
        store.removeAll();
        store.init(app);
        assertTrue(store.allKeys().isEmpty());
    }
}
