/*
 * Builds request URLs for the site's JSON API and turns the replies into value objects. init
 * stores the configuration and fills every endpoint base from the site address, so it must run
 * before any fetch: until then the bases are null, and makeString turns any URL built from them
 * into null. Each fetch method joins a base, its query parameters and a clamped limit and offset
 * through makeString. It then sends the URL with a RequestHelper call, unwraps the nested JSON key
 * it needs, and passes the object or array to NtObject.create with the matching PARSER. Posting a
 * comment, push registration and subscription changes use PREFER_INET, and all of them except the
 * comment reduce the reply to its boolean status.
 */
package ru.syvovio.client.common.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.syvovio.client.common.network.value.NtArchive;
import ru.syvovio.client.common.network.value.NtBroadcast;
import ru.syvovio.client.common.network.value.NtCommentsContainer;
import ru.syvovio.client.common.network.value.NtFaceContainer;
import ru.syvovio.client.common.network.value.NtHomeLine;
import ru.syvovio.client.common.network.value.NtLinked;
import ru.syvovio.client.common.network.value.NtLive;
import ru.syvovio.client.common.network.value.NtMe;
import ru.syvovio.client.common.network.value.NtNews;
import ru.syvovio.client.common.network.value.NtObject;
import ru.syvovio.client.common.network.value.NtObjectList;
import ru.syvovio.client.common.network.value.NtObjectWithComments;
import ru.syvovio.client.common.network.value.NtPhotoGallery;
import ru.syvovio.client.common.network.value.NtProgram;
import ru.syvovio.client.common.network.value.NtProgramGenre;
import ru.syvovio.client.common.network.value.NtSearch;
import ru.syvovio.client.common.network.value.NtStatic;
import ru.syvovio.client.common.network.value.NtStatusComment;
import ru.syvovio.client.common.network.value.NtSubscriptionItem;
import ru.syvovio.client.common.network.value.NtTextTranslation;
import ru.syvovio.client.common.network.value.NtTheme;
import ru.syvovio.client.common.network.value.NtTown;
import ru.syvovio.client.common.network.value.NtVideo;
import ru.syvovio.client.common.network.value.NtVideoGallery;
import ru.syvovio.client.common.network.value.NtWidgetData;

public class NtFacade extends RequestHelper {

    /**
     * Set only by init; its generateApiSuffics result is appended to the site address to form
     * NTA_MAIN, so it shapes every API endpoint except the services/m ones.
     */
    public static ApiConfiguration configuration;
    /**
     * Public path fragments for callers; unlike the bases below they are fixed and do not depend
     * on init.
     */
    public final static String NTA_LINK_TOPNEWS = "/topnews.jsp";
    public final static String NTA_LINK_SPORT = "/sport.jsp";
    public final static String NTA_LINK_SOS = "/sos.jsp";
    public final static String NTA_LINK_ECONOMICS = "/economics.jsp";
    public final static String NTA_LINK_AUTO = "/auto.jsp";
    public final static String NTA_LINK_NAUKA = "/nauka.jsp";
    public final static String NTA_LINK_CHP = "/chp.jsp";
    public final static String NTA_LINK_EXCLUSIVE = "/exclusive.jsp/";
    public final static String NTA_LINK_LIVE = "/live/";

    /**
     * Appended after a video id in getVideoLinked, giving "/v/<id>/linked" under NTA_MAIN.
     */
    public final static String NTA_LINK_LINKED = "/linked";

    /**
     * The site address, from the setting "syvovio.site" (a Java system property); the live site by default.
     */
    private static String NTA_MAIN_WITHOUT_POSTFIX;

    private final static String NTA_MAIN_PUBLIC = "http://www.syvovio.ru/";
    private final static String NTA_MAIN_D9 = "http://d9.syvovio.ru/";
    /**
     * Site address plus the API suffix, with no slash added between or after. Most bases below
     * extend it, and the link-based methods append a caller's link to it unchanged, so a link must
     * carry its own leading separator.
     */
    private static String NTA_MAIN;
    private static String NTA_HOMELINE;
    private static String NTA_HOME_TIMELINE;
    private static String NTA_BROADCAST;
    private static String NTA_PROG_GENRES;
    private static String NTA_PROG_LAST;
    private static String NTA_TAGS;
    private static String NTA_VIDEO_BY_CATEGORY;
    private static String NTA_PHOTO_GALS;
    private static String NTA_NEWS;
    private static String NTA_PROGRAM_BY_DAY;
    private static String NTA_COMMENTS;
    private static String NTA_SEARCH;
    private static String NTA_ADD_MESSAGE;
    private static String NTA_LAST_COMMENTED;

