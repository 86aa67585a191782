/*
 * Represents a gallery with a title, a link, a cover image and its list of NtVideo items. The JSON
 * constructor reads the "videos" array through NtVideo.PARSER. The Parcel constructor rebuilds
 * that list with NtVideo.CREATOR after the three strings. writeToParcel must keep the order link,
 * title, img, videos for the two to stay in step.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtVideoGallery extends NtObject {

    public static final Parser<NtVideoGallery> PARSER = new Parser<NtVideoGallery>() {

        @NonNull
        @Override
        public NtVideoGallery parseObject(@NonNull JSONObject jsonObject) {
            return new NtVideoGallery(jsonObject);
        }
    };

    @Nullable
    private String link;
    @Nullable
    private String title;
    @Nullable
    private String img;
    @NonNull
    private ArrayList<NtVideo> videos;

    /**
     * Absent string keys leave the field null; the video list comes from the base create helper
     * applied to the "videos" array.
     */
    public NtVideoGallery(@NonNull JSONObject jsonObject) {
        super(jsonObject);
        title = jsonObject.optString("title", null);
        link = jsonObject.optString("link", null);
        img = jsonObject.optString("img", null);
        videos = create(jsonObject.optJSONArray("videos"), NtVideo.PARSER);
    }

    /**
     * Restores the strings in write order: link, title, img. The JSON constructor reads title
     * first, which has no effect here.
     */
    protected NtVideoGallery(Parcel in) {
        super(in);
        link = in.readString();
        title = in.readString();
        img = in.readString();
        videos = in.createTypedArrayList(NtVideo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(link);
        dest.writeString(title);
        dest.writeString(img);
        // Written last, after the strings; the reader expects the typed list at this position.
        dest.writeTypedList(videos);
    }

    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getImg() {
        return img;
    }

    @NonNull
    public ArrayList<NtVideo> getVideos() {
        return videos;
    }

    public static final Creator<NtVideoGallery> CREATOR = new Creator<NtVideoGallery>() {
        @Override
        public NtVideoGallery createFromParcel(Parcel in) {
            return new NtVideoGallery(in);
        }

        @Override
        public NtVideoGallery[] newArray(int size) {
            return new NtVideoGallery[size];
        }
    };
}
