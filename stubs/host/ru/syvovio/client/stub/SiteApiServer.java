/*
 * Stand-in for the site's API server, used by the tests and the start command. It answers, on
 * 127.0.0.1, every path that NtFacade builds (API prefix "atv/v1", "m/vN" or "tb/vN", and the
 * fixed "services/m/" paths), computing each answer from the data store "/site-api.json" (on the
 * classpath) and the query. Writes (comments, subscriptions, device registration) change this
 * instance's in-memory copy of the store. It also serves one placeholder image and stub media.
 * Only the JDK is used; JSON is read and written by the small Json class below.
 */
package ru.syvovio.client.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Usage: {@code SiteApiServer s = new SiteApiServer(0).start(); s.getBaseUrl(); ... s.stop();}
 * (port 0 picks a free port). Pass the base URL as the system property "syvovio.site".
 */
public final class SiteApiServer implements AutoCloseable {
    public static final String PLACEHOLDER = "img/placeholder.png";
    private static final Pattern API = Pattern.compile("/(?:atv|m|tb)/v-?\\d+(/.*)?");
    private static final ZoneId MSK = ZoneId.of("Europe/Moscow");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final int NEWS = 1, PROGRAM = 2, ISSUE = 3, GALLERY = 101, VGALLERY = 102, TAG = 121, SUPERTAG = 122, VIDEO = 301;

    private final HttpServer http;
    private final Map<String, Object> db;
    private final byte[] png;
    private final String base;
    private Clock clock = Clock.systemUTC();
    private Matcher mm;

    public SiteApiServer(int port) throws IOException {
        try (InputStream in = SiteApiServer.class.getResourceAsStream("/site-api.json")) {
            if (in == null) throw new FileNotFoundException("/site-api.json is not on the classpath");
            db = map(new Json(new String(in.readAllBytes(), UTF_8)).value());
        }
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 36; y++) img.setRGB(x, y, 0x3C5A78);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        png = bytes.toByteArray();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public SiteApiServer start() { http.start(); return this; }

    public void stop() { http.stop(0); }

    @Override public void close() { stop(); }

    /** E.g. "http://127.0.0.1:40123/", with the trailing slash NtFacade expects. */
    public String getBaseUrl() { return base; }

    public int getPort() { return http.getAddress().getPort(); }

    /** Lets tests fix "now" (used by the schedule, the live program and the time of writes). */
    public synchronized void setClock(Clock clock) { this.clock = clock; }

