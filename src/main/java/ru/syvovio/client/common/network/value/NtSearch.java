/*
 * Holds one search response: the query text, a sort order, a found count and a mixed list of
 * result objects. Each JSON result is built by the parser that its "cat" field selects. The JSON
 * constructor and the Parcel constructor are the two ways an instance is made. writeToParcel
 * writes fields in the order the Parcel constructor reads them, so the two must change together.
 * Each result is parcelled as an int type tag followed by the object, and on the way back the tag
 * selects the class loader used to read it.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class NtSearch extends NtObject {
    /**
     * Lets generic parsing code build an NtSearch straight from a JSON object.
     */
    public static final Parser<NtSearch> PARSER = new Parser<NtSearch>() {
        @Override
        @NonNull
        public NtSearch parseObject(@NonNull JSONObject jsonObject) {
            return new NtSearch(jsonObject);
        }
    };

    /**
     * Android Parcelable creator; both methods delegate to the Parcel constructor or a plain
     * array.
     */
    public static final Creator<NtSearch> CREATOR = new Creator<NtSearch>() {
        @Override
        public NtSearch createFromParcel(Parcel source) {
            return new NtSearch(source);
        }

        @Override
        public NtSearch[] newArray(int size) {
            return new NtSearch[size];
        }
    };

    /**
     * Sort order of the results; the text of each constant is the exact string matched by
     * parseSort.
     */
    public enum Sort {
        NONE(""),

        SCORE("SCORE"),

        PUBLISH_TIME("PUBLISH_TIME");

        private final String text;

        Sort(String text) {
            this.text = text;
        }

        /**
         * Returns the wire text rather than the constant name.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Tags written before each result in the parcel; the Parcel constructor and writeToParcel must
     * use the same values for the same class.
     */
    private static final int TYPE_NEWS = 0;

    private static final int TYPE_VIDEO = 1;

    private static final int TYPE_PROGRAM = 2;

    private static final int TYPE_ISSUE = 3;

    private static final int TYPE_FACE = 4;

    /**
     * Null when the JSON has no "keytext" key, because of the null fallback passed to optString.
     */
    @Nullable
    private String keytext;

    @NonNull
    private ArrayList<NtObject> data;

    @NonNull
    private Sort sort;

    /**
     * Read from "founded" and 0 when absent; it can be larger than data.size() because results
     * with an unknown category are dropped.
     */
    private int foundedCount;

    @SuppressWarnings("WeakerAccess")
    public NtSearch(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        keytext = jsonObject.optString("keytext", null);

        foundedCount = jsonObject.optInt("founded");

        String sSort = jsonObject.optString("sort");
        // A missing or unrecognised sort string falls back to Sort.NONE, so sort is never null.
        sort = parseSort(sSort);

        data = new ArrayList<>();

        // A missing "results" array leaves data empty rather than null.
        JSONArray jsonArray = jsonObject.optJSONArray("results");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);

                String cat = obj.optString("cat");

                Parser parser = null;

                // Maps the server category to its parser, with "PERSON" results built as NtFace;
                // any other category leaves parser null and the entry is skipped.
                switch (cat) {
                    case "NEWS":
                        parser = NtNews.PARSER;
                        break;
                    case "VIDEO":
                        parser = NtVideo.PARSER;
                        break;
                    case "PROGRAM":
                        parser = NtProgram.PARSER;
                        break;
                    case "ISSUE":
                        parser = NtIssue.PARSER;
                        break;
                    case "PERSON":
                        parser = NtFace.PARSER;
                        break;
                }

                if (parser != null) data.add(create(obj, parser));
            }
        }
    }

    protected NtSearch(Parcel in) {
        super(in);
        keytext = in.readString();

        // Reads the ordinal written by writeToParcel, so the order of the Sort constants must be
        // the same on both ends.
        sort = Sort.values()[in.readInt()];

        foundedCount = in.readInt();

        data = new ArrayList<>();

        // Each result was written as a type tag and then the object, so the tag is read first to
        // choose the class loader.
        int len = in.readInt();
        for (int i = 0; i < len; i++) {
            ClassLoader classLoader = null;

            switch (in.readInt()) {
                case TYPE_NEWS:
                    classLoader = NtNews.class.getClassLoader();
                    break;
                case TYPE_VIDEO:
                    classLoader = NtVideo.class.getClassLoader();
                    break;
                case TYPE_PROGRAM:
                    classLoader = NtProgram.class.getClassLoader();
                    break;
                case TYPE_ISSUE:
                    classLoader = NtIssue.class.getClassLoader();
                    break;
                case TYPE_FACE:
                    classLoader = NtFace.class.getClassLoader();
                    break;
            }

            // An unrecognised tag means no class loader is chosen and no object is read for that
            // entry.
            if (classLoader != null) data.add((NtObject) in.readParcelable(classLoader));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(keytext);
        // Sort is stored by ordinal, matching the Sort.values() lookup in the Parcel constructor.
        dest.writeInt(sort.ordinal());
        dest.writeInt(foundedCount);

        // Example: a list holding a news item and then a video writes 2, then tag 0 and the news
        // object, then tag 1 and the video object.
        dest.writeInt(data.size());
        for (NtObject o : data) {
            if (o instanceof NtNews) {
                dest.writeInt(TYPE_NEWS);
            } else if (o instanceof NtVideo) {
                dest.writeInt(TYPE_VIDEO);
            } else if (o instanceof NtProgram) {
                dest.writeInt(TYPE_PROGRAM);
            } else if (o instanceof NtIssue) {
                dest.writeInt(TYPE_ISSUE);
            } else if (o instanceof NtFace) {
                dest.writeInt(TYPE_FACE);
            }

            dest.writeParcelable(o, 0);
        }
    }

    @Nullable
    public String getKeytext() {
        return keytext;
    }

    @NonNull
    public Sort getSort() {
        return sort;
    }

    @NonNull
    public ArrayList<NtObject> getData() {
        return data;
    }

    public int getFoundedCount() {
        return foundedCount;
    }

    @NonNull
    private Sort parseSort(@NonNull String sort) {
        Sort result;

        switch (sort) {
            case "PUBLISH_TIME":
                result = Sort.PUBLISH_TIME;
                break;
            case "SCORE":
                result = Sort.SCORE;
                break;
            default:
                result = Sort.NONE;
                break;
        }

        return result;
    }
}
