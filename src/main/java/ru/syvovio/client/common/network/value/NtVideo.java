/*
 * Models one video item: text and link fields, a required NtCenz value, optional NtVideoLinks
 * quality variants, a list of NtTheme tags, and counters for views and comments. The JSON
 * constructor hands nested parts to the parsers of those types through the base create helper. The
 * Parcel constructor restores them through their CREATORs. writeToParcel and the Parcel
 * constructor must list fields in the same sequence, including the nested parcelable and list
 * entries.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtVideo extends NtObject {

    public static final Parser<NtVideo> PARSER = new Parser<NtVideo>() {

        @NonNull
        @Override
        public NtVideo parseObject(@NonNull JSONObject jsonObject) {
            return new NtVideo(jsonObject);
        }
    };

    @Nullable
    private String img;
    @Nullable
    private String link;
    @Nullable
    private String title;
    @Nullable
    private String txt;
    @Nullable
    private String videoSource;
    @Nullable
    private String previewImg;
    @Nullable
    private String shareLink;
    @Nullable
    private String statLink;
    @Nullable
    private String subtitles;
    /**
     * Parsed from the nested "r" JSON object.
     */
    @NonNull
    private NtCenz r;
    @Nullable
    private NtVideoLinks videoLinks;
    @NonNull
    private ArrayList<NtTheme> tags;

    private boolean isMain;
    private long ts;
    private int viewCount;
    private int commentCount;

    /**
     * Absent string keys become null, absent numbers 0 and an absent "main" false. JSON key order
     * is free, unlike the Parcel order.
     */
    public NtVideo(@NonNull JSONObject jsonObject) {
        super(jsonObject);
        img = jsonObject.optString("img", null);
        title = jsonObject.optString("title", null);
        videoSource = jsonObject.optString("video_source", null);
        link = jsonObject.optString("link", null);
        previewImg = jsonObject.optString("preview", null);
        txt = jsonObject.optString("txt",null);
        shareLink = jsonObject.optString("sharelink", null);
        statLink = jsonObject.optString("statlink", null);
        subtitles = jsonObject.optString("subtitles", null);
        isMain = jsonObject.optBoolean("main");
        ts = jsonObject.optLong("ts");
        viewCount = jsonObject.optInt("vc");
        commentCount = jsonObject.optInt("cc");
        r = create(jsonObject.optJSONObject("r"), NtCenz.PARSER);
        // Passes the whole video object, not a child, so NtVideoLinks picks "video", "hi_video"
        // and "hd_video" from the same level as "title" and "img".
        videoLinks = create(jsonObject, NtVideoLinks.PARSER);
        tags = create(jsonObject.optJSONArray("tags"), NtTheme.PARSER);
    }

    protected NtVideo(Parcel in) {
        super(in);
        img = in.readString();
        title = in.readString();
        videoSource = in.readString();
        link = in.readString();
        previewImg = in.readString();
        txt = in.readString();
        shareLink = in.readString();
        // subtitles is read before statLink here, the reverse of the JSON constructor, because
        // that is the order writeToParcel uses.
        subtitles = in.readString();
        statLink = in.readString();
        // Each nested object is read with its own class's loader so the Parcel can instantiate
        // that type.
        r = in.readParcelable(NtCenz.class.getClassLoader());
        videoLinks = in.readParcelable(NtVideoLinks.class.getClassLoader());
        // Pairs with writeTypedList in writeToParcel; NtTheme.CREATOR rebuilds each element.
        tags = in.createTypedArrayList(NtTheme.CREATOR);
        isMain = in.readByte() != 0;
        ts = in.readLong();
        viewCount = in.readInt();
        commentCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(img);
        dest.writeString(title);
        dest.writeString(videoSource);
        dest.writeString(link);
        dest.writeString(previewImg);
        dest.writeString(txt);
        dest.writeString(shareLink);
        dest.writeString(subtitles);
        dest.writeString(statLink);
        // Flags 0 are passed to nested parcelables. These three entries must stay between statLink
        // and isMain to line up with the reader.
        dest.writeParcelable(r, 0);
        dest.writeParcelable(videoLinks, 0);
        dest.writeTypedList(tags);
        // isMain is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (isMain ? 1 : 0));
        dest.writeLong(ts);
        dest.writeInt(viewCount);
        dest.writeInt(commentCount);
    }

    @Nullable
    public String getImg() {
        return img;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getVideoSource() {
        return videoSource;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public String getPreviewImg() {
        return previewImg;
    }

    @Nullable
    public String getTxt() {
        return txt;
    }

    @Nullable
    public String getShareLink() {
        return shareLink;
    }

    @Nullable
    public String getSubtitles() {
        return subtitles;
    }

    @Nullable
    public String getStatLink() {
        return statLink;
    }

    @NonNull
    public NtCenz getR() {
        return r;
    }

    @Nullable
    public NtVideoLinks getVideoLinks() {
        return videoLinks;
    }

    @NonNull
    public ArrayList<NtTheme> getTags() {
        return tags;
    }

    public boolean isMain() {
        return isMain;
    }

    public long getTs() {
        return ts;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public static final Creator<NtVideo> CREATOR = new Creator<NtVideo>() {
        @Override
        public NtVideo createFromParcel(Parcel in) {
            return new NtVideo(in);
        }

        @Override
        public NtVideo[] newArray(int size) {
            return new NtVideo[size];
        }
    };
}