    private static String NTA_WIDGET_DATA;

    private static String NTA_SUB;

    /**
     * Built from the bare site address, not NTA_MAIN, so the camera, me, push and
     * subscription-service endpoints below it sit outside the API suffix.
     */
    private static String NTA_LIVESTREAM;
    private static String NTA_BUILDINGSTREAM;
    private static String NTA_ME;
    private static String NTA_GCM_LINK;
    private static String NTA_STATIC;
    private static String NTA_SERVICE_SUBS;

    /**
     * Each parameter name already ends in "=", so callers concatenate the value directly after it.
     */
    private static final String NTA_PARAM_PLEVEL = "plevel=";
    private static final String NTA_PARAM_TXT = "txt=";
    private static final String NTA_PARAM_EETOKEN = "EETOKEN=";
    private static final String NTA_PARAM_UUID = "uuid=";
    private static final String NTA_PARAM_MKEY = "mkey=";
    private static final String NTA_PARAM_FILTER = "filter=";
    private static final String NTA_PARAM_LIMIT = "limit=";
    private static final String NTA_PARAM_OFFSET = "offset=";
    private static final String NTA_PARAM_ZONE_ID = "zone_id=";
    private static final String NTA_PARAM_MSK_DELTA = "msk_delta=";
    private static final String NTA_PARAM_DATE = "dt=";
    private static final String NTA_PARAM_EID = "eid=";
    private static final String NTA_PARAM_OID = "oid=";
    private static final String NTA_PARAM_KEYTEXT = "keytext=";
    private static final String NTA_PARAM_SORT = "sort=";

    public static void init(@NonNull ApiConfiguration configuration) {
        NtFacade.configuration = configuration;
        // Read on every init, so changing the system property and calling init again points all
        // endpoints at the new site.
        NTA_MAIN_WITHOUT_POSTFIX = System.getProperty("syvovio.site", NTA_MAIN_PUBLIC);
        // Must be assigned before the lines below, which all build on NTA_MAIN or NTA_LIVESTREAM;
        // reordering would bake "null" text into the derived URLs.
        NTA_MAIN= NTA_MAIN_WITHOUT_POSTFIX+configuration.generateApiSuffics();
        NTA_LIVESTREAM = NTA_MAIN_WITHOUT_POSTFIX + "services/m/";
        NTA_BUILDINGSTREAM = NTA_LIVESTREAM + "cam.jsp";
        NTA_ME = NTA_LIVESTREAM + "me.jsp";
        NTA_GCM_LINK = NTA_LIVESTREAM + "android/";
        NTA_SERVICE_SUBS = NTA_LIVESTREAM + "subs/";
        NTA_HOMELINE = NTA_MAIN + "/";
        NTA_HOME_TIMELINE = NTA_HOMELINE + "index_timed.jsp";
        NTA_BROADCAST = NTA_MAIN + "/pr/";
        NTA_PROG_GENRES = NTA_MAIN + "/prog/genres.jsp";
        NTA_PROG_LAST = NTA_MAIN + "/prog/last.jsp";
        NTA_TAGS = NTA_MAIN + "/t/";
        NTA_VIDEO_BY_CATEGORY = NTA_MAIN + "/v/";
        NTA_PHOTO_GALS = NTA_MAIN + "/p/";
        NTA_NEWS = NTA_MAIN + "/n/";
        // Ends in "?dt=", so getProgramByDate appends the date directly and then adds its other
        // parameters with "&".
        NTA_PROGRAM_BY_DAY = NTA_MAIN + "/s/list.jsp?dt=";
        NTA_COMMENTS = NTA_MAIN + "/c/";
        NTA_SEARCH = NTA_MAIN + "/f/";
        NTA_ADD_MESSAGE = NTA_MAIN + "/c/addMessage.jsp";
        NTA_LAST_COMMENTED = NTA_MAIN + "/n/lastCommented.jsp";
        NTA_WIDGET_DATA = NTA_MAIN + "/widget/android/";
        NTA_SUB = NTA_MAIN + "/sub/";
        NTA_STATIC = NTA_MAIN + "/base/static.jsp";
    }

