/*
 * Represents one issue from JSON, with titles, links, text, an NtCenz object under "r", a
 * timestamp and a list of videos, and passes it through a Parcel. The video list is built from
 * whichever JSON shape is present: an array under "video_list", a single object under "video", or
 * neither. getImg falls back to the first video's image when the issue has no image of its own.
 * The Parcel constructor reads fields in the order that writeToParcel writes them, ending with ts.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtIssue extends NtObject {

    public static final @NonNull Parser<NtIssue> PARSER = new Parser<NtIssue>() {

        @Override
        public @NonNull NtIssue parseObject(@NonNull JSONObject jsonObject) {
            return new NtIssue(jsonObject);
        }
    };

    private @Nullable String title;
    private @Nullable String programTitle;
    private @Nullable String link;
    private @Nullable String img;
    private @Nullable String shareLink;
    private @Nullable String txt;
    private @Nullable NtCenz r;
    private @NonNull ArrayList<NtVideo> videos;
    private long ts;

    public NtIssue(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        ts = jsonObject.optLong("ts");
        title = jsonObject.optString("title", null);
        programTitle = jsonObject.optString("program_title", null);
        link = jsonObject.optString("link", null);
        img = jsonObject.optString("img", null);
        shareLink = jsonObject.optString("sharelink", null);
        txt = jsonObject.optString("txt", null);
        r = create(jsonObject.optJSONObject("r"), NtCenz.PARSER);

        // isNull is true both for a missing key and for JSON null, so "video_list" wins whenever
        // it holds any value, and "video" is consulted only when it does not; with neither key,
        // videos is an empty list.
        if (!jsonObject.isNull("video_list")) {
            videos = create(jsonObject.optJSONArray("video_list"), NtVideo.PARSER);
        } else if (!jsonObject.isNull("video")) {
            videos = new ArrayList<>();
            // A single video is wrapped in a one-element list so callers always handle a list; if
            // create returns null for it, the list stays empty.
            NtVideo video = create(jsonObject.optJSONObject("video"), NtVideo.PARSER);
            if (video != null) videos.add(video);
        } else {
            videos = new ArrayList<>();
        }
    }

    protected NtIssue(Parcel in) {
        super(in);
        title = in.readString();
        programTitle = in.readString();
        link = in.readString();
        img = in.readString();
        shareLink = in.readString();
        txt = in.readString();
        r = in.readParcelable(NtCenz.class.getClassLoader());
        // ts is written last, after the typed list, so it is also read last here.
        videos = in.createTypedArrayList(NtVideo.CREATOR);
        ts = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(programTitle);
        dest.writeString(link);
        dest.writeString(img);
        dest.writeString(shareLink);
        dest.writeString(txt);
        dest.writeParcelable(r, 0);
        dest.writeTypedList(videos);
        dest.writeLong(ts);
    }

    public static final Creator<NtIssue> CREATOR = new Creator<NtIssue>() {
        @Override
        public NtIssue createFromParcel(Parcel in) {
            return new NtIssue(in);
        }

        @Override
        public NtIssue[] newArray(int size) {
            return new NtIssue[size];
        }
    };

    public @Nullable String getTitle() {
        return title;
    }

    public @Nullable String getProgramTitle() {
        return programTitle;
    }

    public @Nullable String getLink() {
        return link;
    }

    /**
     * Example: with no "img" in the JSON and two videos, the image of videos.get(0) is returned;
     * with no "img" and no videos, the result is null.
     */
    public @Nullable String getImg() {
        if (img == null) {
            if (!getVideos().isEmpty()) {
                return getVideos().get(0).getImg();
            } else {
                return null;
            }
        } else {
            return img;
        }
    }

    public @Nullable String getShareLink() {
        return shareLink;
    }

    public @Nullable String getTxt() {
        return txt;
    }

    public @Nullable NtCenz getR() {
        return r;
    }

    public @NonNull ArrayList<NtVideo> getVideos() {
        return videos;
    }

    public long getTs() {
        return ts;
    }
}
