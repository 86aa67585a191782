/*
 * Represents a TV program entry. It holds texts and links, two image strings, a broadcast status,
 * a promoted flag, a timestamp, nested about, faces, news, announce and r objects, and lists of
 * archives, posters, videos and photo and video galleries. The JSON constructor reads these from
 * server keys, resolves image fallbacks and turns "st" into the Type enum. It hands nested objects
 * and arrays to create along with each type's PARSER. The Parcel constructor and writeToParcel
 * share one fixed field order, which differs from the JSON order and must be kept in step whenever
 * fields change.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtProgram extends NtObject {
    public static final Parser<NtProgram> PARSER = new Parser<NtProgram>() {
        @NonNull
        @Override
        public NtProgram parseObject(@NonNull JSONObject jsonObject) {
            return new NtProgram(jsonObject);
        }
    };

    public static final Parcelable.Creator<NtProgram> CREATOR = new Parcelable.Creator<NtProgram>() {
        @Override
        public NtProgram createFromParcel(Parcel source) {
            return new NtProgram(source);
        }

        @Override
        public NtProgram[] newArray(int size) {
            return new NtProgram[size];
        }
    };

    /**
     * The broadcast status is parsed from the "st" string by parseTelecastType, and NONE covers
     * missing or unrecognised values. Only its ordinal goes into the Parcel.
     */
    public enum Type {
        NONE,
        LAST,
        NEXT,
        OFF,
        AIR
    }

    @Nullable
    private String title;
    @Nullable
    private String link;
    @Nullable
    private String img; // previewImg
    @Nullable
    private String previewImg; // preview
    @Nullable
    private String outtime;

    @Nullable
    private String txt;
    @Nullable
    private String shareLink;
    @Nullable
    private String stream;
    @Nullable
    private String annotation;

    /**
     * Holds the raw "type" string, kept apart from st, which holds the parsed Type.
     */
    @Nullable
    private String type;

    @Nullable
    private NtAbout about;
    @Nullable
    private NtFaceContainer faces;
    @Nullable
    private NtNewsContainer news;
    @Nullable
    private NtAnnounce announce;
    @NonNull
    private NtCenz r;

    @NonNull
    private Type st;

    @NonNull
    private ArrayList<NtArchive> archives;
    @NonNull
    private ArrayList<NtVideo> posters;
    @NonNull
    private ArrayList<NtVideo> videos;

    @NonNull
    private ArrayList<NtPhotoGallery> photoGallery;
    @NonNull
    private ArrayList<NtVideoGallery> videoGallery;

    /**
     * These come from "promoted" and "ts". Missing keys give false and 0.
     */
    private boolean promoted;
    private long ts;

    /**
     * Several keys differ from field names: "sharelink" fills shareLink, "Stream" (capital S)
     * fills stream, "video" fills videos, "archive" fills archives, and "photogallery" and
     * "videogallery" fill the gallery lists. "posters" is parsed with NtVideo.PARSER, so posters
     * hold the same type as videos.
     */
    public NtProgram(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        link = jsonObject.optString("link", null);
        title = jsonObject.optString("title", null);
        txt = jsonObject.optString("txt", null);
        type = jsonObject.optString("type", null);

        // img prefers "img" and previewImg prefers "preview", and each falls back to "previewImg"
        // when its own key is absent or JSON null. For {"previewImg":"p.jpg"}, both fields become
        // "p.jpg". For {"img":"a.jpg","previewImg":"p.jpg"}, img is "a.jpg" and previewImg is
        // "p.jpg".
        img = jsonObject.isNull("img") ? null : jsonObject.optString("img");
        if (img == null) {
            img = jsonObject.optString("previewImg", null);
        }
        previewImg = jsonObject.isNull("preview") ? null : jsonObject.optString("preview");
        if (previewImg == null) {
            previewImg = jsonObject.optString("previewImg", null);
        }

        outtime = jsonObject.optString("outtime", null);
        shareLink = jsonObject.optString("sharelink", null);
        stream = jsonObject.optString("Stream", null);
        annotation = jsonObject.optString("annotation", null);

        promoted = jsonObject.optBoolean("promoted");
        ts = jsonObject.optLong("ts");

        // optString without a fallback returns "" for a missing key, so parseTelecastType always
        // receives a non-null string, and a missing "st" yields NONE.
        st = parseTelecastType(jsonObject.optString("st"));

        r = create(jsonObject.optJSONObject("r"), NtCenz.PARSER);

        // Each nested object is parsed by its own type's PARSER from the matching JSON object key.
        about = create(jsonObject.optJSONObject("about"), NtAbout.PARSER);
        faces = create(jsonObject.optJSONObject("faces"), NtFaceContainer.PARSER);
        news = create(jsonObject.optJSONObject("news"), NtNewsContainer.PARSER);
        announce = create(jsonObject.optJSONObject("announce"), NtAnnounce.PARSER);

        videos = create(jsonObject.optJSONArray("video"), NtVideo.PARSER);
        archives = create(jsonObject.optJSONArray("archive"), NtArchive.PARSER);
        posters = create(jsonObject.optJSONArray("posters"), NtVideo.PARSER);

        photoGallery = create(jsonObject.optJSONArray("photogallery"), NtPhotoGallery.PARSER);
        videoGallery = create(jsonObject.optJSONArray("videogallery"), NtVideoGallery.PARSER);
    }

    /**
     * Reads in exactly the order writeToParcel writes: ten strings, five nested parcelables, the
     * st ordinal, five typed lists, the promoted byte and ts. Each nested object is read with its
     * own class's loader so readParcelable can find the class.
     */
    protected NtProgram(Parcel in) {
        super(in);

        title = in.readString();
        link = in.readString();

        img = in.readString();
        previewImg = in.readString();

        outtime = in.readString();
        txt = in.readString();

        shareLink = in.readString();
        stream = in.readString();
        annotation = in.readString();
        type = in.readString();

        about = in.readParcelable(NtAbout.class.getClassLoader());
        faces = in.readParcelable(NtFaceContainer.class.getClassLoader());
        news = in.readParcelable(NtNewsContainer.class.getClassLoader());
        announce = in.readParcelable(NtAnnounce.class.getClassLoader());

        r = in.readParcelable(NtCenz.class.getClassLoader());

        // Indexes values() by the stored ordinal, so Type constants must not be reordered between
        // a write and its matching read.
        st = Type.values()[in.readInt()];

        archives = in.createTypedArrayList(NtArchive.CREATOR);
        posters = in.createTypedArrayList(NtVideo.CREATOR);
        videos = in.createTypedArrayList(NtVideo.CREATOR);

        photoGallery = in.createTypedArrayList(NtPhotoGallery.CREATOR);
        videoGallery = in.createTypedArrayList(NtVideoGallery.CREATOR);

        promoted = in.readByte() != 0;
        ts = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super.writeToParcel runs first so the NtObject part comes before these fields, mirroring
     * super(in). From there on, the sequence is the one the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(title);
        dest.writeString(link);

        dest.writeString(img);
        dest.writeString(previewImg);

        dest.writeString(outtime);
        dest.writeString(txt);

        dest.writeString(shareLink);
        dest.writeString(stream);
        dest.writeString(annotation);
        dest.writeString(type);

        dest.writeParcelable(about, 0);
        dest.writeParcelable(faces, 0);
        dest.writeParcelable(news, 0);
        dest.writeParcelable(announce, 0);

        dest.writeParcelable(r, 0);
        dest.writeInt(st.ordinal());

        dest.writeTypedList(archives);
        dest.writeTypedList(posters);
        dest.writeTypedList(videos);

        dest.writeTypedList(photoGallery);
        dest.writeTypedList(videoGallery);

        // promoted is stored as 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(promoted ? (byte) 1 : (byte) 0);
        dest.writeLong(ts);
    }

    @NonNull
    public ArrayList<NtArchive> getArchives() {
        return archives;
    }

    @NonNull
    public ArrayList<NtVideo> getPosters() {
        return posters;
    }

    @NonNull
    public ArrayList<NtVideo> getVideos() {
        return videos;
    }

    @NonNull
    public ArrayList<NtPhotoGallery> getPhotoGallery() {
        return photoGallery;
    }

    @NonNull
    public ArrayList<NtVideoGallery> getVideoGallery() {
        return videoGallery;
    }

    @Nullable
    public NtAbout getAbout() {
        return about;
    }

    @Nullable
    public NtFaceContainer getFaces() {
        return faces;
    }

    @Nullable
    public NtNewsContainer getNews() {
        return news;
    }

    @Nullable
    public NtAnnounce getAnnounce() {
        return announce;
    }

    @NonNull
    public NtCenz getR() {
        return r;
    }

    public boolean isPromoted() {
        return promoted;
    }

    public long getTs() {
        return ts;
    }

    @NonNull
    public Type getSt() {
        return st;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public String getImg() {
        return img;
    }

    @Nullable
    public String getPreviewImg() {
        return previewImg;
    }

    @Nullable
    public String getOuttime() {
        return outtime;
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
    public String getStream() {
        return stream;
    }

    @Nullable
    public String getAnnotation() {
        return annotation;
    }

    @Nullable
    public String getType() {
        return type;
    }

    /**
     * Maps "onAir" to AIR, "last" to LAST, "next" to NEXT and "off" to OFF. Matching is exact, so
     * "OnAir" or "" yields NONE and the result is never null.
     */
    @NonNull
    private Type parseTelecastType(@NonNull final String st) {
        Type type;
        switch (st) {
            case "onAir":
                type = Type.AIR;
                break;
            case "last":
                type = Type.LAST;
                break;
            case "next":
                type = Type.NEXT;
                break;
            case "off":
                type = Type.OFF;
                break;
            default:
                type = Type.NONE;
                break;
        }
        return type;
    }

}