    @NonNull
    public static ArrayList<NtNews> getTopnewsFromCache() {
        // Passing -1 makes checkLimit and checkOffset fall back to DEFAULT_LIMIT and
        // DEFAULT_OFFSET, so this asks for the same first page that getNews(TOPNEWS, 0, 0) would
        // request.
        String url = makeString(NTA_NEWS, "?", NtConstants.NewsFilter.TOPNEWS.toString(), "&", NTA_PARAM_LIMIT,
                Integer.toString(checkLimit(-1)), "&", NTA_PARAM_OFFSET, Integer.toString(checkOffset(-1)));
        // CACHE_ONLY asks RequestHelper to answer from its cache for this URL rather than go to
        // the network.
        JSONObject jObject = requestToJsonData(url, RequestBehavior.CACHE_ONLY);
        // The list is nested as news.newslist; if "news" is absent or null, jObject keeps the
        // outer object and the newslist lookup runs on it instead.
        if (jObject != null && !jObject.isNull("news")) {
            jObject = jObject.optJSONObject("news");
        }
        return NtObject.create(jObject != null ? jObject.optJSONArray("newslist") : null, NtNews.PARSER);
    }

    @NonNull
    public static ArrayList<NtNews> getNews(@NonNull NtConstants.NewsFilter filter, int limit, int offset) {
        // The filter's text goes right after "?", ahead of the limit and offset pair; a limit
        // below 1 or a negative offset is replaced by the defaults.
        String url = makeString(NTA_NEWS, "?", filter.toString(), "&", NTA_PARAM_LIMIT,
                Integer.toString(checkLimit(limit)), "&", NTA_PARAM_OFFSET, Integer.toString(checkOffset(offset)));
        JSONObject jObject = requestToJsonData(url);
        if (jObject != null && !jObject.isNull("news")) {
            jObject = jObject.optJSONObject("news");
        }
        return NtObject.create(jObject != null ? jObject.optJSONArray("newslist") : null, NtNews.PARSER);
    }

    @Nullable
    public static NtBroadcast getBroadcast(@NonNull NtConstants.BroadcastType type) {
        // The broadcast type's text is appended straight after "/pr/".
        String url = makeString(NTA_BROADCAST, type.toString());
        return NtObject.create(requestToJsonData(url), NtBroadcast.PARSER);
    }

    @NonNull
    public static ArrayList<NtProgramGenre> getProgramsByGenre() {
        JSONObject jObject = requestToJsonData(NTA_PROG_GENRES);
        return NtObject.create(jObject != null ? jObject.optJSONArray("genres") : null, NtProgramGenre.PARSER);
    }

    @Nullable
    public static NtNews getNewsConcrete(@Nullable String link) {
        // A null link makes makeString return null, so the request gets a null URL.
        return NtObject.create(requestToJsonData(makeString(NTA_MAIN, link)), NtNews.PARSER);
    }

    @NonNull
    public static ArrayList<NtPhotoGallery> getPhotoGallerys(int limit, int offset) {
        String url = makeString(NTA_PHOTO_GALS, "?", NTA_PARAM_LIMIT, Integer.toString(checkLimit(limit)), "&",
                NTA_PARAM_OFFSET, Integer.toString(checkOffset(offset)));
        JSONObject jObject = requestToJsonData(url);
        return NtObject.create(jObject != null ? jObject.optJSONArray("gals") : null, NtPhotoGallery.PARSER);
    }

    @Nullable
    public static NtPhotoGallery getPhotoGalleryConcrete(@Nullable String link) {
        JSONObject jsonObject = requestToJsonData(makeString(NTA_MAIN, link));
        return NtObject.create(jsonObject, NtPhotoGallery.PARSER);
    }

    @NonNull
    public static ArrayList<NtTheme> getThemes(@NonNull NtConstants.ThemeFilter filter) {
        // Example: filter text "x" gives NTA_TAGS + "?filter=x".
        JSONObject jObject = requestToJsonData(makeString(NTA_TAGS, "?", NTA_PARAM_FILTER, filter.toString()));
        // The reply keeps two arrays, "sobytie" and "theme". Both are parsed with the same NtTheme
        // parser and concatenated, sobytie entries first.
        ArrayList<NtTheme> data = NtObject.create(jObject != null ? jObject.optJSONArray("sobytie") : null, NtTheme.PARSER);
        data.addAll(NtObject.create(jObject != null ? jObject.optJSONArray("theme") : null, NtTheme.PARSER));
        return data;
    }

