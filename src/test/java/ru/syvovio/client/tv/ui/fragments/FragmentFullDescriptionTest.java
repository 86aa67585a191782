/*
 * Follows the full description action from a details screen that is only created into
 * ActivityFullDescription. The title and description must show at create from the passed Movie.
 * After start and resume, the full text arrives from the network.
 */
package ru.syvovio.client.tv.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ru.syvovio.client.common.network.*;
import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.activities.*;

import static org.junit.Assert.*;
import static ru.syvovio.client.tv.ScreenViews.*;

public class FragmentFullDescriptionTest extends SiteApiTest {

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void actionShowsTitleAndLeadAtOnceThenTheTextFromTheNetwork() throws Exception {
        Movie news = Movie.fromNewsList(NtFacade.getNews(NtConstants.NewsFilter.TOPNEWS, -1, -1)).get(0);
        // Movies from a list fetch carry an empty text, so any text shown later must come from a
        // separate load.
        assertEquals("", news.getText()); // a list item carries no text
        // Only created: the details are not refreshed yet, so the action passes the card's movie on.
        Activity details = Robolectric.buildActivity(ActivityMovieDetails.class,
                new Intent().putExtra("Movie", news)).create().get();
        text(details, "Полное описание").performClick();
        Intent intent = started(details, ActivityFullDescription.class);

        ActivityController<ActivityFullDescription> screen =
                Robolectric.buildActivity(ActivityFullDescription.class, intent).create();
        // Checked before start, so these values can only come from the Movie in the intent.
        assertEquals(news.getTitle(), shown(screen.get(), R.id.title));
        assertEquals(news.getDescription(), shown(screen.get(), R.id.description));
        screen.start().resume();
        // Waits for the network text, matched by its opening words.
        waitFor(() -> shown(screen.get(), R.id.text).startsWith("Государственная дума приняла во втором чтении"));
    }
}
