/*
 * Tests ActivityBase's delayed window background. A URL passed to updateBackground is loaded with
 * Glide and set on the window only after a one-second wait. A newer call within that second
 * restarts the wait, and null cancels it. A GlideDrawable as the window background shows that a
 * load landed, and main looper time is advanced by hand with idleFor.
 */
package ru.syvovio.client.tv.ui.activities;

import android.app.Activity;
import android.support.v17.leanback.widget.ImageCardView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import ru.syvovio.client.tv.SiteApiTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.syvovio.client.tv.ScreenViews.*;

public class ActivityBaseTest extends SiteApiTest {

    private static boolean imageBackground(Activity activity) {
        return activity.getWindow().getDecorView().getBackground() instanceof GlideDrawable;
    }

    @Test
    public void selectedCardImageBecomesWindowBackgroundAfterOneSecond() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        waitFor(() -> !cardTitles(main).isEmpty());
        // Focuses the second card (index 1); the resulting selection change triggers the
        // background update.
        all(main, ImageCardView.class).get(1).requestFocus();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> imageBackground(main));
    }

    @Test
    public void newerUrlWithinTheSecondRestartsTheWaitAndNullCancels() throws Exception {
        // The search screen is used because it sets no background of its own.
        ActivityBase screen = Robolectric.buildActivity(ActivitySearch.class).setup().get(); // sets none itself
        ShadowLooper looper = shadowOf(getMainLooper());
        String image = server.getBaseUrl() + "img/placeholder.png";
        // A first load puts the image in Glide's memory cache: from then on its load ends at once.
        screen.updateBackground(image);
        looper.idleFor(Duration.ofSeconds(1));
        // After this first load the image is in Glide's memory cache, so later loads finish within
        // one looper step and the millisecond checks below are exact.
        waitFor(() -> imageBackground(screen));

        // Clears the background so the checks below see only new loads.
        screen.getWindow().setBackgroundDrawable(null);
        screen.updateBackground(server.getBaseUrl() + "img/none.png");
        looper.idleFor(Duration.ofMillis(500));
        // The second call comes at 500 ms and restarts the wait. At 1499 ms nothing is set yet; at
        // 1500 ms the cached image appears.
        screen.updateBackground(image);
        looper.idleFor(Duration.ofMillis(999));
        assertFalse(imageBackground(screen));
        looper.idleFor(Duration.ofMillis(1));
        assertTrue(imageBackground(screen));

        screen.getWindow().setBackgroundDrawable(null);
        screen.updateBackground(image);
        looper.idleFor(Duration.ofMillis(500));
        // The null call within the wait cancels the pending image, so even after two more seconds
        // no image background appears.
        screen.updateBackground(null);
        looper.idleFor(Duration.ofSeconds(2));
        assertFalse(imageBackground(screen));
    }
}