    @NonNull
    public static ArrayList<NtNews> getThemeConcrete(@Nullable String link, int limit, int offset) {
        String url = makeString(NTA_MAIN, link, "?", NTA_PARAM_LIMIT, Integer.toString(checkLimit(limit)), "&",
                NTA_PARAM_OFFSET, Integer.toString(checkOffset(offset)));
        JSONObject jObject = requestToJsonData(url);
        // The news array can sit under one of several keys. The checks below try "news" first,
        // then chp, exclusive, sport, topnews and sos, and take the first key that is present and
        // non-null; if none matches, list stays null.
        JSONArray list = null;
        if (jObject != null) {
            if (!jObject.isNull("news")) {
                // "news" may be the array itself or an object wrapping "newslist"; optJSONArray
                // returns null in the second case, which triggers the fallback below.
                list = jObject.optJSONArray("news");
                if (list == null) {
                    list = jObject.optJSONObject("news").optJSONArray("newslist");
                }
            } else if (!jObject.isNull("chp")) {
                list = jObject.optJSONArray("chp");
            } else if (!jObject.isNull("exclusive")) {
                list = jObject.optJSONArray("exclusive");
            } else if (!jObject.isNull("sport")) {
                list = jObject.optJSONArray("sport");
            } else if (!jObject.isNull("topnews")) {
                list = jObject.optJSONArray("topnews");
            } else if (!jObject.isNull("sos")) {
                list = jObject.optJSONArray("sos");
            }
        }
        return NtObject.create(list, NtNews.PARSER);
    }

    @NonNull
    public static ArrayList<NtVideo> getVideoByType(NtConstants.VideoFilter type, int limit, int offset) {
        String url = makeString(NTA_VIDEO_BY_CATEGORY, type.toString());
        // Only the LAST filter sends limit and offset; every other category requests the bare
        // category URL, and the limit and offset arguments are ignored.
        if (type == NtConstants.VideoFilter.LAST) {
            url = url + makeString("&", NTA_PARAM_LIMIT, Integer.toString(checkLimit(limit)), "&", NTA_PARAM_OFFSET,
                    Integer.toString(checkOffset(offset)));
        }
        JSONObject jObject = requestToJsonData(url);
        return NtObject.create(jObject != null ? jObject.optJSONArray("videos") : null, NtVideo.PARSER);
    }

    @Nullable
    public static NtLinked getVideoLinked(long id) {
        String url = makeString(NTA_VIDEO_BY_CATEGORY, Long.toString(id), NTA_LINK_LINKED);
        return NtObject.create(requestToJsonData(url), NtLinked.PARSER);
    }

    @Nullable
    public static NtVideoGallery getVideoGalleryConcrete(@Nullable String link, int limit, int offset) {
        String url = makeString(NTA_MAIN, link, "?", NTA_PARAM_LIMIT, Integer.toString(checkLimit(limit)), "&",
                NTA_PARAM_OFFSET, Integer.toString(checkOffset(offset)));

        JSONObject data = requestToJsonData(url);
        if (data != null) {
            // The gallery is nested under "videogallery"; if that key is missing, optJSONObject
            // yields null and that null is what gets parsed.
            data = data.optJSONObject("videogallery");
        }
        return NtObject.create(data, NtVideoGallery.PARSER);
    }

    @NonNull
    public static ArrayList<NtProgram> getProgramByDate(@Nullable String date, @NonNull NtTown town) {
        // A null date becomes an empty "dt=" value instead of nulling the whole URL. The town's
        // zone id and Moscow offset are sent as plain numbers.
        String url = makeString(NTA_PROGRAM_BY_DAY, date != null ? date : "", "&", NTA_PARAM_ZONE_ID,
                String.valueOf(town.getId()), "&", NTA_PARAM_MSK_DELTA, String.valueOf(town.getMskDelta()));

        // Uses requestToJson rather than requestToJsonData and reads the top-level "data" array
        // from the reply.
        JSONObject jObject = requestToJson(url);
        return NtObject.create(jObject != null ? jObject.optJSONArray("data") : null, NtProgram.PARSER);
    }

