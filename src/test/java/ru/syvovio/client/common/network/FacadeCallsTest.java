/*
 * Checks facade reads and writes against the test site set up by SiteApiTest, with tests reading
 * back what their own writes changed. Writes use one fixed token, whose profile the reads then
 * return. ids turns any list of objects into their ids, so lists can be compared in order.
 */
package ru.syvovio.client.common.network;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ru.syvovio.client.common.network.value.*;
import ru.syvovio.client.tv.SiteApiTest;

import static org.junit.Assert.*;

/** The facade calls used by the phone and tablet variants, against the site stand-in. */
public class FacadeCallsTest extends SiteApiTest {

    private static final String TOKEN = "demo-token";

    /**
     * Keeps the list order, so the equality checks compare order as well as content.
     */
    private static List<Long> ids(List<? extends NtObject> l) {
        List<Long> r = new ArrayList<>();
        for (NtObject o : l) r.add(o.getId());
        return r;
    }

    @Test
    public void commentsAndAddedMessage() {
        NtCommentsContainer c = NtFacade.getComments(null, 1001, 1);
        assertEquals("Госдума приняла закон о защите персональных данных во втором чтении", c.getDescr());
        assertEquals("Мария", c.getComments().get(0).getChilds().get(0).getPerson());

        // The text carries an ampersand and Cyrillic to show that both come back unchanged.
        NtStatusComment st = NtFacade.addMessage("1-1007", 0, "Хороший матч & счёт", TOKEN, "dev");
        assertEquals(NtStatus.Code.SUCCESS, st.getStatus().getCode());
        assertEquals("Хороший матч & счёт", st.getComment().getText());

        // The message sent for 1-1007 appears as the second comment of item 1007, and a read with
        // the token also returns the commenter's profile.
        NtCommentsContainer after = NtFacade.getComments(TOKEN, 1007, 1);
        assertEquals(2, after.getComments().size());
        assertEquals("Хороший матч & счёт", after.getComments().get(1).getText());
        assertEquals("Иван Петров", after.getProfile().getName());
    }

    @Test
    public void subscriptionWritesShowInNextRead() {
        assertEquals(List.of(1001L, 3001L, 1007L), ids(NtFacade.subscriptionsGetLast(TOKEN, 10)));
        assertTrue(NtFacade.subscriptionsAdd(1, 1002, TOKEN, "dev"));
        assertTrue(NtFacade.subscriptionsRemove(1, 1001, TOKEN, false));
        assertTrue(NtFacade.subscriptionsReset(1, 1007, TOKEN, NtConstants.SubscriptionResetType.ALL));
        // Removing 1001 again returns false because it is already gone.
        assertFalse("already removed", NtFacade.subscriptionsRemove(1, 1001, TOKEN, false));

        List<NtSubscriptionItem> news = NtFacade.subscriptionsGetByType(TOKEN, 1, 0, 10, 1);
        // Type 1 now holds 1002, added here, and 1007, whose reset sets its comment event to 0;
        // 1001 is gone.
        assertEquals(List.of(1002L, 1007L), ids(news));
        assertEquals("Курс доллара опустился ниже 90 рублей впервые с лета", news.get(0).getTitle());
        assertEquals(0, news.get(1).getCommentEvent());
        // A limit of 20 returns the same three items as before, with 1002 in place of 1001.
        assertEquals(List.of(1002L, 3001L, 1007L), ids(NtFacade.subscriptionsGetLast(TOKEN, 20)));
    }

    @Test
    public void profileAndPushRegistration() {
        NtMe me = NtFacade.getMe(TOKEN);
        assertEquals("Иван Петров", me.getInfo().getName());
        assertTrue(me.getToken().isValid());
        // An unknown token still yields an object, with null info and an invalid token, rather
        // than null.
        NtMe stranger = NtFacade.getMe("wrong");
        assertNull(stranger.getInfo());
        assertFalse(stranger.getToken().isValid());

        assertTrue(NtFacade.gcmRegister("dev-7"));
        assertTrue(NtFacade.gcmUnregister("dev-7"));
        assertFalse("not registered any more", NtFacade.gcmUnregister("dev-7"));
    }

    @Test
    public void widgetStaticGalleriesAndTranslation() {
        NtWidgetData w = NtFacade.getWidgetData();
        assertEquals(4, w.getShedules().size());
        assertEquals(1001, w.getNews().get(0).getId());

        NtStatic s = NtFacade.getStatic();
        assertEquals("97,40", s.getCurrency().getEur());
        assertEquals("+7", s.getWeather().getT());

        // Arguments 2 and 2 give 8002 and 8003; the detail is then fetched through the link taken
        // from the list item.
        List<NtPhotoGallery> gals = NtFacade.getPhotoGallerys(2, 2);
        assertEquals(List.of(8002L, 8003L), ids(gals));
        NtPhotoGallery g = NtFacade.getPhotoGalleryConcrete(gals.get(0).getLink());
        assertEquals("Дамба", g.getPhotos().get(0).getTitle());

        NtTextTranslation tr = NtFacade.getTextTranslation("/n/1007/");
        assertEquals("Метеор", tr.getCommand1());
        assertEquals(4, tr.getPosts().size());
        assertEquals(78, tr.getPosts().get(1).getMin());
    }

    @Test
    public void scheduleHomeLinesLastCommentedAndBuildingStream() throws Exception {
        // The town is parsed straight from JSON with zone_id 7 and msk_delta 2 and passed to the
        // schedule read, whose first program is expected at 02:00.
        NtTown town = NtObject.create(new JSONObject("{\"zone_id\":7,\"msk_delta\":2}"), NtTown.PARSER);
        List<NtProgram> day = NtFacade.getProgramByDate("2025-03-10", town);
        assertEquals(16, day.size());
        assertEquals("Северный рейс", day.get(0).getTitle());
        assertEquals("02:00", day.get(0).getOuttime());

        NtHomeLine home = NtFacade.getHomeByCategory();
        assertEquals(List.of(1001L, 1002L, 1003L, 1004L, 1005L), ids(home.getTopnews()));
        assertEquals(3, home.getPgals().size());

        List<NtObject> line = NtFacade.getHomeTimeLine().getData();
        // The timeline must contain the first top news of the category home, so the two reads
        // share items, and it must include at least one photo gallery.
        assertTrue(line.contains(NtFacade.getHomeByCategory().getTopnews().get(0)));
        assertTrue(line.stream().anyMatch(o -> o instanceof NtPhotoGallery));

        NtObjectWithComments commented = NtFacade.getLastCommented(30, 1).stream()
                .filter(o -> o.getContent().getId() == 1001).findFirst().get();
        assertEquals("Главное, чтобы его соблюдали.", commented.getComments().get(0).getText());

        NtLive cam = NtFacade.getBuildingStream();
        // The camera's HLS address is expected to be the site's base URL plus media/cam.m3u8.
        assertEquals(server.getBaseUrl() + "media/cam.m3u8", cam.getHls());
    }
}