    public static void main(String[] args) throws IOException {
        SiteApiServer server = new SiteApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(server.getBaseUrl());
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        int code = 200;
        try {
            if (path.equals("/" + PLACEHOLDER)) { body = png; type = "image/png"; }
            else if (path.matches("/media/[\\w-]+\\.m3u8")) {
                body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg0.ts\n#EXT-X-ENDLIST\n".getBytes(UTF_8);
                type = "application/vnd.apple.mpegurl";
            } else if (path.matches("/media/[\\w-]+\\.(mp4|ts)")) {
                body = ("stub media " + path).getBytes(UTF_8);
                type = path.endsWith(".ts") ? "video/mp2t" : "video/mp4";
            } else {
                Object answer;
                synchronized (this) { answer = route(path, query(ex.getRequestURI().getRawQuery())); }
                if (answer != null) body = Json.write(answer).getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = Json.write(o("error", String.valueOf(e))).getBytes(UTF_8);
        }
        if (body == null) { code = 404; body = "{\"error\":\"not found\"}".getBytes(UTF_8); }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            q.putIfAbsent(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
        return q;
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private boolean at(String path, String regex) { mm = Pattern.compile(regex).matcher(path); return mm.matches(); }

    private long g(int i) { return Long.parseLong(mm.group(i)); }

    private static Map<String, Object> data(Object d) { return d == null ? null : o("data", d); }

    // ---- routing ----------------------------------------------------------------------------

    private Object route(String path, Map<String, String> q) {
        if (path.startsWith("/services/m/")) return service(path.substring("/services/m/".length()), q);
        Matcher m = API.matcher(path);
        if (!m.matches()) return null;
        String p = m.group(1) == null ? "/" : m.group(1);
        long now = clock.millis();
        if (at(p, "/")) return data(homeline());
        if (at(p, "/index_timed.jsp")) return data(o("events", timeline(now)));
        if (at(p, "/n/?")) return data(o("news", o("newslist", page(briefs(newsBy(q.get("sel"))), q))));
        if (at(p, "/(topnews|sport|sos|economics|auto|nauka|chp|exclusive)\\.jsp/?")) {  // NtFacade.NTA_LINK_* pages
            String k = mm.group(1);
            return data(o(List.of("economics", "auto", "nauka").contains(k) ? "news" : k, page(briefs(newsBy(k)), q)));
        }
        if (at(p, "/n/lastCommented.jsp")) return o("data", page(lastCommented(), q));
        if (at(p, "/n/(\\d+)/?")) return data(mapOr(find("news", g(1)), this::newsFull));
        if (at(p, "/t/?")) return data(themes(q.getOrDefault("filter", "")));
        if (at(p, "/t/(\\d+)/?")) {
            Map<String, Object> t = find("themes", g(1));
            return t == null ? null : data(o("title", t.get("title"), "news", page(briefs(newsOfTheme(g(1))), q)));
        }
        if (at(p, "/v/?")) return data(o("videos", videosBy(q)));
        if (at(p, "/v/(\\d+)/linked/?")) return data(mapOr(find("videos", g(1)), this::linked));
        if (at(p, "/v/(\\d+)/?")) return data(mapOr(find("videos", g(1)), this::video));
        if (at(p, "/vg/(\\d+)/?")) return data(mapOr(find("videogalleries", g(1)), vg -> o("videogallery",
                o("id", vg.get("id"), "eid", VGALLERY, "title", vg.get("title"), "link", "/vg/" + vg.get("id") + "/", "img", img(),
                        "videos", page(ids(vg, "videos").stream().map(id -> video(find("videos", id))).collect(Collectors.toList()), q)))));
        if (at(p, "/p/?")) return data(o("gals", page(all("galleries").stream().map(x -> gallery(x, false)).collect(Collectors.toList()), q)));
        if (at(p, "/p/(\\d+)/?")) return data(mapOr(find("galleries", g(1)), x -> gallery(x, true)));
        if (at(p, "/pr/?")) return data(broadcast(q.getOrDefault("filter", ""), now));
        if (at(p, "/prog/genres.jsp")) return data(o("genres", all("genres").stream().map(x -> o("id", x.get("id"), "title", x.get("title"),
                "programs", all("programs").stream().filter(pr -> num(pr, "genre") == num(x, "id")).map(this::program).collect(Collectors.toList())))
                .collect(Collectors.toList())));
        if (at(p, "/prog/last.jsp")) return data(o("last", o("programs", lastPrograms())));
        if (at(p, "/prog/(\\d+)/?")) return data(mapOr(find("programs", g(1)), this::programFull));
        if (at(p, "/prog/(\\d+)/archive/(\\d+)/?")) {
            Map<String, Object> pr = find("programs", g(1));
            Map<String, Object> a = pr == null ? null : maps(pr.get("archive")).stream().filter(x -> num(x, "id") == g(2)).findFirst().orElse(null);
            return a == null ? null : data(o("archive", archive(pr, a, q)));
        }
        if (at(p, "/prog/(\\d+)/faces/?")) return data(mapOr(find("programs", g(1)), pr -> o("faces", faces(pr))));
        if (at(p, "/prog/(\\d+)/news/?")) return data(mapOr(find("programs", g(1)), pr -> o("news", o("title", "Новости программы",
                "link", "/prog/" + pr.get("id") + "/news/", "newslist", page(briefs(ids(pr, "news").stream().map(id -> find("news", id)).collect(Collectors.toList())), q)))));
        if (at(p, "/prog/(\\d+)/issue/(\\d+)/?")) {
            Map<String, Object> i = find("issues", g(2));
            return i == null || num(i, "program") != g(1) ? null : data(issue(i));
        }
        if (at(p, "/live/?")) return data(mapOr(onAir(now), s -> { s.put("Stream", base + str(map(db.get("live")), "hls")); return s; }));
        if (at(p, "/s/list.jsp")) return o("data", scheduleOf(day(q.get("dt"), now), (int) lng(q, "msk_delta", 0), now));
        if (at(p, "/c/?")) return data(commentsOf(lng(q, "eid", 0), lng(q, "oid", 0), user(q.get("EETOKEN"))));
        if (at(p, "/c/addMessage.jsp")) return addMessage(q, now);
        if (at(p, "/f/?")) return data(search(q));
        if (at(p, "/widget/android/?")) return data(widget(now));
        if (at(p, "/sub/?")) return data(subscriptionsRead(q));
        if (at(p, "/base/static.jsp")) {
            Map<String, Object> s = map(db.get("static")), w = new LinkedHashMap<>(map(s.get("weather")));
            w.put("icon", img());
            return data(o("currency", s.get("currency"), "weather", w));
        }
        return null;
    }

    private Object service(String p, Map<String, String> q) {
        long now = clock.millis();
        if (p.isEmpty()) return stream("live", now);
        if (p.equals("cam.jsp")) return stream("cam", now);
        if (p.equals("me.jsp")) {
            String tok = q.get("EETOKEN");
            Map<String, Object> u = user(tok);
            return u == null ? o("token", o("token", tok, "valid", false)) : o("info", profile(u), "token", token(tok, now));
        }
        if (at(p, "android/?")) {
            List<Object> devices = list(db.get("devices"));
            String uuid = q.getOrDefault("uuid", "");
            if (uuid.isEmpty() || uuid.equals("null")) return o("status", false);
            if ("register".equals(q.get("op"))) { if (!devices.contains(uuid)) devices.add(uuid); return o("status", true); }
            return o("status", "unregister".equals(q.get("op")) && devices.remove(uuid));
        }
        if (at(p, "subs/?")) return o("status", subscriptionsWrite(q, now));
        return null;
    }

    // ---- store access -----------------------------------------------------------------------

    @SuppressWarnings("unchecked") private static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked") private static List<Object> list(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }

    @SuppressWarnings("unchecked") private static List<Map<String, Object>> maps(Object o) { return (List<Map<String, Object>>) (List<?>) list(o); }

    private List<Map<String, Object>> all(String coll) { return maps(db.get(coll)); }

    private Map<String, Object> find(String coll, long id) {
        return all(coll).stream().filter(x -> num(x, "id") == id).findFirst().orElse(null);
    }

    private static <T> T mapOr(Map<String, Object> x, Function<Map<String, Object>, T> f) { return x == null ? null : f.apply(x); }

    private static long num(Map<String, Object> m, String k) { Object v = m.get(k); return v instanceof Number ? ((Number) v).longValue() : 0; }

    private static String str(Map<String, Object> m, String k) { Object v = m.get(k); return v == null ? null : v.toString(); }

    private static List<Long> ids(Map<String, Object> m, String k) {
        return list(m.get(k)).stream().map(v -> ((Number) v).longValue()).collect(Collectors.toList());
    }

    private static long lng(Map<String, String> q, String k, long def) {
        try { return Long.parseLong(q.get(k).trim()); } catch (RuntimeException e) { return def; }
    }

    /** offset is 1-based (offset=1 is the first item); limit below 1 means 30. */
    private static <T> List<T> page(List<T> l, Map<String, String> q) {
        long limit = lng(q, "limit", 30), from = Math.max(lng(q, "offset", 1) - 1, 0);
        if (limit < 1) limit = 30;
        int a = (int) Math.min(from, l.size()), b = (int) Math.min(from + limit, l.size());
        return new ArrayList<>(l.subList(a, b));
    }

    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String img() { return base + PLACEHOLDER; }

    private String titleOf(long eid, long oid) {
        String coll = switch ((int) eid) {
            case NEWS -> "news"; case PROGRAM -> "programs"; case ISSUE -> "issues"; case GALLERY -> "galleries";
            case VGALLERY -> "videogalleries"; case TAG, SUPERTAG -> "themes"; case VIDEO -> "videos"; default -> null;
        };
        Map<String, Object> x = coll == null ? null : find(coll, oid);
        return x == null ? null : str(x, "title");
    }

    // ---- news, themes -----------------------------------------------------------------------

    private Map<String, Object> newsBrief(Map<String, Object> n) {
        long id = num(n, "id");
        return o("id", id, "eid", NEWS, "title", n.get("title"), "lead", n.get("lead"), "ts", n.get("ts"), "link", "/n/" + id + "/",
                "sharelink", base + "n/" + id + "/", "img", img(), "previewImg", img(), "cc", commentCount(NEWS, id), "vc", n.get("vc"),
                "has_video", !ids(n, "videos").isEmpty(), "translation", n.containsKey("tr"), "is_commented", true, "showImage", true,
                "r", o("k", 3, "v", "16+"));
    }

    private List<Map<String, Object>> briefs(List<Map<String, Object>> news) {
        return news.stream().map(this::newsBrief).collect(Collectors.toList());
    }

    private Map<String, Object> newsFull(Map<String, Object> n) {
        Map<String, Object> m = newsBrief(n);
        List<Map<String, Object>> themes = ids(n, "themes").stream().map(id -> find("themes", id)).collect(Collectors.toList());
        themes.stream().filter(t -> "sobytie".equals(t.get("type"))).findFirst().ifPresent(t -> m.put("theme", theme(t)));
        m.put("tags", themes.stream().filter(t -> "theme".equals(t.get("type"))).map(this::theme).collect(Collectors.toList()));
        m.put("txt", n.get("txt"));
        m.put("rel_news", briefs(ids(n, "rel").stream().map(id -> find("news", id)).collect(Collectors.toList())));
        m.put("video_list", ids(n, "videos").stream().map(id -> video(find("videos", id))).collect(Collectors.toList()));
        m.put("main_video", !ids(n, "videos").isEmpty());
        if (n.get("tr") != null) { Map<String, Object> tr = new LinkedHashMap<>(map(n.get("tr"))); tr.put("link", m.get("link")); m.put("tr", tr); }
        return m;
    }

    private List<Map<String, Object>> newsBy(String sel) {
        return all("news").stream().filter(n -> sel == null || sel.isEmpty() || list(n.get("sel")).contains(sel))
                .sorted(Comparator.comparingLong(n -> -num(n, "ts"))).collect(Collectors.toList());
    }

    private List<Map<String, Object>> newsOfTheme(long themeId) {
        return newsBy(null).stream().filter(n -> ids(n, "themes").contains(themeId)).collect(Collectors.toList());
    }

    private Map<String, Object> theme(Map<String, Object> t) {
        long id = num(t, "id");
        return o("id", id, "eid", "sobytie".equals(t.get("type")) ? SUPERTAG : TAG, "title", t.get("title"), "link", "/t/" + id + "/",
                "cnt", newsOfTheme(id).size());
    }

    private Map<String, Object> themes(String filter) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String type : new String[]{"sobytie", "theme"})
            if (filter.isEmpty() || filter.equals(type))
                m.put(type, all("themes").stream().filter(t -> type.equals(t.get("type"))).map(this::theme).collect(Collectors.toList()));
        return m;
    }

    // ---- videos -----------------------------------------------------------------------------

    private Map<String, Object> video(Map<String, Object> v) {
        long id = num(v, "id");
        String media = base + "media/v" + id;
        return o("id", id, "eid", VIDEO, "title", v.get("title"), "txt", v.get("txt"), "ts", v.get("ts"), "link", "/v/" + id + "/",
                "sharelink", base + "v/" + id + "/", "img", img(), "preview", img(), "video", media + ".mp4", "hi_video", media + "_hi.mp4",
                "hd_video", media + "_hd.mp4", "vc", v.get("vc"), "cc", commentCount(VIDEO, id), "r", o("k", 2, "v", "12+"),
                "main", list(v.get("sel")).contains("selected"));
    }

    private List<Map<String, Object>> videosBy(Map<String, String> q) {
        String sel = q.getOrDefault("sel", "last");
        List<Long> ofIssues = all("issues").stream().map(i -> num(i, "video")).collect(Collectors.toList());
        List<Map<String, Object>> l = all("videos").stream().filter(v -> switch (sel) {
            case "last", "popular" -> !list(v.get("sel")).contains("announce");
            case "issue" -> ofIssues.contains(num(v, "id"));
            default -> list(v.get("sel")).contains(sel);
        }).sorted(Comparator.comparingLong(v -> -num(v, sel.equals("popular") ? "vc" : "ts"))).collect(Collectors.toList());
        if (sel.equals("announce")) l.sort(Comparator.comparingLong(v -> num(v, "ts")));
        if (sel.equals("popular")) l = l.subList(0, Math.min(8, l.size()));
        return (sel.equals("last") ? page(l, q) : l).stream().map(this::video).collect(Collectors.toList());
    }

    private Map<String, Object> linked(Map<String, Object> v) {
        long id = num(v, "id");
        List<Long> news = new ArrayList<>(ids(v, "news"));
        all("news").stream().filter(n -> ids(n, "videos").contains(id) && !news.contains(num(n, "id"))).forEach(n -> news.add(num(n, "id")));
        return o("linked_news", briefs(news.stream().map(n -> find("news", n)).collect(Collectors.toList())),
                "linked_programs", all("issues").stream().filter(i -> num(i, "video") == id).map(i -> find("programs", num(i, "program")))
                        .distinct().map(this::program).collect(Collectors.toList()));
    }

    // ---- programs, issues, schedule ---------------------------------------------------------

    private Map<String, Object> program(Map<String, Object> p) {
        long id = num(p, "id");
        return o("id", id, "eid", PROGRAM, "title", p.get("title"), "link", "/prog/" + id + "/", "img", img(), "preview", img(),
                "annotation", p.get("annotation"), "txt", p.get("txt"), "type", p.get("kind"), "sharelink", base + "prog/" + id + "/",
                "r", o("k", 2, "v", "12+"));
    }

    private List<Map<String, Object>> issuesOf(Map<String, Object> p) {
        return all("issues").stream().filter(i -> num(i, "program") == num(p, "id"))
                .sorted(Comparator.comparingLong(i -> -num(i, "ts"))).collect(Collectors.toList());
    }

    private Map<String, Object> programFull(Map<String, Object> p) {
        long id = num(p, "id");
        Map<String, Object> m = program(p);
        m.put("about", o("title", "О программе", "txt", p.get("txt")));
        if (p.get("faces") != null) m.put("faces", faces(p));
        if (p.get("news") != null) m.put("news", o("title", "Новости программы", "link", "/prog/" + id + "/news/",
                "newslist", briefs(ids(p, "news").stream().limit(5).map(n -> find("news", n)).collect(Collectors.toList()))));
        m.put("archive", maps(p.get("archive")).stream().map(a -> archive(p, a, Map.of())).collect(Collectors.toList()));
        m.put("video", issuesOf(p).stream().map(i -> video(find("videos", num(i, "video")))).collect(Collectors.toList()));
        if (p.get("announce") != null) {
            Map<String, Object> a = map(p.get("announce"));
            List<Map<String, Object>> vs = ids(a, "videos").stream().map(v -> find("videos", v)).collect(Collectors.toList());
            m.put("announce", o("title", a.get("title"), "descr", a.get("descr"), "ts", vs.isEmpty() ? null : vs.get(0).get("ts"),
                    "videos", vs.stream().map(this::video).collect(Collectors.toList())));
            m.put("posters", vs.stream().map(this::video).collect(Collectors.toList()));
        }
        return m;
    }

    private Map<String, Object> archive(Map<String, Object> p, Map<String, Object> a, Map<String, String> q) {
        List<Map<String, Object>> issues = ids(a, "issues").stream().map(i -> issue(find("issues", i))).collect(Collectors.toList());
        return o("id", a.get("id"), "title", a.get("title"), "link", "/prog/" + p.get("id") + "/archive/" + a.get("id") + "/", "issues", page(issues, q));
    }

    private Map<String, Object> issue(Map<String, Object> i) {
        long id = num(i, "id"), pid = num(i, "program");
        return o("id", id, "eid", ISSUE, "title", i.get("title"), "program_title", titleOf(PROGRAM, pid), "link", "/prog/" + pid + "/issue/" + id + "/",
                "img", img(), "sharelink", base + "prog/" + pid + "/issue/" + id + "/", "txt", i.get("txt"), "ts", i.get("ts"),
                "r", o("k", 2, "v", "12+"), "video_list", List.of(video(find("videos", num(i, "video")))));
    }

    private Map<String, Object> face(Map<String, Object> f) {
        return o("id", f.get("id"), "fullname", f.get("fullname"), "post", f.get("post"), "descr", f.get("descr"), "img", img(), "previewImg", img());
    }

    private Map<String, Object> faces(Map<String, Object> p) {
        return o("title", "Ведущие", "link", "/prog/" + p.get("id") + "/faces/",
                "employee", ids(p, "faces").stream().map(f -> face(find("faces", f))).collect(Collectors.toList()));
    }

    /** Programs with issues, the one with the newest issue first (at most 10). */
    private List<Map<String, Object>> lastPrograms() {
        return all("programs").stream().filter(p -> !issuesOf(p).isEmpty())
                .sorted(Comparator.comparingLong(p -> -num(issuesOf(p).get(0), "ts"))).limit(10)
                .map(p -> { Map<String, Object> m = program(p); m.put("st", "last"); m.put("ts", issuesOf(p).get(0).get("ts")); return m; })
                .collect(Collectors.toList());
    }

    /** The day's grid (times are Moscow time); outtime is shown shifted by mskDelta hours. */
    private List<Map<String, Object>> scheduleOf(LocalDate day, int mskDelta, long now) {
        List<Map<String, Object>> grid = all("schedule"), out = new ArrayList<>();
        for (int k = 0; k < grid.size(); k++) {
            ZonedDateTime start = ZonedDateTime.of(day, LocalTime.parse(str(grid.get(k), "time")), MSK);
            ZonedDateTime end = k + 1 < grid.size() ? ZonedDateTime.of(day, LocalTime.parse(str(grid.get(k + 1), "time")), MSK)
                    : ZonedDateTime.of(day.plusDays(1), LocalTime.parse(str(grid.get(0), "time")), MSK);
            long s = start.toInstant().toEpochMilli(), e = end.toInstant().toEpochMilli();
            Map<String, Object> m = program(find("programs", num(grid.get(k), "program")));
            m.put("ts", s);
            m.put("outtime", start.withZoneSameInstant(ZoneOffset.ofHours(3 + mskDelta)).format(HM));
            m.put("st", now < s ? "next" : now < e ? "onAir" : "last");
            out.add(m);
        }
        return out;
    }

    private LocalDate day(String dt, long now) {
        if (dt != null && dt.matches("\\d{4}-\\d{2}-\\d{2}")) return LocalDate.parse(dt);
        if (dt != null && dt.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) return LocalDate.parse(dt, DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        long ms = dt != null && dt.matches("\\d{9,13}") ? Long.parseLong(dt) : now;
        return Instant.ofEpochMilli(ms < 100_000_000_000L ? ms * 1000 : ms).atZone(MSK).toLocalDate();
    }

    private List<Map<String, Object>> around(long now) {
        LocalDate today = day(null, now);
        List<Map<String, Object>> l = new ArrayList<>(scheduleOf(today.minusDays(1), 0, now));
        l.addAll(scheduleOf(today, 0, now));
        l.addAll(scheduleOf(today.plusDays(1), 0, now));
        return l;
    }

    private Map<String, Object> onAir(long now) {
        return around(now).stream().filter(s -> "onAir".equals(s.get("st"))).findFirst().orElse(null);
    }

    private Map<String, Object> broadcast(String filter, long now) {
        Map<String, Object> m = o("s", onAir(now));
        for (String kind : new String[]{"peredacha", "serial", "kino", "archive"})
            if (filter.isEmpty() || filter.equals(kind))
                m.put(kind, all("programs").stream().filter(p -> kind.equals("archive") ? p.get("archived") != null
                        : kind.equals(p.get("kind")) && p.get("archived") == null).map(this::program).collect(Collectors.toList()));
        return m;
    }

    private Map<String, Object> stream(String which, long now) {
        Map<String, Object> s = map(db.get(which)), m = new LinkedHashMap<>();
        s.forEach((k, v) -> m.put(k, List.of("hls", "xhls", "rtsp", "rtmp").contains(k) ? base + v : v));
        m.put("ts", now);
        m.put("rts", around(now).stream().filter(x -> "next".equals(x.get("st"))).findFirst().map(x -> x.get("ts")).orElse(now));
        return m;
    }

    // ---- mixed feeds ------------------------------------------------------------------------

    private Map<String, Object> gallery(Map<String, Object> g, boolean full) {
        long id = num(g, "id");
        List<Map<String, Object>> photos = maps(g.get("photos"));
        Map<String, Object> m = o("id", id, "eid", GALLERY, "title", g.get("title"), "txt", g.get("txt"), "ts", g.get("ts"), "link", "/p/" + id + "/",
                "sharelink", base + "p/" + id + "/", "img", img(), "pcount", photos.size(), "r", o("k", 0, "v", "0+"));
        if (full) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (int k = 0; k < photos.size(); k++)
                l.add(o("id", id * 100 + k + 1, "order", k + 1, "title", photos.get(k).get("title"), "descr", photos.get(k).get("descr"),
                        "img", img(), "preview", img(), "image_author", "Фото: редакция"));
            m.put("photos", l);
        }
        return m;
    }

    private Map<String, Object> homeline() {
        Map<String, String> five = Map.of("limit", "5");
        return o("topnews", page(briefs(newsBy("topnews")), five), "chp", page(briefs(newsBy("chp")), five),
                "sport", page(briefs(newsBy("sport")), five), "pgals", all("galleries").stream().map(g -> gallery(g, false)).collect(Collectors.toList()),
                "toptheme", themes("sobytie").get("sobytie"),
                "videos", o("last", videosBy(Map.of("sel", "last", "limit", "5")), "popular", page(videosBy(Map.of("sel", "popular")), five),
                        "selected", videosBy(Map.of("sel", "selected")), "announce", videosBy(Map.of("sel", "announce"))));
    }

    private List<Map<String, Object>> timeline(long now) {
        List<Map<String, Object>> l = new ArrayList<>();
        List<Long> ofIssues = all("issues").stream().map(i -> num(i, "video")).collect(Collectors.toList());
        newsBy(null).forEach(n -> { Map<String, Object> m = newsBrief(n); m.put("type", ids(n, "videos").isEmpty() ? "news" : "news_with_video"); l.add(m); });
        all("galleries").forEach(g -> { Map<String, Object> m = gallery(g, false); m.put("type", "photogallery"); l.add(m); });
        all("videos").stream().filter(v -> !ofIssues.contains(num(v, "id"))).forEach(v -> { Map<String, Object> m = video(v);
            m.put("type", list(v.get("sel")).contains("announce") ? "program_video_announce" : "program_video"); l.add(m); });
        all("issues").forEach(i -> { Map<String, Object> m = issue(i); m.put("type", "issue"); l.add(m); });
        Map<String, Object> air = onAir(now);
        if (air != null) { air.put("type", "schedule"); l.add(air); }
        l.sort(Comparator.comparingLong(m -> -num(m, "ts")));
        return l.subList(0, Math.min(30, l.size()));
    }

    private Map<String, Object> widget(long now) {
        List<Map<String, Object>> grid = around(now);
        int k = 0;
        while (k < grid.size() && "last".equals(grid.get(k).get("st"))) k++;
        return o("schedules", grid.subList(k, Math.min(k + 4, grid.size())), "themes", themes("sobytie").get("sobytie"),
                "topnews", page(briefs(newsBy("topnews")), Map.of("limit", "5")));
    }

    private Map<String, Object> search(Map<String, String> q) {
        String key = q.getOrDefault("keytext", "").trim().toLowerCase(Locale.ROOT), cat = q.getOrDefault("cat", ""), sort = q.getOrDefault("sort", "");
        List<Object[]> hits = new ArrayList<>();  // {score, ts, answer}
        Object[][] sources = {
                {"NEWS", "news", "title", "lead", (Function<Map<String, Object>, Map<String, Object>>) this::newsBrief},
                {"VIDEO", "videos", "title", "txt", (Function<Map<String, Object>, Map<String, Object>>) this::video},
                {"PROGRAM", "programs", "title", "annotation", (Function<Map<String, Object>, Map<String, Object>>) this::program},
                {"ISSUE", "issues", "title", "txt", (Function<Map<String, Object>, Map<String, Object>>) this::issue},
                {"PERSON", "faces", "fullname", "post", (Function<Map<String, Object>, Map<String, Object>>) this::face}};
        for (Object[] src : sources) {
            if (key.isEmpty() || !(cat.isEmpty() || cat.equals(src[0]))) continue;
            for (Map<String, Object> x : all((String) src[1])) {
                int score = (contains(x, (String) src[2], key) ? 2 : 0) + (contains(x, (String) src[3], key) ? 1 : 0);
                if (score == 0) continue;
                @SuppressWarnings("unchecked") Map<String, Object> a = ((Function<Map<String, Object>, Map<String, Object>>) src[4]).apply(x);
                a.put("cat", src[0]);
                hits.add(new Object[]{score, num(x, "ts"), a});
            }
        }
        Comparator<Object[]> byTs = Comparator.comparingLong(h -> -(Long) h[1]);
        hits.sort("PUBLISH_TIME".equals(sort) ? byTs : Comparator.<Object[]>comparingInt(h -> -(Integer) h[0]).thenComparing(byTs));
        return o("keytext", q.get("keytext"), "founded", hits.size(), "sort", sort,
                "results", page(hits, q).stream().map(h -> h[2]).collect(Collectors.toList()));
    }

    private static boolean contains(Map<String, Object> x, String field, String key) {
        String v = str(x, field);
        return v != null && v.toLowerCase(Locale.ROOT).contains(key);
    }

    // ---- comments, users, subscriptions -----------------------------------------------------

    private Map<String, Object> user(String token) {
        return token == null ? null : all("users").stream().filter(u -> token.equals(u.get("token"))).findFirst().orElse(null);
    }

    private Map<String, Object> profile(Map<String, Object> u) {
        return o("id", u.get("id"), "name", u.get("name"), "profile", base + u.get("profile"), "service", u.get("service"),
                "banned", u.get("banned") != null, "ban_to", u.get("ban_to"));
    }

    private static Map<String, Object> token(String tok, long now) {
        return o("token", tok, "valid", true, "updated", false, "last_updated", now);
    }

    private long commentCount(long eid, long oid) {
        return all("comments").stream().filter(c -> num(c, "eid") == eid && num(c, "oid") == oid).count();
    }

    private Map<String, Object> comment(Map<String, Object> c, int level) {
        Map<String, Object> u = c.get("user") == null ? null : find("users", num(c, "user"));
        return o("id", c.get("id"), "person", u != null ? u.get("name") : c.get("person"), "service", u != null ? u.get("service") : c.get("service"),
                "url", u != null ? base + u.get("profile") : null, "txt", c.get("txt"), "mkey", "c" + c.get("id"),
                "ckey", c.get("eid") + "-" + c.get("oid"), "ts", c.get("ts"), "level", level, "rate", num(c, "rate"), "urate", 0,
                "deleted", false, "childs", thread(num(c, "eid"), num(c, "oid"), num(c, "id"), level + 1));
    }

    /** Comments under one parent (0 = top level), oldest first, with their replies nested. */
    private List<Map<String, Object>> thread(long eid, long oid, long parent, int level) {
        return all("comments").stream().filter(c -> num(c, "eid") == eid && num(c, "oid") == oid && num(c, "parent") == parent)
                .sorted(Comparator.comparingLong(c -> num(c, "ts"))).map(c -> comment(c, level)).collect(Collectors.toList());
    }

    private Map<String, Object> commentsOf(long eid, long oid, Map<String, Object> u) {
        String title = titleOf(eid, oid);
        return title == null ? null : o("id", oid, "eid", eid, "ckey", eid + "-" + oid, "descr", title, "hidden", false,
                "comments", thread(eid, oid, 0, 0), "activity_details", u == null ? null : profile(u));
    }

    private List<Map<String, Object>> lastCommented() {
        List<Map<String, Object>> cs = all("comments").stream().filter(c -> num(c, "eid") == NEWS || num(c, "eid") == VIDEO)
                .sorted(Comparator.comparingLong(c -> -num(c, "ts"))).collect(Collectors.toList());
        List<String> seen = new ArrayList<>();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : cs) {
            long eid = num(c, "eid"), oid = num(c, "oid");
            if (seen.contains(eid + "-" + oid)) continue;
            seen.add(eid + "-" + oid);
            Map<String, Object> x = find(eid == NEWS ? "news" : "videos", oid);
            if (x == null) continue;
            Map<String, Object> m = eid == NEWS ? newsBrief(x) : video(x);
            m.put("comments", cs.stream().filter(k -> num(k, "eid") == eid && num(k, "oid") == oid).limit(3)
                    .map(k -> comment(k, 0)).collect(Collectors.toList()));
            out.add(m);
        }
        return out;
    }

