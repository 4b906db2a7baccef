/*
 * Checks the wording DateUtil.autoFormat gives for each age of a timestamp in seconds: just now,
 * minutes ago, hours ago, yesterday, and a plain year-month-day date beyond that.
 */
package com.dalvinex.app.util;

import com.dalvinex.app.AppTest;

import org.junit.Test;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class DateUtilTest extends AppTest {

    @Test
    public void autoFormatNamesEachRange() {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis() / 1000;
        // a zone where it is noon now, so that today's midnight is 12 hours ago
        TimeZone.setDefault(new SimpleTimeZone((int) (43200 - now % 86400) * 1000, "noon"));
        try {
            assertEquals("刚刚", DateUtil.autoFormat(now - 30));
            assertEquals("1分钟前", DateUtil.autoFormat(now - 90));
            assertEquals("59分钟前", DateUtil.autoFormat(now - 3590));
            assertEquals("3小时前", DateUtil.autoFormat(now - 3 * 3600 - 30));
            assertEquals("12小时前", DateUtil.autoFormat(now - 43200));
            // One second past 12 hours crosses today's midnight, so the label switches from hours
            // to yesterday.
            assertEquals("昨天", DateUtil.autoFormat(now - 43201));
            assertEquals("昨天", DateUtil.autoFormat(now - 43200 - 86400));
            assertEquals("2017-07-14", DateUtil.autoFormat(1500033599));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
