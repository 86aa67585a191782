/*
 * Points the site address at a loopback port with no listener. It then clicks every drawer header
 * of ActivityMain and checks that each tab ends up with an adapter that holds zero rows.
 */
package ru.syvovio.client.tv.ui.fragments;

import android.app.Activity;
import android.support.v17.leanback.app.RowsFragment;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.ui.activities.ActivityMain;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.syvovio.client.tv.ScreenViews.views;

public class OfflineTabsTest extends SiteApiTest {

    @BeforeClass
    public static void unreachableSite() {
        System.setProperty("syvovio.site", "http://127.0.0.1:1/");
    }

    @Test
    public void everyTabLoadsWithoutRowsWhenTheSiteIsUnreachable() throws Exception {
        Activity activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs the tasks queued on the main looper before the header views are collected.
        shadowOf(getMainLooper()).idle();
        List<TextView> headers = views(activity.findViewById(R.id.header_container), TextView.class);
        for (TextView header : headers) {
            header.performClick();
            shadowOf(getMainLooper()).idle();
            RowsFragment tab = (RowsFragment) activity.getFragmentManager().findFragmentById(R.id.rows_container);
            // Waits for the adapter to exist before reading its size. The header's text is the
            // assertion message, so a failure names the tab.
            waitFor(() -> tab.getAdapter() != null);
            assertEquals(header.getText().toString(), 0, tab.getAdapter().size());
        }
    }
}