    /** mkey is a thread key "eid-oid" (new top-level message) or a message key "c{id}" (a reply). */
    private Map<String, Object> addMessage(Map<String, String> q, long now) {
        String tok = q.get("EETOKEN"), txt = q.getOrDefault("txt", "").trim(), mkey = q.getOrDefault("mkey", "");
        Map<String, Object> u = user(tok);
        if (u == null) return o("status", o("code", 202, "txt", "Неверный токен"));
        if (u.get("banned") != null) return o("status", o("code", 213, "txt", "Пользователь заблокирован"));
        if (txt.isEmpty() || txt.equals("null")) return o("status", o("code", 212, "txt", "Пустое сообщение не добавлено"));
        long eid, oid, parent = 0;
        if (at(mkey, "c(\\d+)")) {
            long pid = g(1);
            Map<String, Object> pc = find("comments", pid);
            if (pc == null) return o("status", o("code", 101, "txt", "Неизвестное сообщение"));
            eid = num(pc, "eid"); oid = num(pc, "oid"); parent = pid;
        } else if (at(mkey, "(\\d+)-(\\d+)")) { eid = g(1); oid = g(2); }
        else return o("status", o("code", 101, "txt", "Неверный ключ"));
        if (titleOf(eid, oid) == null) return o("status", o("code", 101, "txt", "Неизвестный материал"));
        int level = 0;
        for (long p = parent; p != 0; p = num(find("comments", p), "parent")) level++;
        long id = all("comments").stream().mapToLong(c -> num(c, "id")).max().orElse(0) + 1;
        Map<String, Object> c = o("id", id, "eid", eid, "oid", oid, "parent", parent, "user", u.get("id"), "ts", now, "rate", 0L, "txt", txt);
        all("comments").add(c);
        return o("status", o("code", 0, "txt", "Сообщение добавлено"), "data", o("comments", comment(c, level)), "token", token(tok, now));
    }

