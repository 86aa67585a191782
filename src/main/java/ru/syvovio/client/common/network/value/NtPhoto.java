/*
 * Holds one photo entry, read from a JSON object or restored from a Parcel. Each entry keeps a
 * position value, two credit strings, a title, a description and two image strings. Both
 * constructors fill the same seven fields after the NtObject part, and writeToParcel emits them in
 * the order the Parcel constructor reads them back.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtPhoto extends NtObject {
    /**
     * NtPhotoGallery passes this parser to create for its "photos" array, so each element of that
     * array becomes an NtPhoto.
     */
    public static final NtObject.Parser<NtPhoto> PARSER = new NtObject.Parser<NtPhoto>() {
        @NonNull
        @Override
        public NtPhoto parseObject(@NonNull JSONObject jsonObject) {
            return new NtPhoto(jsonObject);
        }
    };

    public static final Parcelable.Creator<NtPhoto> CREATOR = new Parcelable.Creator<NtPhoto>() {
        @Override
        public NtPhoto createFromParcel(Parcel source) {
            return new NtPhoto(source);
        }

        @Override
        public NtPhoto[] newArray(int size) {
            return new NtPhoto[size];
        }
    };

    private int order;
    @Nullable
    private String imageSource;
    @Nullable
    private String imageAuthor;
    @Nullable
    private String title;
    @Nullable
    private String descr;

    @Nullable
    private String img;
    @Nullable
    private String preview;

    /**
     * Missing keys leave order at 0 and every string field at null, because each optString call
     * passes null as its fallback.
     */
    public NtPhoto(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        order = jsonObject.optInt("order");
        imageSource = jsonObject.optString("image_source", null);
        imageAuthor = jsonObject.optString("image_author", null);
        title = jsonObject.optString("title", null);
        descr = jsonObject.optString("descr", null);

        img = jsonObject.optString("img", null);
        preview = jsonObject.optString("preview", null);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after the base part. Adding
     * or moving a field on one side only would shift every later value.
     */
    private NtPhoto(Parcel in) {
        super(in);

        order = in.readInt();
        imageSource = in.readString();
        imageAuthor = in.readString();
        title = in.readString();
        descr = in.readString();

        img = in.readString();
        preview = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super.writeToParcel must run first so the base fields come before this class's fields,
     * matching the super(in) call in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(order);
        dest.writeString(imageSource);
        dest.writeString(imageAuthor);
        dest.writeString(title);
        dest.writeString(descr);

        dest.writeString(img);
        dest.writeString(preview);
    }

    public int getOrder() {
        return order;
    }

    @Nullable
    public String getImageSource() {
        return imageSource;
    }

    @Nullable
    public String getImageAuthor() {
        return imageAuthor;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getDescr() {
        return descr;
    }

    @Nullable
    public String getImg() {
        return img;
    }

    @Nullable
    public String getPreview() {
        return preview;
    }
}
