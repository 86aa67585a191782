/*
 * Models a text broadcast read from JSON: active and live flags, an end value, several optional
 * strings, a type, and a list of posts built by NtTextTranslationItem's parser. parseType maps
 * unknown type strings to NONE, so type is never null. The JSON path and the Parcel path both fill
 * every field. The Parcel path reads fields in the order writeToParcel writes them, with each
 * boolean as one byte, the type as its ordinal and the posts as a typed list.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtTextTranslation extends NtObject implements Parcelable {
    public static final Parser<NtTextTranslation> PARSER = new Parser<NtTextTranslation>() {
        @Override
        @NonNull
        public NtTextTranslation parseObject(@NonNull JSONObject jsonObject) {
            return new NtTextTranslation(jsonObject);
        }
    };

    public static final Creator<NtTextTranslation> CREATOR = new Creator<NtTextTranslation>() {
        @Override
        public NtTextTranslation createFromParcel(Parcel source) {
            return new NtTextTranslation(source);
        }

        @Override
        public NtTextTranslation[] newArray(int size) {
            return new NtTextTranslation[size];
        }
    };

    /**
     * Constants are parcelled by ordinal, so their order must be the same where the parcel is
     * written and read.
     */
    public enum Type {
        FOOTBALL,

        HOCKEY,

        NEWS,

        NONE
    }

    @Nullable
    private String link;

    @Nullable
    private String update;

    @Nullable
    private String command1;

    @Nullable
    private String command2;

    @Nullable
    private String result;

    @NonNull
    private Type type;

    /**
     * Read with optLong from "end"; 0 when the key is missing.
     */
    private long end;

    private boolean isActive;

    private boolean isLive;

    @NonNull
    private ArrayList<NtTextTranslationItem> posts;

    @SuppressWarnings("WeakerAccess")
    public NtTextTranslation(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        // optBoolean yields false when the key is missing, so absent flags read as inactive and
        // not live.
        isActive = jsonObject.optBoolean("active");

        isLive = jsonObject.optBoolean("live");

        end = jsonObject.optLong("end");

        // The null fallback keeps a missing string field null rather than empty; the same holds
        // for update, command1, command2 and result.
        link = jsonObject.optString("link", null);

        update = jsonObject.optString("update", null);

        command1 = jsonObject.optString("command1", null);

        command2 = jsonObject.optString("command2", null);

        result = jsonObject.optString("result", null);

        // Without a fallback, optString returns an empty string for a missing key, which parseType
        // turns into NONE.
        String sType = jsonObject.optString("type");
        type = parseType(sType);

        // Posts come from the "posts" array, each built by NtTextTranslationItem.PARSER.
        posts = create(jsonObject.optJSONArray("posts"), NtTextTranslationItem.PARSER);
    }

    /**
     * Private, so instances are rebuilt from a parcel only through CREATOR.
     */
    private NtTextTranslation(Parcel in) {
        super(in);
        // Each boolean travels as one byte: 1 for true and 0 for false.
        isActive = in.readByte() != 0;
        isLive = in.readByte() != 0;
        end = in.readLong();
        link = in.readString();
        update = in.readString();
        command1 = in.readString();
        command2 = in.readString();
        result = in.readString();
        // Indexes Type.values() by the ordinal that writeToParcel wrote.
        type = Type.values()[in.readInt()];
        // Pairs with writeTypedList and uses the item's CREATOR to rebuild each post.
        posts = in.createTypedArrayList(NtTextTranslationItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Field order here must stay identical to the reads in the Parcel constructor.
        dest.writeByte(isActive ? (byte) 1 : (byte) 0);
        dest.writeByte(isLive ? (byte) 1 : (byte) 0);
        dest.writeLong(end);
        dest.writeString(link);
        dest.writeString(update);
        dest.writeString(command1);
        dest.writeString(command2);
        dest.writeString(result);
        dest.writeInt(type.ordinal());
        dest.writeTypedList(posts);
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isLive() {
        return isLive;
    }

    public long getEnd() {
        return end;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public String getUpdate() {
        return update;
    }

    @Nullable
    public String getCommand1() {
        return command1;
    }

    @Nullable
    public String getCommand2() {
        return command2;
    }

    @Nullable
    public String getResult() {
        return result;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    @NonNull
    public ArrayList<NtTextTranslationItem> getPosts() {
        return posts;
    }

    /**
     * Exact, case-sensitive match: "HOCKEY" gives HOCKEY, while "hockey" or an empty string gives
     * NONE.
     */
    @NonNull
    private Type parseType(@NonNull String type) {
        Type result;

        switch (type) {
            case "FOOTBALL":
                result = Type.FOOTBALL;
                break;
            case "HOCKEY":
                result = Type.HOCKEY;
                break;
            case "NEWS":
                result = Type.NEWS;
                break;
            default:
                result = Type.NONE;
                break;
        }

        return result;
    }
}