    private List<Map<String, Object>> subsOf(String token) {
        Map<String, Object> all = map(db.get("subscriptions"));
        return maps(all.computeIfAbsent(token, t -> new ArrayList<>()));
    }

    private Map<String, Object> subscription(Map<String, Object> s) {
        return o("id", s.get("oid"), "eid", s.get("eid"), "title", titleOf(num(s, "eid"), num(s, "oid")), "subtype", s.get("subtype"),
                "comment_event", s.get("comment_event"), "main_event", s.get("main_event"),
                "comment_event_since", s.get("comment_event_since"), "main_event_since", s.get("main_event_since"));
    }

    /** op=last: newest activity first; op=type: only subscriptions of type eid (and subtype pid when pid > 0). */
    private Map<String, Object> subscriptionsRead(Map<String, String> q) {
        String tok = q.get("EETOKEN");
        List<Map<String, Object>> l = user(tok) == null ? List.of() : subsOf(tok);
        long eid = lng(q, "eid", 0), pid = lng(q, "pid", 0);
        List<Map<String, Object>> r = l.stream().filter(s -> !"type".equals(q.get("op")) || (num(s, "eid") == eid && (pid <= 0 || num(s, "subtype") == pid)))
                .sorted(Comparator.comparingLong(s -> -Math.max(num(s, "main_event_since"), num(s, "comment_event_since"))))
                .map(this::subscription).collect(Collectors.toList());
        return o("list", page(r, q));
    }

