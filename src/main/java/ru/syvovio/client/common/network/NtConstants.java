/*
 * Shared string keys, numeric codes and query-fragment enums for the network layer. Interface
 * fields are implicitly public static final, so implementing classes such as DbRequestCache use
 * them unqualified, and that class builds its table columns from three of them. Each enum that
 * carries text stores a fragment and returns it from toString. Callers can therefore splice a
 * constant straight into a URL by string concatenation.
 */
package ru.syvovio.client.common.network;

public interface NtConstants {

     String NT_URL = "url";
     String NT_IMG = "img";
     String NT_TXT = "txt";
     String NT_TR = "tr";
     String NT_K = "k";
     String NT_R = "r";
     String NT_V = "v";
     String NT_T = "t";
     String NT_S = "s";
     String NT_MAIN = "main";
     String NT_COMMENTS = "comments";
     String NT_EVENTS = "events";
     String NT_COMMENT_EVENT = "comment_event";
     String NT_COMMENT_EVENT_SINCE = "comment_event_since";
     String NT_MAIN_EVENT = "main_event";
     String NT_MAIN_EVENT_SINCE = "main_event_since";
     String NT_UPDATED = "updated";
     String NT_CC = "cc";
     String NT_VIDEO = "video";
     String NT_HI_VIDEO = "hi_video";
     String NT_RATE = "rate";
     String NT_URATE = "urate";
     String NT_RTMP = "rtmp";
     String NT_RTS = "rts";
     String NT_RTSP = "rtsp";
     String NT_HLS = "hls";
     String NT_XHLS = "xhls";
     String NT_PREVIEW = "preview";
     String NT_EETOKEN = "EETOKEN";
     String NT_NEWS_LIST = "newslist";
     String NT_ID = "id";
     String NT_STREAM = "Stream";
     String NT_ISSUES = "issues";
     String NT_LINKED_NEWS = "linked_news";
     String NT_LINKED_PROGRAMS = "linked_programs";
     String NT_ST = "st";
     String NT_TT = "tt";
     String NT_TYPE = "type";
     String NT_CKEY = "ckey";
     String NT_CHILDS = "childs";
     String NT_LEVEL = "level";
     String NT_PERSON = "person";
     String NT_OID = "oid";
     String NT_ICON = "icon";
     String NT_KEY = "key";
     String NT_SUBTITLES = "subtitles";
     String NT_THEME = "theme";
     String NT_DESCR = "descr";
     String NT_DATA = "data";
     String NT_LIST = "list";
     String NT_TEXT = "text";
     String NT_PCOUNT = "pcount";
     String NT_UPDATE = "update";
     String NT_TOKEN = "token";
     String NT_RESULT = "result";
     String NT_STATLINK = "statlink";
     String NT_CODE = "code";
     String NT_ZONE = "zone";
     String NT_HIDDEN = "hidden";
     String NT_DELETED = "deleted";
     String NT_IS_COMMENTED = "is_commented";
     String NT_ACTIVE = "active";
     String NT_OVERTIME = "overtime";
     String NT_BAN_TO = "ban_to";
     String NT_BANNED = "banned";
     String NT_ALLOWED = "allowed";
     String NT_IP = "ip";
     String NT_SERVICE = "service";
     String NT_KEYTEXT = "keytext";
     String NT_EMPLOYEE = "employee";
     String NT_REL_NEWS = "rel_news";
     String NT_PROGRAM_TITLE = "program_title";
     String NT_SHARELINK = "sharelink";
     /**
      * NT_VALUE_LAST and NT_LAST hold the same text, so either name yields the same string and the
      * two cannot be told apart by value.
      */
     String NT_VALUE_LAST = "last";
     String NT_LAST = "last";
     String NT_ARCHIVE = "archive";
     String NT_ANNOUNCE = "announce";
     String NT_VALUE_AIR = "onAir";
     String NT_VALUE_NEXT = "next";
     String NT_VALUE_OFF = "off";
     String NT_COMMAND_1 = "command1";
     String NT_COMMAND_2 = "command2";
     String NT_LIVE = "live";
     String NT_TOPNEWS = "topnews";
     String NT_POST = "post";
     String NT_MKEY = "mkey";
     String NT_MAIN_VIDEO = "main_video";
     String NT_IMAGE_AUTHOR = "image_author";
     String NT_IMAGE_SOURCE = "image_source";
     String NT_PHOTOS = "photos";
     String NT_PREVIEW_IMG = "previewImg";
     String NT_CNT = "cnt";
     String NT_SEC = "sec";
     String NT_MIN = "min";
     String NT_STATUS = "status";
     String NT_SERIAL = "serial";
     String NT_POSTS = "posts";
     String NT_END = "end";
     String NT_VIDEOS = "videos";
     String NT_PROGRAMS = "programs";
     String NT_POSTERS = "posters";
     String NT_RESULTS = "results";
     String NT_ZONE_ID = "zone_id";
     String NT_SELECTED = "selected";
     String NT_VALID = "valid";
     String NT_LAST_UPDATED = "last_updated";
     String NT_CHP = "chp";
     String NT_NEWS = "news";
     String NT_POPULAR = "popular";
     String NT_SOS = "sos";
     String NT_MSK_DELTA = "msk_delta";
     String NT_ZONE_DELTA = "zone_delta";
     String NT_FOUNDED = "founded";
     String NT_INFO = "info";
     String NT_TITLE = "title";
     String NT_NAME = "name";
     String NT_TIME = "time";
     String NT_TAGS = "tags";
     String NT_GENRES = "genres";
     String NT_EID = "eid";
     String NT_ANNOTATION = "annotation";
     String NT_LEAD = "lead";
     /**
      * These codes are long rather than String, so they are compared as numbers, not with equals
      * against the keys above.
      */
     long NT_EID_NEWS = 1L;
     long NT_EID_PROGRAM = 2L;
     long NT_EID_ISSUE = 3L;
     long NT_EID_BLOG_MESSAGE = 100L;
     long NT_EID_PHOTO_GALLERY = 101L;
     long NT_EID_VIDEO_GALLERY = 102L;
     String NT_SOBYTIE = "sobytie";
     long NT_EID_SUPER_TAG = 122L;
     String NT_THEMES = "themes";
     String NT_PEREDACHA = "peredacha";
     String NT_KINO = "kino";
     String NT_SHOW_IMAGE = "showImage";
     String NT_HD_VIDEO = "hd_video";
     String NT_SORT = "sort";
     String NT_CAT = "cat";
     String NT_ORDER = "order";
     String NT_SPORT_RUBRIC = "sport_rubric";
     long NT_EID_TAG = 121L;
     String NT_PHOTO_GALLERY = "photogallery";
     String NT_VIDEO_GALLERY = "videogallery";
     String NT_SPORT = "sport";
     String NT_HAS_VIDEO = "has_video";
     String NT_PHOTO_GALLERY_LIST = "photo_gallery_list";
     String NT_SCHEDULES = "schedules";
     String NT_VIDEO_LIST = "video_list";
     long NT_EID_NEWS_PHOTO = 201L;
     long NT_EID_NEWS_VIDEO = 301L;
     /**
      * Several filter values repeat other keys exactly: NT_FILTER_NEWS equals NT_NEWS and
      * NT_FILTER_PHOTOGALLERY equals NT_PHOTO_GALLERY, so a switch over strings cannot list both
      * as separate cases.
      */
     String NT_FILTER_NEWS = "news";
     String NT_FILTER_ISSUE = "issue";
     String NT_FILTER_PHOTOGALLERY = "photogallery";
     String NT_FILTER_SCHEDULE = "schedule";
     String NT_FILTER_PROGRAM_VIDEO = "program_video";
     String NT_FILTER_PROGRAM_VIDEO_ANNOUNCE = "program_video_announce";
     String NT_FILTER_NEWS_WITH_VIDEO = "news_with_video";
     String NT_GALS = "gals";
     String NT_PGALS = "pgals";
     String NT_FULLNAME = "fullname";
     String NT_FACES = "faces";
     String NT_ABOUT = "about";
     String NT_PROMOTED = "promoted";
     String NT_SUBTYPE = "subtype";
     String NT_CLASS = "class";
     String NT_OUTTIME = "outtime";
     String NT_EXCLUSIVE = "exclusive";
     String NT_TOPTHEME = "toptheme";
     String NT_DETAILS = "activity_details";
     String NT_WEATHER = "weather";
     String NT_CURRENCY = "currency";
     String NT_USD = "USD";
     String NT_EUR = "EUR";
     String NT_VIDEO_SOURCE = "video_source";
     String NT_USE_REDIRECT_API = "useRedirectAPI";
     /**
      * NT_LINK and NT_TS, together with NT_DATA, also name columns of the request cache table, so
      * changing their values changes that schema while its database version stays at 1.
      */
     String NT_LINK = "link";
     String NT_TS = "ts";
     String NT_VC = "vc";
     String NT_PROFILE = "profile";
     String NT_TRANSLATION = "translation";

