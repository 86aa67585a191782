/*
 * Runs its own local HTTP server whose reply body and request count the tests control. It drives
 * RequestHelper under each behaviour and ages cached rows directly in the SQLite table to cross
 * the freshness limit. Each test gets a new URL, so cached rows from earlier tests never match.
 */
package ru.syvovio.client.common.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import ru.syvovio.client.common.network.RequestHelper.RequestBehavior;
import ru.syvovio.client.tv.SiteApiTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The SQLite request cache and the three request behaviours. */
public class RequestCacheTest extends SiteApiTest {

    private HttpServer site;
    /**
     * volatile because the server thread reads it while the test thread changes it.
     */
    private volatile String body;
    /**
     * Counts requests that reached the server, to prove when a reply came from the cache.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    @Before
    public void startSite() throws Exception {
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", ex -> {
            hits.incrementAndGet();
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // An empty body is sent with length -1, which HttpServer treats as no body at all.
            ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        site.start();
        // nanoTime in the query makes the link unique, and the cache is keyed by link.
        url = "http://127.0.0.1:" + site.getAddress().getPort() + "/r?t=" + System.nanoTime();
    }

    @After
    public void stopSite() {
        site.stop(0);
    }

    private static int v(JSONObject json) {
        return json == null ? -1 : json.optInt("v");
    }

    /** Makes the cached entry of url look older than the given age. */
    private void age(long ms) {
        // Shifts ts back by ms for this URL's row only. Ages add up, so 30000 and then 11000 leave
        // the row 41 s old.
        DbRequestCache.instance.getWritableDatabase().execSQL(
                "UPDATE " + DbRequestCache.TABLE_REQUESTS_CACHE + " SET ts = ts - ? WHERE link = ?",
                new Object[]{ms, url});
    }

    @Test
    public void facadeReadIsServedFromCacheWhenSiteIsDown() {
        assertEquals("89,95", NtFacade.getStatic().getCurrency().getUsd());
        // Stopping the shared server forces the second read to come from the row cached by the
        // first.
        server.stop();
        assertEquals("89,95", NtFacade.getStatic().getCurrency().getUsd());
        assertNull("never read, nothing cached", NtFacade.getWidgetData());
    }

    @Test
    public void preferCacheUsesFreshEntryRefetchesStaleOneAndFallsBackWhenOffline() {
        body = "{\"v\":1}";
        assertEquals(1, v(RequestHelper.requestToJson(url, RequestBehavior.PREFER_CACHE)));
        body = "{\"v\":2}";
        // At 30 s the entry is fresh and no request is made. After 11 s more, at 41 s, it is stale
        // and the new body 2 is fetched, so the limit lies between 30 and 41 s.
        age(30000);
        assertEquals("30 s old: fresh, no request", 1, v(RequestHelper.requestToJson(url, RequestBehavior.PREFER_CACHE)));
        assertEquals(1, hits.get());
        age(11000);
        assertEquals("stale entry is refetched", 2, v(RequestHelper.requestToJson(url, RequestBehavior.PREFER_CACHE)));
        age(41000);
        // An empty reply, and then an offline server, both fall back to the stale entry.
        body = "";
        assertEquals("empty reply: stale entry", 2, v(RequestHelper.requestToJson(url, RequestBehavior.PREFER_CACHE)));
        site.stop(0);
        assertEquals("offline: stale entry", 2, v(RequestHelper.requestToJson(url, RequestBehavior.PREFER_CACHE)));
        assertNull("offline, nothing cached", RequestHelper.requestToJson(url + "?other", RequestBehavior.PREFER_CACHE));
    }

    @Test
    public void preferInetSeesChangedAnswerAndFallsBackToEntryOfAnyAge() {
        body = "{\"v\":1}";
        assertEquals(1, v(RequestHelper.requestToJson(url, RequestBehavior.PREFER_INET)));
        body = "{\"v\":2}";
        // PREFER_INET asks the network even when a fresh entry exists.
        assertEquals("network wins over a fresh entry", 2, v(RequestHelper.requestToJson(url, RequestBehavior.PREFER_INET)));
        age(86400000L);
        body = "<html>garbage";
        assertEquals("unparsable: cached entry", 2, v(RequestHelper.requestToJson(url, RequestBehavior.PREFER_INET)));
        assertNull("unparsable under PREFER_CACHE", RequestHelper.requestToJson(url, RequestBehavior.PREFER_CACHE));
        // With no active network the cached entry is returned, and the unchanged hit count shows
        // that no request was sent.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = hits.get();
        assertEquals("no network: cached entry", 2, v(RequestHelper.requestToJson(url, RequestBehavior.PREFER_INET)));
        assertEquals(before, hits.get());
    }

    @Test
    public void cacheOnlyNeverTouchesNetworkAndNullUrlGivesNull() {
        body = "{\"v\":1}";
        // Before any fetch CACHE_ONLY finds nothing, and the single hit counted later shows it
        // never asked the server.
        assertNull(RequestHelper.requestToJson(url, RequestBehavior.CACHE_ONLY));
        RequestHelper.requestToJson(url, RequestBehavior.PREFER_INET);
        age(86400000L);
        assertEquals(1, v(RequestHelper.requestToJson(url, RequestBehavior.CACHE_ONLY)));
        assertNull("no data object", RequestHelper.requestToJsonData(url, RequestBehavior.CACHE_ONLY));
        assertEquals(1, hits.get());
        for (RequestBehavior b : new RequestBehavior[]{RequestBehavior.PREFER_CACHE, RequestBehavior.PREFER_INET, RequestBehavior.CACHE_ONLY})
            assertNull(RequestHelper.requestToJson(null, b));
        assertNull(DbRequestCache.instance.get(null, Long.MAX_VALUE));
    }
}