    @Nullable
    public static NtHomeLine getHomeByCategory() {
        return NtObject.create(requestToJsonData(NTA_HOMELINE), NtHomeLine.PARSER);
    }

    @Nullable
    public static NtObjectList getHomeTimeLine() {
        return NtObject.create(requestToJsonData(NTA_HOME_TIMELINE), NtObjectList.PARSER);
    }

    @Nullable
    public static NtLive getLivestream() {
        // NTA_LIVESTREAM itself, the services/m/ root, is requested here; the camera stream below
        // uses its cam.jsp child.
        return NtObject.create(requestToJson(NTA_LIVESTREAM), NtLive.PARSER);
    }

    @Nullable
    public static NtLive getBuildingStream() {
        return NtObject.create(requestToJson(NTA_BUILDINGSTREAM), NtLive.PARSER);
    }

    @Nullable
    public static NtProgram getProgramConcrete(@Nullable String link) {
        return NtObject.create(requestToJsonData(makeString(NTA_MAIN, link)), NtProgram.PARSER);
    }

    @Nullable
    public static NtArchive getProgramArchive(@Nullable String link, int limit, int offset) {
        // The program link is followed by the paging query; the archive object is then taken from
        // the "archive" key of the reply.
        String url = makeString(NTA_MAIN, link, "?", NTA_PARAM_LIMIT, Integer.toString(checkLimit(limit)), "&",
                NTA_PARAM_OFFSET, Integer.toString(checkOffset(offset)));
        JSONObject data = requestToJsonData(url);
        if (data != null) {
            data = data.optJSONObject("archive");
        }
        return NtObject.create(data, NtArchive.PARSER);
    }

    @Nullable
    public static NtFaceContainer getProgramFaces(@Nullable String link) {
        JSONObject data = requestToJsonData(makeString(NTA_MAIN, link));
        if (data != null) {
            // Only the "faces" object of the reply is parsed; a missing key parses null.
            data = data.optJSONObject("faces");
        }
        return NtObject.create(data, NtFaceContainer.PARSER);
    }

    @NonNull
    public static ArrayList<NtNews> getProgramNews(@Nullable String link, int limit, int offset) {
        String url = makeString(NTA_MAIN, link, "?", NTA_PARAM_LIMIT, Integer.toString(checkLimit(limit)), "&",
                NTA_PARAM_OFFSET, Integer.toString(checkOffset(offset)));
        JSONObject jObject = requestToJsonData(url);
        // Same news.newslist unwrapping as getNews, with the same fallback to the outer object
        // when "news" is null.
        if (jObject != null && !jObject.isNull("news")) {
            jObject = jObject.optJSONObject("news");
        }
        return NtObject.create(jObject != null ? jObject.optJSONArray("newslist") : null, NtNews.PARSER);
    }

    @NonNull
    public static ArrayList<NtProgram> getProgramLast10ForAtv() {
        JSONObject jObject = requestToJsonData(NTA_PROG_LAST);
        if (jObject != null) {
            // The program list is read from last.programs; a missing "last" leaves jObject null
            // and so parses a null array.
            jObject = jObject.optJSONObject("last");
        }
        return NtObject.create(jObject != null ? jObject.optJSONArray("programs") : null, NtProgram.PARSER);
    }

    @NonNull
    public static ArrayList<NtObjectWithComments> getLastCommented(int limit, int offset) {
        String url = makeString(NTA_LAST_COMMENTED, "?", NTA_PARAM_LIMIT, Integer.toString(checkLimit(limit)), "&",
                NTA_PARAM_OFFSET, Integer.toString(checkOffset(offset)));
        // Read with requestToJson, from the top-level "data" array.
        JSONObject jObject = requestToJson(url);
        return NtObject.create(jObject != null ? jObject.optJSONArray("data") : null, NtObjectWithComments.PARSER);
    }


    @Nullable
    public static NtSearch search(@Nullable String text, @NonNull NtSearch.Sort sort, NtConstants.SearchCategory category,
                                  int limit, int offset) {

        // The search text is URL-encoded, so spaces and Cyrillic survive in the query. A null text
        // stays null after encode, and makeString then returns a null URL.
        String url = makeString(NTA_SEARCH, "?", NTA_PARAM_KEYTEXT, encode(text), category.toString(), "&", NTA_PARAM_LIMIT,
                Integer.toString(checkLimit(limit)), "&", NTA_PARAM_OFFSET, Integer.toString(checkOffset(offset)), "&",
                NTA_PARAM_SORT, sort.toString());

        return NtObject.create(requestToJsonData(url), NtSearch.PARSER);
    }

