/*
 * Describes one person from JSON, with full name, post, description and an image, and passes that
 * data through a Parcel. The image comes from the "img" key, or from "previewImg" when "img" is
 * absent or JSON null. The Parcel constructor is private, so instances built from a Parcel come
 * only through CREATOR.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtFace extends NtObject {

    public static final @NonNull Parser<NtFace> PARSER = new Parser<NtFace>() {

        @Override
        public @NonNull NtFace parseObject(@NonNull JSONObject jsonObject) {
            return new NtFace(jsonObject);
        }
    };

    private @Nullable String fullName;
    private @Nullable String img;
    private @Nullable String post;
    private @Nullable String description;

    public NtFace(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        description = jsonObject.optString("descr", null);
        fullName = jsonObject.optString("fullname", null);
        post = jsonObject.optString("post", null);
        // isNull is true both for a missing key and for a JSON null, so either case leaves img
        // null and triggers the fallback below; an empty string under "img" is kept and skips the
        // fallback.
        img = jsonObject.isNull("img") ? null : jsonObject.optString("img");
        if (img == null) {
            // If "previewImg" is also absent, img stays null.
            img = jsonObject.optString("previewImg", null);
        }
    }

    /**
     * Field order here must match writeToParcel: fullName, img, post, description.
     */
    private NtFace(Parcel in) {
        super(in);
        fullName = in.readString();
        img = in.readString();
        post = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fullName);
        dest.writeString(img);
        dest.writeString(post);
        dest.writeString(description);
    }

    public static final Creator<NtFace> CREATOR = new Creator<NtFace>() {
        @Override
        public NtFace createFromParcel(Parcel in) {
            return new NtFace(in);
        }

        @Override
        public NtFace[] newArray(int size) {
            return new NtFace[size];
        }
    };

    public @Nullable String getFullName() {
        return fullName;
    }

    public @Nullable String getImg() {
        return img;
    }

    public @Nullable String getPost() {
        return post;
    }

    public @Nullable String getDescription() {
        return description;
    }
}
