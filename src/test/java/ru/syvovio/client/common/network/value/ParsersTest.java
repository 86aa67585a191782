/*
 * Checks that the network value parsers survive incomplete or wrongly typed JSON. Each constructor
 * gets a hand-written object, and the getters must return null, zero, a NONE enum value or an
 * empty list instead of throwing. A second test fixes which of the two image fields wins for each
 * value type. It also checks that list fields keep only the entries that parse into a known
 * object, in their original order.
 */
package ru.syvovio.client.common.network.value;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

/** The parsers of the site's answers on missing and malformed fields. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * Lets the JSON literals use single quotes so they need no escaping. Every single quote is
     * replaced, so no test value can contain an apostrophe.
     */
    private static JSONObject json(String singleQuoted) throws Exception {
        return new JSONObject(singleQuoted.replace('\'', '"'));
    }

    @Test
    public void missingOrMistypedFieldsGiveNullsZerosNoneAndEmptyLists() throws Exception {
        // Here 'ts' is a string rather than a number and 'tags' is a string rather than an array,
        // so both count as mistyped; title, img and txt are simply absent.
        NtNews news = new NtNews(json("{'ts':'вчера','tags':'t'}"));
        assertNull(news.getTitle());
        assertNull(news.getImg());
        assertNull(news.getTxt());
        assertEquals(0, news.getTs());
        assertTrue(news.getTags().isEmpty());
        assertTrue(news.getRelatedNews().isEmpty());

        NtProgram program = new NtProgram(json("{'st':'ONAIR'}"));
        // A status string the enum does not accept falls back to NONE.
        assertEquals(NtProgram.Type.NONE, program.getSt());
        assertNull(program.getStream());
        assertTrue(program.getArchives().isEmpty());

        NtLive live = new NtLive(json("{'r':'ru','allowed':'yes'}"));
        assertEquals(NtLive.Type.NONE, live.getGeoType());
        // The string "yes" is not a JSON boolean, so allowed reads as false.
        assertFalse(live.isAllowed());
        assertNull(live.getHls());
    }

    @Test
    public void imagesFallBackAndListsDropEntriesTheyCannotParse() throws Exception {
        assertEquals("p", new NtNews(json("{'previewImg':'p','img':'i'}")).getImg());
        assertEquals("i", new NtNews(json("{'img':'i'}")).getImg());
        assertEquals("i", new NtProgram(json("{'img':'i','previewImg':'p'}")).getImg());
        assertEquals("p", new NtProgram(json("{'previewImg':'p'}")).getImg());
        // A JSON null img counts as missing, so the face falls back to previewImg.
        assertEquals("p", new NtFace(json("{'img':null,'previewImg':'p'}")).getImg());

        // Of the three entries, only the object parses; the null and the plain string are dropped,
        // leaving one.
        assertEquals(1, new NtNews(json("{'rel_news':[null,'x',{'title':'R'}]}")).getRelatedNews().size());
        List<NtObject> events = new NtObjectList(json("{'events':[1,{'type':'poll'},{},"
                + "{'type':'news_with_video','title':'N'},{'type':'issue'}]}")).getData();
        // Of five entries, the number, the poll and the object without a type are dropped. The
        // news_with_video entry becomes an NtNews and the issue entry becomes an NtIssue, in that
        // order.
        assertEquals(2, events.size());
        assertEquals("N", ((NtNews) events.get(0)).getTitle());
        assertTrue(events.get(1) instanceof NtIssue);
    }
}