     /**
      * These fragments carry no leading separator, unlike the other query enums, so the caller
      * supplies the "?" or "&" before them; ALL is empty and adds nothing.
      */
     enum NewsFilter {
        ALL(""),
        TOPNEWS("sel=topnews"),
        SPORT("sel=sport"),
        CHP("sel=chp"),
        AUTO("sel=auto"),
        NAUKA("sel=nauka"),
        ECONOMICS("sel=economics"),
        SOS("sel=sos");

        private final String text;

        /**
         * Each constructor only stores the fragment in a final field, so a constant's text is
         * fixed once the enum is initialized.
         */
        NewsFilter(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Overriding toString means concatenation yields the fragment, while name() and
            // valueOf still use the constant name; for example, TOPNEWS.toString() is
            // "sel=topnews", but valueOf("sel=topnews") throws IllegalArgumentException.
            return text;
        }
    }

     /**
      * Each non-empty fragment starts with "&", so it expects to follow a query that already has a
      * parameter; ALL appends nothing.
      */
     enum SearchCategory {
        ALL(""),
        NEWS("&cat=NEWS"),
        PERSON("&cat=PERSON"),
        PROG("&cat=PROGRAM"),
        VIDEO("&cat=VIDEO");

        private final String text;

        SearchCategory(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

     /**
      * The values are bare keys taken from NT_SOBYTIE and NT_THEME, so TAG renders as "theme", and
      * changing those keys changes these values too.
      */
     enum ThemeFilter {
        ALL(""),
        SUPERTAG(NT_SOBYTIE),
        TAG(NT_THEME);

        private final String text;

        ThemeFilter(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

     enum BroadcastType {
        ALL(""),
        /**
         * Each fragment opens a query with "?"; for example, KINO renders as "?filter=kino", so it
         * has to come directly after the path.
         */
        ARCHIVE("?filter=" + NT_ARCHIVE),
        KINO("?filter=" + NT_KINO),
        PROGRAM("?filter=" + NT_PEREDACHA),
        SERIAL("?filter=" + NT_SERIAL);

        private final String text;

        BroadcastType(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

     enum VideoFilter {
        /**
         * There is no empty member here, so every value adds a selector; ISSUE reuses
         * NT_FILTER_ISSUE and renders as "?sel=issue".
         */
        LAST("?sel=" + NT_LAST), POPULAR("?sel=" + NT_POPULAR), SELECTED("?sel=" + NT_SELECTED), ANNOUNCE("?sel=" + NT_ANNOUNCE), ISSUE("?sel=" + NT_FILTER_ISSUE);

        private final String text;

        VideoFilter(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

     /**
      * These are bare words with no key or separator; MAIN and COMMENTS match NT_MAIN and
      * NT_COMMENTS, but they are written as literals rather than taken from those fields.
      */
     enum SubscriptionResetType {
        ALL("all"),
        MAIN("main"),
        COMMENTS("comments");

        private final String text;

        SubscriptionResetType(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

     /**
      * Unlike the other enums, this one keeps no text and does not override toString, so
      * concatenation yields the constant name, such as "TWITTER".
      */
     enum SocialService {
        NONE, FACEBOOK, VKONTAKNE, GOOGLE, ODNOKLASSNIKI, TWITTER
    }
}
