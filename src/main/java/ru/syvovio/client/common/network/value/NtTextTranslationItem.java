/*
 * Holds one post of a text broadcast: a time position given as minute, second and overtime ints, a
 * long time, optional text, an event type, and attached videos built with NtVideo's parser. The
 * JSON constructor reads fields with defaults, 0 for numbers and null for text, and maps the type
 * string through parseType. The Parcel path writes min, sec, overtime, time, the type ordinal,
 * text and videos, and the private Parcel constructor reads them back in that order.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtTextTranslationItem extends NtObject implements Parcelable {
    public static final Parser<NtTextTranslationItem> PARSER = new Parser<NtTextTranslationItem>() {
        @Override
        @NonNull
        public NtTextTranslationItem parseObject(@NonNull JSONObject jsonObject) {
            return new NtTextTranslationItem(jsonObject);
        }
    };

    public static final Creator<NtTextTranslationItem> CREATOR = new Creator<NtTextTranslationItem>() {
        @Override
        public NtTextTranslationItem createFromParcel(Parcel source) {
            return new NtTextTranslationItem(source);
        }

        @Override
        public NtTextTranslationItem[] newArray(int size) {
            return new NtTextTranslationItem[size];
        }
    };

    /**
     * Parcelled by ordinal, so the order of the constants must match on both ends of a parcel.
     */
    public enum Type {
        SUBSTITUTION,

        YELLOW_CARD,

        IMPORTANT,

        RED_CARD,

        NO_TYPE,

        PENALTY,

        PUCK,

        NONE,

        GOL
    }

    @Nullable
    private String text;

    @NonNull
    private Type type;

    /**
     * Minute, second and overtime values are read with optInt, so each is 0 when its key is
     * absent.
     */
    private int min;

    private int sec;

    private int overtime;

    /**
     * Read with optLong from "time"; 0 when the key is missing.
     */
    private long time;

    @NonNull
    private ArrayList<NtVideo> videos;

    @SuppressWarnings("WeakerAccess")
    public NtTextTranslationItem(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        overtime = jsonObject.optInt("overtime");

        min = jsonObject.optInt("min");

        sec = jsonObject.optInt("sec");

        time = jsonObject.optLong("time");

        // Null when "text" is absent, because of the null fallback passed to optString.
        text = jsonObject.optString("text", null);

        // A missing "type" yields an empty string, which parseType maps to NONE.
        String sType = jsonObject.optString("type");
        type = parseType(sType);

        // Videos come from the "videos" array, each built by NtVideo.PARSER.
        videos = create(jsonObject.optJSONArray("videos"), NtVideo.PARSER);
    }

    /**
     * Private, so instances are rebuilt from a parcel only through CREATOR.
     */
    private NtTextTranslationItem(Parcel in) {
        super(in);
        min = in.readInt();
        sec = in.readInt();
        overtime = in.readInt();
        time = in.readLong();
        // Indexes Type.values() by the ordinal that writeToParcel wrote.
        type = Type.values()[in.readInt()];
        text = in.readString();
        // Pairs with writeTypedList and uses NtVideo.CREATOR to rebuild each video.
        videos = in.createTypedArrayList(NtVideo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Order: min, sec, overtime, time, type ordinal, text, videos; the Parcel constructor must
        // read them in this sequence.
        dest.writeInt(min);
        dest.writeInt(sec);
        dest.writeInt(overtime);
        dest.writeLong(time);
        dest.writeInt(type.ordinal());
        dest.writeString(text);
        dest.writeTypedList(videos);
    }

    public int getMin() {
        return min;
    }

    public int getSec() {
        return sec;
    }

    public int getOvertime() {
        return overtime;
    }

    public long getTime() {
        return time;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @NonNull
    public ArrayList<NtVideo> getVideos() {
        return videos;
    }

    /**
     * Exact, case-sensitive match on the server string: "GOL" gives GOL and "PUCK" gives PUCK,
     * while any unlisted or empty string gives NONE.
     */
    @NonNull
    private Type parseType(@NonNull String type) {
        Type result;

        switch (type) {
            case "GOL":
                result = Type.GOL;
                break;
            case "YELLOW_CARD":
                result = Type.YELLOW_CARD;
                break;
            case "RED_CARD":
                result = Type.RED_CARD;
                break;
            case "SUBSTITUION":
                result = Type.SUBSTITUTION;
                break;
            case "PUCK":
                result = Type.PUCK;
                break;
            case "PENALTY":
                result = Type.PENALTY;
                break;
            case "IMPORTANT":
                result = Type.IMPORTANT;
                break;
            default:
                result = Type.NONE;
                break;
        }

        return result;
    }
}
