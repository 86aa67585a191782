/*
 * Models a photo gallery with a timestamp, a photo count from the server, text and link strings,
 * an optional NtCenz object, and lists of NtTheme tags and NtPhoto items. The JSON constructor
 * reads these from server keys and hands nested objects and arrays to create along with each
 * type's PARSER. The Parcel constructor and writeToParcel mirror each other field by field, so the
 * gallery and its nested photos can pass between Android components.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtPhotoGallery extends NtObject {
    public static final NtObject.Parser<NtPhotoGallery> PARSER = new NtObject.Parser<NtPhotoGallery>() {
        @NonNull
        @Override
        public NtPhotoGallery parseObject(@NonNull JSONObject jsonObject) {
            return new NtPhotoGallery(jsonObject);
        }
    };

    public static final Parcelable.Creator<NtPhotoGallery> CREATOR = new Parcelable.Creator<NtPhotoGallery>() {
        @Override
        public NtPhotoGallery createFromParcel(Parcel source) {
            return new NtPhotoGallery(source);
        }

        @Override
        public NtPhotoGallery[] newArray(int size) {
            return new NtPhotoGallery[size];
        }
    };

    /**
     * photoCount is copied from "pcount" and is not derived from the size of photos, so the two
     * can differ.
     */
    private long ts;
    private int photoCount;

    @Nullable
    private String title;
    @Nullable
    private String text;
    @Nullable
    private String img; // previewImg

    @Nullable
    private String link;
    @Nullable
    private String sharelink;

    @Nullable
    private NtCenz r;

    /**
     * Both lists travel through the Parcel as typed lists. Each element is written by its own
     * writeToParcel and rebuilt by its CREATOR.
     */
    @NonNull
    private ArrayList<NtTheme> tags;
    @NonNull
    private ArrayList<NtPhoto> photos;

    /**
     * JSON key names do not always match field names: "txt" fills text and "pcount" fills
     * photoCount. Missing numeric keys give 0, and missing strings give null.
     */
    public NtPhotoGallery(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        ts = jsonObject.optLong("ts");
        photoCount = jsonObject.optInt("pcount");

        title = jsonObject.optString("title", null);
        text = jsonObject.optString("txt", null);

        // Prefers "img" and falls back to "previewImg" only when "img" is absent or null, so both
        // keys fill the same field.
        img = jsonObject.isNull("img") ? null : jsonObject.optString("img");
        if (img == null) {
            img = jsonObject.optString("previewImg", null);
        }
        link = jsonObject.optString("link", null);
        sharelink = jsonObject.optString("sharelink", null);

        // The "r" object is parsed with NtCenz.PARSER. The list keys "tags" and "photos" use the
        // NtTheme and NtPhoto parsers.
        r = create(jsonObject.optJSONObject("r"), NtCenz.PARSER);

        tags = create(jsonObject.optJSONArray("tags"), NtTheme.PARSER);
        photos = create(jsonObject.optJSONArray("photos"), NtPhoto.PARSER);
    }

    /**
     * The field order must stay identical to writeToParcel: long, int, five strings, r, then tags
     * and photos. r is read with NtCenz's class loader so readParcelable can resolve the nested
     * class.
     */
    private NtPhotoGallery(Parcel in) {
        super(in);

        ts = in.readLong();
        photoCount = in.readInt();

        title = in.readString();
        text = in.readString();

        img = in.readString();

        link = in.readString();
        sharelink = in.readString();

        r = in.readParcelable(NtCenz.class.getClassLoader());

        tags = in.createTypedArrayList(NtTheme.CREATOR);
        photos = in.createTypedArrayList(NtPhoto.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The incoming flags are passed on to the nested r. The two lists are written last, tags
     * before photos, matching the read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeLong(ts);
        dest.writeInt(photoCount);

        dest.writeString(title);
        dest.writeString(text);

        dest.writeString(img);

        dest.writeString(link);
        dest.writeString(sharelink);

        dest.writeParcelable(r, flags);

        dest.writeTypedList(tags);
        dest.writeTypedList(photos);
    }

    public long getTs() {
        return ts;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @Nullable
    public String getImg() {
        return img;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public String getSharelink() {
        return sharelink;
    }

    @Nullable
    public NtCenz getR() {
        return r;
    }

    @NonNull
    public ArrayList<NtTheme> getTags() {
        return tags;
    }

    @NonNull
    public ArrayList<NtPhoto> getPhotos() {
        return photos;
    }
}
