/*
 * Models one news item: counters, flags, text fields, a rubric object, an optional theme and
 * translation, lists of tags, videos, galleries and related items, and the body text as an array
 * of strings. The JSON constructor reads each key with an opt call, so a missing key becomes 0,
 * false, null or an empty list rather than an error. Related items are parsed recursively with
 * this class's own PARSER. The Parcel constructor and writeToParcel must handle the fields in
 * exactly the same order, and isFull tells an item carrying its body text from one without it.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NtNews extends NtObject {
    public static final Parser<NtNews> PARSER = new Parser<NtNews>() {
        @NonNull
        @Override
        public NtNews parseObject(@NonNull JSONObject jsonObject) {
            return new NtNews(jsonObject);
        }
    };

    private int commentCount;
    private int viewCount;
    private long ts;
    private boolean isShowImage;
    private boolean isMainVideo;
    private boolean isTextTranslation;
    private boolean isSportRubric;
    private boolean isCommented;
    private boolean isHasVideo;
    @Nullable
    private String img;
    @Nullable
    private String imgAuthor;
    @Nullable
    private String imgSource;
    @Nullable
    private String link;
    @Nullable
    private String lead;
    @Nullable
    private String title;
    @Nullable
    private String shareLink;
    @NonNull
    private NtCenz r;
    @Nullable
    private NtTheme theme;
    @Nullable
    private NtTextTranslation textTranslation;
    @NonNull
    private ArrayList<NtTheme> tags;
    @NonNull
    private ArrayList<NtNews> relatedNews;
    @NonNull
    private ArrayList<NtVideo> videos;
    @NonNull
    private ArrayList<NtPhotoGallery> photoGallerys;
    /**
     * The body text in parts. It stays null when the JSON has no "txt" or has it as null, and
     * isFull then reports the item as not full.
     */
    private String[] txt;

    public NtNews(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        // optInt gives 0 for a missing "cc" or "vc", so an item without counters shows zero.
        commentCount = jsonObject.optInt("cc");
        viewCount = jsonObject.optInt("vc");
        ts = jsonObject.optLong("ts");
        // A preview image takes priority; the plain "img" field is used only when "previewImg" is
        // absent or null.
        img = jsonObject.isNull("previewImg") ? null : jsonObject.optString("previewImg");

        // Falls back to the plain image key. The null fallback keeps img null when neither key is
        // present.
        if (img == null){
            img = jsonObject.optString("img", null);
        }

        imgAuthor = jsonObject.optString("image_author", null);
        imgSource = jsonObject.optString("image_source", null);
        link = jsonObject.optString("link", null);
        lead = jsonObject.optString("lead", null);
        title = jsonObject.optString("title", null);
        shareLink = jsonObject.optString("sharelink", null);

        isShowImage = jsonObject.optBoolean("showImage");
        isMainVideo = jsonObject.optBoolean("main_video");
        isTextTranslation = jsonObject.optBoolean("translation");
        isSportRubric = jsonObject.optBoolean("sport_rubric");
        isCommented = jsonObject.optBoolean("is_commented");
        isHasVideo = jsonObject.optBoolean("has_video");

        // The object form of create returns null when the key is absent or not a JSON object.
        r = create(jsonObject.optJSONObject("r"), NtCenz.PARSER);
        theme = create(jsonObject.optJSONObject("theme"), NtTheme.PARSER);
        textTranslation = create(jsonObject.optJSONObject("tr"), NtTextTranslation.PARSER);

        // The array form of create never returns null: a missing key gives an empty list, and
        // entries that are not objects are skipped. For example, [{...}, 5, {...}] yields two
        // tags.
        tags = create(jsonObject.optJSONArray("tags"), NtTheme.PARSER);
        videos = create(jsonObject.optJSONArray("video_list"), NtVideo.PARSER);
        // Related items use this class's own PARSER, so each may carry its own related items,
        // nested as deeply as the JSON does.
        relatedNews = create(jsonObject.optJSONArray("rel_news"), PARSER);
        photoGallerys = create(jsonObject.optJSONArray("photo_gallery_list"), NtPhotoGallery.PARSER);

        // isNull is true both for a missing key and for an explicit JSON null, so txt is built
        // only when the server sent a value.
        if (!jsonObject.isNull("txt")) {

            JSONArray txts = jsonObject.optJSONArray("txt");

            this.txt = new String[txts.length()];
            for (int i = 0; i < txts.length(); i++){

                // optString converts each element to its text form, so an entry that is not a
                // string is kept as text rather than dropped.
                this.txt[i] = txts.optString(i);

            }

        }


    }

    /**
     * Reads the fields in the order writeToParcel writes them: the counters, the six flags as
     * bytes, the seven strings, the three nested objects, the four lists and the text array.
     */
    private NtNews(Parcel in) {
        super(in);
        commentCount = in.readInt();
        viewCount = in.readInt();
        ts = in.readLong();
        // Each boolean was written as byte 1 or 0, and any non-zero byte reads back as true.
        isShowImage = in.readByte() != 0;
        isMainVideo = in.readByte() != 0;
        isTextTranslation = in.readByte() != 0;
        isSportRubric = in.readByte() != 0;
        isCommented = in.readByte() != 0;
        isHasVideo = in.readByte() != 0;
        img = in.readString();
        imgAuthor = in.readString();
        imgSource = in.readString();
        link = in.readString();
        lead = in.readString();
        title = in.readString();
        shareLink = in.readString();
        r = in.readParcelable(NtCenz.class.getClassLoader());
        theme = in.readParcelable(NtTheme.class.getClassLoader());
        textTranslation = in.readParcelable(NtTextTranslation.class.getClassLoader());
        tags = in.createTypedArrayList(NtTheme.CREATOR);
        // Related items are restored with this class's own CREATOR, mirroring the recursive
        // parsing.
        relatedNews = in.createTypedArrayList(CREATOR);
        videos = in.createTypedArrayList(NtVideo.CREATOR);
        photoGallerys = in.createTypedArrayList(NtPhotoGallery.CREATOR);
        // createStringArray returns null when writeStringArray was given null, so an item without
        // text is still not full after a round trip.
        txt = in.createStringArray();
    }


    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(commentCount);
        dest.writeInt(viewCount);
        dest.writeLong(ts);
        dest.writeByte((byte) (isShowImage ? 1 : 0));
        dest.writeByte((byte) (isMainVideo ? 1 : 0));
        dest.writeByte((byte) (isTextTranslation ? 1 : 0));
        dest.writeByte((byte) (isSportRubric ? 1 : 0));
        dest.writeByte((byte) (isCommented ? 1 : 0));
        dest.writeByte((byte) (isHasVideo ? 1 : 0));
        dest.writeString(img);
        dest.writeString(imgAuthor);
        dest.writeString(imgSource);
        dest.writeString(link);
        dest.writeString(lead);
        dest.writeString(title);
        dest.writeString(shareLink);
        dest.writeParcelable(r, flags);
        dest.writeParcelable(theme, 0);
        dest.writeParcelable(textTranslation, 0);
        dest.writeTypedList(tags);
        dest.writeTypedList(relatedNews);
        dest.writeTypedList(videos);
        dest.writeTypedList(photoGallerys);
        dest.writeStringArray(txt);
    }

    public static final Creator<NtNews> CREATOR = new Creator<NtNews>() {
        @Override
        public NtNews createFromParcel(Parcel source) {
            return new NtNews(source);
        }

        @Override
        public NtNews[] newArray(int size) {
            return new NtNews[size];
        }
    };

    public int getCommentCount() {
        return commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public long getTs() {
        return ts;
    }

    public boolean isShowImage() {
        return isShowImage;
    }

    public boolean isMainVideo() {
        return isMainVideo;
    }

    public boolean isTextTranslation() {
        return isTextTranslation;
    }

    public boolean isSportRubric() {
        return isSportRubric;
    }

    public boolean isCommented() {
        return isCommented;
    }

    public boolean isHasVideo() {
        return isHasVideo;
    }

    @Nullable
    public String getImg() {
        return img;
    }

    @Nullable
    public String getImgAuthor() {
        return imgAuthor;
    }

    @Nullable
    public String getImgSource() {
        return imgSource;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public String getLead() {
        return lead;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getShareLink() {
        return shareLink;
    }

    @NonNull
    public NtCenz getR() {
        return r;
    }

    @Nullable
    public NtTheme getTheme() {
        return theme;
    }

    @Nullable
    public NtTextTranslation getTextTranslation() {
        return textTranslation;
    }

    @NonNull
    public ArrayList<NtTheme> getTags() {
        return tags;
    }

    @NonNull
    public ArrayList<NtNews> getRelatedNews() {
        return relatedNews;
    }

    @NonNull
    public ArrayList<NtVideo> getVideos() {
        return videos;
    }

    @NonNull
    public ArrayList<NtPhotoGallery> getPhotoGallerys() {
        return photoGallerys;
    }

    public String[] getTxt() {
        return txt;
    }

    public NtVideo getMainVideo(){
        return null;
    }

    /**
     * True only when the body text array exists and has at least one element. An item whose JSON
     * held "txt": [] gets an empty array and is not full.
     */
    public boolean isFull() {
        return getTxt() != null && getTxt().length > 0;
    }
}
