/*
 * Starts the main activity under Robolectric, pauses it, and reads back what each analytics
 * integration wrote to the log. A screen's resume and pause must therefore reach all three
 * integrations, in that order. The class extends SiteApiTest so the activity has a site server to
 * talk to.
 */
package ru.syvovio.client.common.statistics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.common.BuildConfiguration;
import ru.syvovio.client.tv.ui.activities.ActivityMain;

import static org.junit.Assert.assertEquals;

public class StatisticsTest extends SiteApiTest {

    @Test
    public void screenResumeAndPauseReachEveryAnalytics() {
        Robolectric.buildActivity(ActivityMain.class).setup().pause();

        String tracker = BuildConfiguration.GA_TRACKER_ID;
        // This integration's messages are prefixed with the tracker id from BuildConfiguration;
        // the other two carry no prefix.
        assertEquals(Arrays.asList(tracker + " start ActivityMain", tracker + " stop ActivityMain"), log("GoogleAnalytics"));
        assertEquals(Arrays.asList("resume ActivityMain", "pause ActivityMain"), log("YandexMetrica"));
        assertEquals(Arrays.asList("context ru.syvovio.client.tv", "enter foreground", "exit foreground"), log("comScore"));
    }

    /**
     * Collects the message texts logged under one tag, in the order they were logged.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }
}
