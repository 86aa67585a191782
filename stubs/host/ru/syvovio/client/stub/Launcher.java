/*
 * The Android host for the README's start command, played by Robolectric: starts the site API
 * stand-in, starts the app the way Android does (App, then the activity of the leanback launcher
 * intent), lets its loaders finish, prints the drawer's headers and each row of the shown tab with
 * its cards' titles, and stops.
 */
package ru.syvovio.client.stub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v17.leanback.app.HeadersFragment;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.Row;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.syvovio.client.tv.data.Movie;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private static SiteApiServer sServer;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new SiteApiServer(0).start();
        System.setProperty("syvovio.site", sServer.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Class<? extends Activity> main = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();

        HeadersFragment headers = (HeadersFragment) activity.getFragmentManager().findFragmentByTag("CustomHeadersFragment");
        RowsFragment rows = (RowsFragment) activity.getFragmentManager().findFragmentByTag("CustomRowsFragment");
        for (long deadline = System.currentTimeMillis() + 30000;
             rows.getAdapter() == null && System.currentTimeMillis() < deadline; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Drawer:");
        ObjectAdapter headerRows = headers.getAdapter();
        for (int i = 0; i < headerRows.size(); i++) {
            System.out.println("  " + ((Row) headerRows.get(i)).getHeaderItem().getName());
        }
        System.out.println("Rows of " + rows.getClass().getSimpleName() + ":");
        ObjectAdapter rowsAdapter = rows.getAdapter();
        for (int i = 0; rowsAdapter != null && i < rowsAdapter.size(); i++) {
            ListRow row = (ListRow) rowsAdapter.get(i);
            System.out.println("  " + row.getHeaderItem().getName());
            for (int j = 0; j < row.getAdapter().size(); j++) {
                System.out.println("    - " + ((Movie) row.getAdapter().get(j)).getTitle());
            }
        }
    }
}