    @Nullable
    public static NtCommentsContainer getComments(@Nullable String eetoken, long oid, long eid) {

        // The token is optional here. A null eetoken drops the parameter instead of nulling the
        // URL, unlike addMessage and the subscription calls, where any null argument makes the
        // whole URL null.
        String token = eetoken != null ? "&" + NTA_PARAM_EETOKEN + eetoken : "";
        String url = makeString(NTA_COMMENTS, "?", NTA_PARAM_OID, String.valueOf(oid), "&", NTA_PARAM_EID,
                String.valueOf(eid), token);

        return NtObject.create(requestToJsonData(url), NtCommentsContainer.PARSER);
    }

    @Nullable
    public static NtTextTranslation getTextTranslation(@Nullable String link) {
        JSONObject data = requestToJsonData(makeString(NTA_MAIN, link));
        if (data != null) {
            // Only the "tr" object of the reply is parsed.
            data = data.optJSONObject("tr");
        }
        return NtObject.create(data, NtTextTranslation.PARSER);
    }

    @Nullable
    public static NtStatusComment addMessage(@Nullable String mkey, int plevel, @Nullable String text, @Nullable String eetoken, @Nullable String uuid) {
        // Every string argument feeds makeString directly, so a null mkey, text, eetoken or uuid
        // produces a null URL. Only the text is URL-encoded; the key, token and uuid are inserted
        // as given.
        String url = makeString(NTA_ADD_MESSAGE, "?", NTA_PARAM_MKEY, mkey, "&", NTA_PARAM_PLEVEL,
                String.valueOf(plevel), "&", NTA_PARAM_TXT, encode(text), "&", NTA_PARAM_EETOKEN, eetoken, "&",
                NTA_PARAM_UUID, uuid);
        // PREFER_INET asks RequestHelper to favour a network round trip, since a cached reply to a
        // posting call would not reflect the new message.
        JSONObject data = requestToJson(url, RequestBehavior.PREFER_INET);
        return NtObject.create(data, NtStatusComment.PARSER);
    }

    @Nullable
    public static NtMe getMe(@Nullable String eetoken) {
        // A null eetoken makes the URL null.
        JSONObject result = requestToJson(makeString(NTA_ME, "?", NTA_PARAM_EETOKEN, eetoken));
        return NtObject.create(result, NtMe.PARSER);
    }

    @Nullable
    public static NtWidgetData getWidgetData() {
        return NtObject.create(requestToJsonData(NTA_WIDGET_DATA), NtWidgetData.PARSER);
    }

    public static boolean gcmRegister(@Nullable String uuid) {
        String url = makeString(NTA_GCM_LINK, "?op=register&", NTA_PARAM_UUID, uuid);
        JSONObject result = requestToJson(url, RequestBehavior.PREFER_INET);
        // True only when a reply arrived and its "status" is true; a missing or non-boolean status
        // counts as false.
        return result != null && result.optBoolean("status", false);
    }

    public static boolean gcmUnregister(@Nullable String uuid) {
        // Same shape as gcmRegister with op=unregister; a null uuid makes the URL null.
        String url = makeString(NTA_GCM_LINK, "?op=unregister&", NTA_PARAM_UUID, uuid);
        JSONObject result = requestToJson(url, RequestBehavior.PREFER_INET);
        return result != null && result.optBoolean("status", false);
    }

    @Nullable
    public static NtStatic getStatic() {
        return NtObject.create(requestToJsonData(NTA_STATIC), NtStatic.PARSER);
    }

    public static boolean subscriptionsAdd(int eid, long oid, @Nullable String eetoken, @Nullable String uuid) {
        // Example: eid 3, oid 42 gives NTA_SERVICE_SUBS +
        // "?op=subscribe&eid=3&oid=42&EETOKEN=<token>&uuid=<uuid>"; a null token or uuid nulls the
        // URL.
        String url = makeString(NTA_SERVICE_SUBS, "?op=subscribe&", NTA_PARAM_EID, String.valueOf(eid), "&",
                NTA_PARAM_OID, String.valueOf(oid), "&", NTA_PARAM_EETOKEN, eetoken, "&", NTA_PARAM_UUID, uuid);

        JSONObject result = requestToJson(url, RequestBehavior.PREFER_INET);
        return result != null && result.optBoolean("status", false);
    }

