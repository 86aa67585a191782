/*
 * Holds one subscription entry: a title, two int event fields, a subtype and two long "since"
 * values, read from JSON and carried through a Parcel. Missing numeric keys read as 0, and a
 * missing title reads as null. The parcel order is the title, then the two longs, then the three
 * ints, which differs from the JSON read order. The Parcel constructor must mirror writeToParcel
 * exactly.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtSubscriptionItem extends NtObject {
    public static final Parser<NtSubscriptionItem> PARSER = new Parser<NtSubscriptionItem>() {
        @Override
        @NonNull
        public NtSubscriptionItem parseObject(@NonNull JSONObject jsonObject) {
            return new NtSubscriptionItem(jsonObject);
        }
    };

    public static final Creator<NtSubscriptionItem> CREATOR = new Creator<NtSubscriptionItem>() {
        @Override
        public NtSubscriptionItem createFromParcel(Parcel source) {
            return new NtSubscriptionItem(source);
        }

        @Override
        public NtSubscriptionItem[] newArray(int size) {
            return new NtSubscriptionItem[size];
        }
    };

    /**
     * Null when "title" is absent, because of the null fallback passed to optString.
     */
    @Nullable
    private String title;

    /**
     * Read from "comment_event" with optInt; 0 when the key is missing.
     */
    private int commentEvent;

    private int mainEvent;

    private int subtype;

    /**
     * Read with optLong from "comment_event_since"; 0 when the key is missing.
     */
    private long commentEventSince;

    private long mainEventSince;

    @SuppressWarnings("WeakerAccess")
    public NtSubscriptionItem(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        title = jsonObject.optString("title", null);
        commentEvent = jsonObject.optInt("comment_event");
        mainEvent = jsonObject.optInt("main_event");
        subtype = jsonObject.optInt("subtype");
        commentEventSince = jsonObject.optLong("comment_event_since");
        mainEventSince = jsonObject.optLong("main_event_since");
    }

    /**
     * Reads in the exact order writeToParcel writes; swapping a long and an int here would shift
     * every value read after it.
     */
    protected NtSubscriptionItem(Parcel in) {
        super(in);
        title = in.readString();
        commentEventSince = in.readLong();
        mainEventSince = in.readLong();
        commentEvent = in.readInt();
        mainEvent = in.readInt();
        subtype = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: title, commentEventSince, mainEventSince, commentEvent, mainEvent, subtype.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeLong(commentEventSince);
        dest.writeLong(mainEventSince);
        dest.writeInt(commentEvent);
        dest.writeInt(mainEvent);
        dest.writeInt(subtype);
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public long getCommentEventSince() {
        return commentEventSince;
    }

    public long getMainEventSince() {
        return mainEventSince;
    }

    public int getCommentEvent() {
        return commentEvent;
    }

    public int getMainEvent() {
        return mainEvent;
    }

    public int getSubtype() {
        return subtype;
    }
}
