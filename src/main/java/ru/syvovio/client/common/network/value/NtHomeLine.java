/*
 * Collects the sections of one home-screen feed from a JSON object: three news lists under "chp",
 * "sport" and "topnews", a photo gallery list, a theme list, and an optional video-by-category
 * object under "videos". The base-class create helper builds each list with the element type's
 * PARSER, and builds the video block with NtVideoByCategory.PARSER. For a Parcel, the five lists
 * are written as typed lists and the video block as a nested Parcelable, in one fixed order that
 * the Parcel constructor repeats.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtHomeLine extends NtObject {

    public static final @NonNull Parser<NtHomeLine> PARSER = new Parser<NtHomeLine>() {

        @Override
        public @NonNull NtHomeLine parseObject(@NonNull JSONObject jsonObject) {
            return new NtHomeLine(jsonObject);
        }
    };

    private @NonNull ArrayList<NtNews> chp;
    private @NonNull ArrayList<NtNews> sport;
    private @NonNull ArrayList<NtPhotoGallery> pgals;
    private @NonNull ArrayList<NtNews> topnews;
    private @NonNull ArrayList<NtTheme> toptheme;
    private @Nullable NtVideoByCategory videosByCategory;

    public NtHomeLine(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        chp = create(jsonObject.optJSONArray("chp"), NtNews.PARSER);
        sport = create(jsonObject.optJSONArray("sport"), NtNews.PARSER);
        // Gallery and theme entries use their own parsers, so each list's element type must match
        // both the parser passed here and the CREATOR used when reading a Parcel.
        pgals = create(jsonObject.optJSONArray("pgals"), NtPhotoGallery.PARSER);
        topnews = create(jsonObject.optJSONArray("topnews"), NtNews.PARSER);
        toptheme = create(jsonObject.optJSONArray("toptheme"), NtTheme.PARSER);
        // Read with optJSONObject, so a "videos" value that is missing or is not a JSON object is
        // passed to create as null.
        videosByCategory = create(jsonObject.optJSONObject("videos"), NtVideoByCategory.PARSER);
    }

    /**
     * chp, sport and topnews are all NtNews lists, so swapping their read order would not fail; it
     * would silently put items into the wrong section.
     */
    protected NtHomeLine(Parcel in) {
        super(in);
        chp = in.createTypedArrayList(NtNews.CREATOR);
        sport = in.createTypedArrayList(NtNews.CREATOR);
        pgals = in.createTypedArrayList(NtPhotoGallery.CREATOR);
        topnews = in.createTypedArrayList(NtNews.CREATOR);
        toptheme = in.createTypedArrayList(NtTheme.CREATOR);
        // The NtVideoByCategory class loader lets readParcelable resolve the nested type written
        // by writeParcelable.
        videosByCategory = in.readParcelable(NtVideoByCategory.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(chp);
        dest.writeTypedList(sport);
        dest.writeTypedList(pgals);
        dest.writeTypedList(topnews);
        dest.writeTypedList(toptheme);
        dest.writeParcelable(videosByCategory, 0);
    }

    public static final Creator<NtHomeLine> CREATOR = new Creator<NtHomeLine>() {
        @Override
        public NtHomeLine createFromParcel(Parcel in) {
            return new NtHomeLine(in);
        }

        @Override
        public NtHomeLine[] newArray(int size) {
            return new NtHomeLine[size];
        }
    };

    public @NonNull ArrayList<NtNews> getChp() {
        return chp;
    }

    public @NonNull ArrayList<NtNews> getSport() {
        return sport;
    }

    public @NonNull ArrayList<NtPhotoGallery> getPgals() {
        return pgals;
    }

    public @NonNull ArrayList<NtNews> getTopnews() {
        return topnews;
    }

    public @NonNull ArrayList<NtTheme> getToptheme() {
        return toptheme;
    }

    public @Nullable NtVideoByCategory getVideosByCategory() {
        return videosByCategory;
    }
}
