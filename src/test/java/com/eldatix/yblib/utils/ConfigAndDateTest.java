package com.eldatix.yblib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.utils.store.StoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndDateTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        StoreImpl.getInstance().init(app);
        StoreImpl.getInstance().removeAll();
    }

    @Test
    public void privacyUnionIdAndFirstLinkTimeAreKept() {
        assertFalse(ConfigUtils.hasAgreementPrivacy());
        ConfigUtils.agreementPrivacy();
        assertEquals("", ConfigUtils.getUnionId());
        ConfigUtils.saveUnionId("u-1");

        String first = ConfigUtils.getFirstLinkTime();
        assertTrue(first.matches("\\d{10}"));
        StoreImpl.getInstance().init(app);
        assertTrue(ConfigUtils.hasAgreementPrivacy());
        assertEquals("u-1", ConfigUtils.getUnionId());
        assertEquals(first, ConfigUtils.getFirstLinkTime());

        // once the union-id service has answered, its time wins
        app.getSharedPreferences("unionid_pref", 0).edit().putString("user_first_link_time", "1700000000").commit();
        assertEquals("1700000000", ConfigUtils.getFirstLinkTime());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(1700000000000L),
                DateUtil.covertLinkTime(ConfigUtils.getUserFirstLinkTime()));
    }

    @Test
    public void channelsFallBackWhenThePackageNamesNone() {
        assertEquals("-1", ConfigUtils.getPackagePlatformChannelId(app));
        assertEquals("official", ConfigUtils.getDefaultChannelId(app));
    }

    @Test
    public void calendarRulesOfTheSignInMonth() {
        Calendar c = Calendar.getInstance();
        assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), DateUtil.getCurrentMonthLastDay());
        c.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(c.get(Calendar.DAY_OF_WEEK), DateUtil.getFirstDayOfMonth());
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(c.get(Calendar.DAY_OF_MONTH), DateUtil.getUpperDay());
        // 2026-12-16 is a Wednesday
        assertEquals("星期三", DateUtil.getWeeksSize(DateUtil.getWeek("2026", "12", "16")));
        assertEquals("十二月", DateUtil.getMonthSize("12"));
        assertEquals(DateUtil.getCurrentTime(), DateUtil.getNowDate().substring(0, 10));
        assertTrue(DateUtil.getCurrentTime().endsWith("-" + DateUtil.getCurrentDay()));
    }

    @Test
    public void timeAgoSteps() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.getTimeAgo(now - 5_000));
        assertEquals("5分钟前", DateUtil.getTimeAgo(now - 5 * 60_000));
        assertEquals("3小时前", DateUtil.getTimeAgo(now - 3 * 3_600_000));
        assertEquals("2天前", DateUtil.getTimeAgo(now - 2 * 86_400_000L));
        long old = now - 40 * 86_400_000L;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(old), DateUtil.getTimeAgo(old));
        assertEquals("", DateUtil.covertLinkTime("0"));
    }
}