    private boolean subscriptionsWrite(Map<String, String> q, long now) {
        String tok = q.get("EETOKEN"), op = q.getOrDefault("op", "");
        long eid = lng(q, "eid", 0), oid = lng(q, "oid", 0);
        if (user(tok) == null || titleOf(eid, oid) == null) return false;
        List<Map<String, Object>> l = subsOf(tok);
        Map<String, Object> s = l.stream().filter(x -> num(x, "eid") == eid && num(x, "oid") == oid).findFirst().orElse(null);
        switch (op) {
            case "subscribe":
                if (s == null) l.add(o("eid", eid, "oid", oid, "subtype", 0L, "comment_event", 0L, "main_event", 0L,
                        "comment_event_since", now, "main_event_since", now));
                return true;
            case "unsubscribe":
                return s != null && l.remove(s);
            case "clear":
                if (s == null) return false;
                String source = q.getOrDefault("source", "all");
                if (!source.equals("comments")) s.put("main_event", 0L);
                if (!source.equals("main")) s.put("comment_event", 0L);
                return true;
            default:
                return false;
        }
    }

    // ---- JSON -------------------------------------------------------------------------------

    /** Minimal JSON: objects become LinkedHashMap, arrays ArrayList, integers Long. Writes one line, non-ASCII as \\u escapes. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (ws() == '}') { i++; return m; }
                do { ws(); String k = string(); ws(); i++; m.put(k, value()); } while (ws() == ',' && ++i > 0);
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (ws() == ']') { i++; return l; }
                do l.add(value()); while (ws() == ',' && ++i > 0);
                i++;
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + st);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private char ws() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(i++);
                switch (c) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> b.append(c);
                }
            }
            return b.toString();
        }

        static String write(Object v) { StringBuilder b = new StringBuilder(); write(v, b); return b.toString(); }

        private static void write(Object v, StringBuilder b) {
            if (v instanceof Map<?, ?> m) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) { b.append(sep); write(String.valueOf(e.getKey()), b); b.append(':'); write(e.getValue(), b); sep = ","; }
                b.append('}');
            } else if (v instanceof List<?> l) {
                b.append('[');
                for (int k = 0; k < l.size(); k++) { if (k > 0) b.append(','); write(l.get(k), b); }
                b.append(']');
            } else if (v instanceof String str) {
                b.append('"');
                for (char c : str.toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else b.append(v);  // numbers, booleans, null
        }
    }
}
