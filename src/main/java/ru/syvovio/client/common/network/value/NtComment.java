/*
 * Holds one comment read from a JSON object, together with its replies, and carries it between
 * Android components as a Parcelable. The JSON constructor reads each field by key and builds the
 * replies through the same PARSER, so a nested "childs" array becomes a tree of NtComment objects.
 * The Parcel constructor and writeToParcel move the same fields. The reply list is written with
 * writeTypedList and rebuilt with CREATOR, which recurses the same way. Base-class fields go first
 * on both paths because of the super calls.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtComment extends NtObject {

    /**
     * Shared parser handed to the base-class create helper; it is also used for each element of
     * the reply array, which is what makes parsing recursive.
     */
    public static final @NonNull Parser<NtComment> PARSER = new Parser<NtComment>() {

        @Override
        public @NonNull NtComment parseObject(@NonNull JSONObject jsonObject) {
            return new NtComment(jsonObject);
        }
    };

    @Nullable
    private String url;
    @Nullable
    private String mkey;
    @Nullable
    private String ckey;

    private @Nullable String person;
    private @Nullable String service;
    private @Nullable String text;
    private @NonNull ArrayList<NtComment> childs;
    private long ts;
    private int level;
    private int rate;
    private int urate;
    private boolean deleted;

    public NtComment(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        // The null fallback makes an absent string key yield null; the comment body is read from
        // the key "txt", not "text".
        person = jsonObject.optString("person", null);
        service = jsonObject.optString("service", null);
        text = jsonObject.optString("txt", null);
        url = jsonObject.optString("url", null);
        mkey = jsonObject.optString("mkey", null);
        ckey = jsonObject.optString("ckey", null);
        // A missing numeric or boolean key yields 0 or false, so a comment without "ts" gets a
        // timestamp of 0.
        ts = jsonObject.optLong("ts");
        level = jsonObject.optInt("level");
        rate = jsonObject.optInt("rate");
        urate = jsonObject.optInt("urate");
        deleted = jsonObject.optBoolean("deleted");
        childs = create(jsonObject.optJSONArray("childs"), PARSER);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read.
     */
    protected NtComment(Parcel in) {
        super(in);
        person = in.readString();
        service = in.readString();
        text = in.readString();
        url = in.readString();
        mkey = in.readString();
        ckey = in.readString();
        childs = in.createTypedArrayList(CREATOR);
        ts = in.readLong();
        level = in.readInt();
        rate = in.readInt();
        urate = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        deleted = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(person);
        dest.writeString(service);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(mkey);
        dest.writeString(ckey);
        dest.writeTypedList(childs);
        dest.writeLong(ts);
        dest.writeInt(level);
        dest.writeInt(rate);
        dest.writeInt(urate);
        dest.writeByte((byte) (deleted ? 1 : 0));
    }

    public static final Creator<NtComment> CREATOR = new Creator<NtComment>() {
        @Override
        public NtComment createFromParcel(Parcel in) {
            return new NtComment(in);
        }

        @Override
        public NtComment[] newArray(int size) {
            return new NtComment[size];
        }
    };

    public @Nullable String getPerson() {
        return person;
    }

    public @Nullable String getService() {
        return service;
    }

    public @Nullable String getText() {
        return text;
    }

    public @Nullable String getUrl() {
        return url;
    }

    public @Nullable String getMkey() {
        return mkey;
    }

    public @Nullable String getCkey() {
        return ckey;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are seen by this comment and by
     * any later parceling.
     */
    public @NonNull ArrayList<NtComment> getChilds() {
        return childs;
    }

    public long getTs() {
        return ts;
    }

    public int getLevel() {
        return level;
    }

    public int getRate() {
        return rate;
    }

    public int getUrate() {
        return urate;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
