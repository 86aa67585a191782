/*
 * Holds a block of comments read from JSON, along with a description, a key, a hidden flag and
 * optional profile details, and carries the block through a Parcel. The JSON constructor builds
 * each top-level comment through NtComment.PARSER, so replies nest as a tree, and it reads the
 * profile from the "activity_details" object. The Parcel constructor must read descr, ckey,
 * profile, comments and hidden in the same order that writeToParcel writes them.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtCommentsContainer extends NtObject {

    public static final @NonNull Parser<NtCommentsContainer> PARSER = new Parser<NtCommentsContainer>() {

        @Override
        public @NonNull NtCommentsContainer parseObject(@NonNull JSONObject jsonObject) {
            return new NtCommentsContainer(jsonObject);
        }
    };

    /**
     * Unlike the other fields, this one is public and mutable, so it can be replaced after
     * construction; getProfile returns whatever was last assigned.
     */
    public @Nullable NtProfileInfo profile;

    private @Nullable String descr;
    private @Nullable String ckey;
    private @NonNull ArrayList<NtComment> comments;
    private boolean hidden;

    public NtCommentsContainer(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        hidden = jsonObject.optBoolean("hidden");
        descr = jsonObject.optString("descr", null);
        ckey = jsonObject.optString("ckey", null);
        comments = create(jsonObject.optJSONArray("comments"), NtComment.PARSER);
        // The profile comes from the "activity_details" key, not from a key named after the field.
        profile = create(jsonObject.optJSONObject("activity_details"), NtProfileInfo.PARSER);
    }

    protected NtCommentsContainer(Parcel in) {
        super(in);
        descr = in.readString();
        ckey = in.readString();
        // The NtProfileInfo class loader is passed so the nested Parcelable written by
        // writeParcelable can be resolved when unmarshalling.
        profile = in.readParcelable(NtProfileInfo.class.getClassLoader());
        comments = in.createTypedArrayList(NtComment.CREATOR);
        // Byte 1 means hidden, and any nonzero byte reads as true.
        hidden = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(descr);
        dest.writeString(ckey);
        dest.writeParcelable(profile, 0);
        dest.writeTypedList(comments);
        dest.writeByte((byte) (hidden ? 1 : 0));
    }

    public static final Creator<NtCommentsContainer> CREATOR = new Creator<NtCommentsContainer>() {
        @Override
        public NtCommentsContainer createFromParcel(Parcel in) {
            return new NtCommentsContainer(in);
        }

        @Override
        public NtCommentsContainer[] newArray(int size) {
            return new NtCommentsContainer[size];
        }
    };

    public @Nullable String getDescr() {
        return descr;
    }

    public @Nullable String getCkey() {
        return ckey;
    }

    public @Nullable NtProfileInfo getProfile() {
        return profile;
    }

    public @NonNull ArrayList<NtComment> getComments() {
        return comments;
    }

    public boolean isHidden() {
        return hidden;
    }
}
