/*
 * Tests the conversions from parsed network objects into Movie. News text drops a paragraph that
 * has only markup, and a program takes its card image from its first video. Mixed lists skip types
 * Movie does not convert. A show-all Movie keeps its inner list, and each item keeps its network
 * object, through a Parcel round trip.
 */
package ru.syvovio.client.tv.data;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ru.syvovio.client.common.network.value.NtNews;
import ru.syvovio.client.common.network.value.NtObject;
import ru.syvovio.client.common.network.value.NtPhotoGallery;
import ru.syvovio.client.common.network.value.NtProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Movie conversions the screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class MovieTest {

    /**
     * Shared news with id 5, a millisecond timestamp, and txt in three parts; the middle part is
     * an HTML paragraph with no text of its own.
     */
    private static NtNews news() throws Exception {
        return new NtNews(new JSONObject("{\"id\":5,\"eid\":1,\"title\":\"N\",\"ts\":1741600800000,"
                + "\"txt\":[\"Первый.\",\"<p class=\\\"quote\\\"></p>\",\"Второй.\"]}"));
    }

    @Test
    public void convertsNewsProgramsAndMixedLists() throws Exception {
        // The parts are joined with no separator, and the empty quote paragraph adds nothing,
        // giving the two sentences back to back.
        assertEquals("Первый.Второй.", Movie.fromNews(news()).getText());

        NtProgram program = new NtProgram(new JSONObject("{\"id\":3,\"eid\":2,\"title\":\"P\","
                + "\"video\":[{\"id\":9,\"img\":\"http://h/v9.png\"}]}"));
        // The program JSON has no img of its own, so the card image comes from the video entry.
        assertEquals("http://h/v9.png", Movie.fromProgram(program).getCardImageUrl());

        NtObject gallery = new NtPhotoGallery(new JSONObject("{\"id\":8,\"eid\":101,\"title\":\"G\"}"));
        // Three objects go in and the photo gallery is dropped, so two Movies come out, with news
        // and program keeping their order.
        List<Movie> movies = Movie.fromNtObjectList(List.of(news(), gallery, program));
        assertEquals(2, movies.size());
        assertEquals("N", movies.get(0).getTitle());
        assertEquals("P", movies.get(1).getTitle());
    }

    @Test
    public void showAllMovieSurvivesParcelWithItsList() throws Exception {
        Movie showAll = Movie.createShowAll(List.of(Movie.fromNews(news())));
        Parcel p = Parcel.obtain();
        p.writeParcelable(showAll, 0);
        // Reading must start from the beginning of the written data, so the position is rewound
        // before readParcelable.
        p.setDataPosition(0);
        Movie back = p.readParcelable(Movie.class.getClassLoader());
        p.recycle();

        assertTrue(back.isShowAll());
        Movie item = back.getListMoviesForShowAll().get(0);
        assertEquals("Первый.Второй.", item.getText());
        // The item's network object survives the parcel with its id and its full long timestamp,
        // not only the derived text.
        assertEquals(5, item.getNtObject().getId());
        assertEquals(1741600800000L, ((NtNews) item.getNtObject()).getTs());
    }
}
