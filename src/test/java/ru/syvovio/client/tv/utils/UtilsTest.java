/*
 * Checks Utils.processItems on two titled lists of movies made from news. A ten-item list becomes
 * a row unchanged. An eleven-item list is cut to ten cards followed by a show-all card, which
 * keeps the full list and is presented by CardSeeMorePresenter. news builds each movie from an
 * NtNews holding only a title, and items copies an adapter into a list for comparison.
 */
package ru.syvovio.client.tv.utils;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.util.Pair;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.syvovio.client.common.network.value.NtNews;
import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.presenter.CardSeeMorePresenter;

import static org.junit.Assert.*;

public class UtilsTest extends SiteApiTest {

    @Test
    public void rowsOverTenItemsAreCutAndEndWithShowAll() throws Exception {
        List<Movie> ten = news(10), eleven = news(11);
        // Rows come back in the order of the pairs, so index 0 is "ten" and index 1 is "eleven".
        ArrayObjectAdapter rows = Utils.processItems(Arrays.asList(new Pair<>("ten", ten), new Pair<>("eleven", eleven)));

        ListRow tenRow = (ListRow) rows.get(0);
        assertEquals("ten", tenRow.getHeaderItem().getName());
        assertEquals(ten, items(tenRow.getAdapter()));

        ObjectAdapter cut = ((ListRow) rows.get(1)).getAdapter();
        assertEquals(eleven.subList(0, 10), items(cut).subList(0, 10));
        Movie showAll = (Movie) cut.get(10);
        // 11 is the first 10 movies plus one show-all card; the eleventh movie appears only inside
        // the show-all card's list.
        assertEquals(11, cut.size());
        assertTrue(showAll.isShowAll());
        assertEquals(eleven, showAll.getListMoviesForShowAll());
        assertTrue(cut.getPresenter(showAll) instanceof CardSeeMorePresenter);
    }

    private static List<Movie> news(int count) throws Exception {
        List<Movie> movies = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each movie gets a distinct title, n0, n1 and so on.
            movies.add(Movie.fromNews(new NtNews(new JSONObject().put("title", "n" + i))));
        }
        return movies;
    }

    private static List<Object> items(ObjectAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) items.add(adapter.get(i));
        return items;
    }
}
