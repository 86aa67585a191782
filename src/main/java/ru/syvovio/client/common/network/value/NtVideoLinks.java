/*
 * Keeps up to three stream URLs for one video, low, high and HD, taken from JSON keys "video",
 * "hi_video" and "hd_video". getMaxQualityLink picks the best one present. Instances also
 * round-trip through a Parcel via writeToParcel and CREATOR in the order low, high, HD.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtVideoLinks extends NtObject {

    public static final Parser<NtVideoLinks> PARSER = new Parser<NtVideoLinks>() {

        @NonNull
        @Override
        public NtVideoLinks parseObject(@NonNull JSONObject jsonObject) {
            return new NtVideoLinks(jsonObject);
        }
    };

    @Nullable
    private String hdVideoLink;
    @Nullable
    private String hiVideoLink;
    @Nullable
    private String loVideoLink;

    /**
     * Any absent key leaves its link null, which getMaxQualityLink treats as not available.
     */
    public NtVideoLinks(@NonNull JSONObject jsonObject) {
        super(jsonObject);
        // The plain "video" key supplies the low-quality link.
        loVideoLink = jsonObject.optString("video", null);
        hiVideoLink = jsonObject.optString("hi_video", null);
        hdVideoLink = jsonObject.optString("hd_video", null);
    }

    /**
     * Field order matches writeToParcel: base fields, then low, high, HD.
     */
    protected NtVideoLinks(Parcel in) {
        super(in);
        loVideoLink = in.readString();
        hiVideoLink = in.readString();
        hdVideoLink = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(loVideoLink);
        dest.writeString(hiVideoLink);
        dest.writeString(hdVideoLink);
    }

    @Nullable
    public String getLoVideoLink() {
        return loVideoLink;
    }

    @Nullable
    public String getHiVideoLink() {
        return hiVideoLink;
    }

    @Nullable
    public String getHdVideoLink() {
        return hdVideoLink;
    }

    /**
     * Максимальное качество стрима
     * @return Ссылка на видео
     */
    @Nullable
    public String getMaxQualityLink() {
        // Falls back on null checks only. With hd null and hi set, hi is returned; with all three
        // null the result is null.
        return (hdVideoLink != null) ? hdVideoLink : (hiVideoLink != null) ? hiVideoLink : loVideoLink;
    }

    public static final Creator<NtVideoLinks> CREATOR = new Creator<NtVideoLinks>() {
        @Override
        public NtVideoLinks createFromParcel(Parcel in) {
            return new NtVideoLinks(in);
        }

        @Override
        public NtVideoLinks[] newArray(int size) {
            return new NtVideoLinks[size];
        }
    };
}
