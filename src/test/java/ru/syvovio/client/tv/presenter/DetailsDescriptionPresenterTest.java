/*
 * Binds Movies built from news JSON, with or without a live status, through one presenter into one
 * view holder, then reads the holder's body and subtitle views. The same holder is reused across
 * binds, so a later bind must reset the colour and typeface an earlier one set, as a recycled row
 * needs.
 */
package ru.syvovio.client.tv.presenter;

import android.graphics.Typeface;
import android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter.ViewHolder;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.syvovio.client.common.network.value.NtLive;
import ru.syvovio.client.common.network.value.NtNews;
import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.data.Movie;

import static org.junit.Assert.*;

/** The overview texts of details: the body from the description or the text, the subtitle from the live status. */
@RunWith(RobolectricTestRunner.class)
public class DetailsDescriptionPresenterTest {

    private final DetailsDescriptionPresenter presenter = new DetailsDescriptionPresenter();
    /**
     * One holder is created from a bare FrameLayout parent and shared by every bind in the test
     * instance.
     */
    private final ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));

    private void bind(String news, String live) throws Exception {
        Movie movie = Movie.fromNews(new NtNews(new JSONObject(news)));
        // A null live argument leaves the movie with no live status.
        movie.setLive(live == null ? null : new NtLive(new JSONObject(live)));
        presenter.onBindViewHolder(holder, movie);
    }

    @Test
    public void bodyIsTheDescriptionElseTheText() throws Exception {
        bind("{\"lead\":\"Лид\",\"txt\":[\"Текст\"]}", null);
        assertEquals("Лид", holder.getBody().getText().toString());
        bind("{\"txt\":[\"Текст\"]}", null);
        assertEquals("Текст", holder.getBody().getText().toString());
    }

    @Test
    public void geoBlockedAirIsMarkedAndARecycledHolderShowsAllowedAirPlainly() throws Exception {
        bind("{}", "{\"allowed\":false,\"r\":\"RU\",\"rts\":0}");
        // An rts of zero still yields a start time after the prefix. Only the prefix is compared
        // because the formatted time depends on the run's time zone.
        assertTrue(holder.getSubtitle().getText().toString().startsWith("Трансляция недоступна в вашем регионе, начало в "));
        // Blocked air is shown in the air_not_allowed colour and bold.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.air_not_allowed), holder.getSubtitle().getCurrentTextColor());
        assertEquals(Typeface.BOLD, holder.getSubtitle().getTypeface().getStyle());

        // Rebinding allowed air on the same holder must restore white text and a non-bold face; a
        // null typeface counts as normal.
        bind("{}", "{\"allowed\":true}");
        assertEquals("Прямой эфир", holder.getSubtitle().getText().toString());
        assertEquals(0xFFFFFFFF, holder.getSubtitle().getCurrentTextColor());
        Typeface plain = holder.getSubtitle().getTypeface();
        assertTrue(plain == null || plain.getStyle() == Typeface.NORMAL);
    }
}