    public static boolean subscriptionsRemove(int eid, long oid, @Nullable String eetoken, boolean reply) {
        // With reply true, "&reply=1" is added at the end; with false, nothing is added. No uuid
        // is sent here, unlike subscriptionsAdd.
        String url = makeString(NTA_SERVICE_SUBS, "?op=unsubscribe&", NTA_PARAM_EID, String.valueOf(eid), "&",
                NTA_PARAM_OID, String.valueOf(oid), "&", NTA_PARAM_EETOKEN, eetoken, reply ? "&reply=1" : "");
        JSONObject result = requestToJson(url, RequestBehavior.PREFER_INET);
        return result != null && result.optBoolean("status", false);
    }

    public static boolean subscriptionsReset(int eid, long oid, @Nullable String eetoken, @NonNull NtConstants.SubscriptionResetType source) {
        // The reset source's text is sent as the "source" parameter after the token.
        String url = makeString(NTA_SERVICE_SUBS, "?op=clear&", NTA_PARAM_EID, String.valueOf(eid), "&",
                NTA_PARAM_OID, String.valueOf(oid), "&", NTA_PARAM_EETOKEN, eetoken, "&source=", source.toString());

        JSONObject result = requestToJson(url, RequestBehavior.PREFER_INET);
        return result != null && result.optBoolean("status", false);
    }

    @NonNull
    public static ArrayList<NtSubscriptionItem> subscriptionsGetLast(@Nullable String eetoken, int limit) {
        // Sent to NTA_SUB, the API-side subscription list, not the services/m subscription
        // endpoint used by the change calls above. Only a limit is sent; no offset.
        String url = makeString(NTA_SUB, "?", "op=last&", NTA_PARAM_EETOKEN, eetoken, "&", NTA_PARAM_LIMIT,
                Integer.toString(checkLimit(limit)));

        JSONObject result = requestToJsonData(url);
        return NtObject.create(result != null ? result.optJSONArray("list") : null, NtSubscriptionItem.PARSER);
    }

    @NonNull
    public static ArrayList<NtSubscriptionItem> subscriptionsGetByType(@Nullable String eetoken, int eid, int pid, int limit, int offset) {
        // The pid parameter is written literally here rather than through a NTA_PARAM constant;
        // eid, pid, limit and offset all travel as plain numbers.
        String url = makeString(NTA_SUB, "?", "op=type&", NTA_PARAM_EETOKEN, eetoken, "&", NTA_PARAM_EID,
                String.valueOf(eid), "&", "pid=", String.valueOf(pid), "&", NTA_PARAM_LIMIT,
                Integer.toString(checkLimit(limit)), "&", NTA_PARAM_OFFSET, Integer.toString(checkOffset(offset)));

        JSONObject result = requestToJsonData(url);
        return NtObject.create(result != null ? result.optJSONArray("list") : null, NtSubscriptionItem.PARSER);
    }

    private static int checkLimit(int limit) {
        // Any limit below 1, including 0 and negatives, becomes DEFAULT_LIMIT; 5 stays 5.
        return limit < 1 ? DEFAULT_LIMIT : limit;
    }

    private static int checkOffset(int offset) {
        // Negative offsets become DEFAULT_OFFSET, while 0 stays 0, so the first page can always be
        // asked for explicitly.
        return offset < 0 ? DEFAULT_OFFSET : offset;
    }

    // Text typed by the user goes into a query string URL-encoded; null stays null
    @Nullable
    private static String encode(@Nullable String text) {
        if (text != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the exception branch
                // leaves the text unencoded only in theory.
                text = URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return text;
    }

    // Joins the parts; yields null if any part is null
    @Nullable
    private static String makeString(@NonNull String... vars) {
        StringBuilder builder = new StringBuilder();
        // Parts are appended in argument order with no separators added, so every "?", "&" and "/"
        // must be passed as its own part.
        for (String var : vars) {
            if (var == null) {
                return null;
            }
            builder.append(var);
        }
        return builder.toString();
    }

}
