/*
 * Collects what a widget shows: lists of NtProgram schedule entries, NtTheme themes and NtNews
 * items. The JSON constructor fills each list from its array through the item type's PARSER. The
 * Parcel path uses the matching CREATORs in the fixed order schedules, themes, news.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtWidgetData extends NtObject {

    public static final Parser<NtWidgetData> PARSER = new Parser<NtWidgetData>() {

        @NonNull
        @Override
        public NtWidgetData parseObject(@NonNull JSONObject jsonObject) {
            return new NtWidgetData(jsonObject);
        }
    };

    @NonNull
    private ArrayList<NtProgram> shedules;
    @NonNull
    private ArrayList<NtTheme> themes;
    @NonNull
    private ArrayList<NtNews> news;

    public NtWidgetData(@NonNull JSONObject jsonObject) {
        super(jsonObject);
        // JSON keys differ from field names here: "schedules" fills shedules and "topnews" fills
        // news.
        shedules = create(jsonObject.optJSONArray("schedules"), NtProgram.PARSER);
        themes = create(jsonObject.optJSONArray("themes"), NtTheme.PARSER);
        news = create(jsonObject.optJSONArray("topnews"), NtNews.PARSER);
    }

    /**
     * List order here must match writeToParcel; a mismatch would hand NtTheme data to the
     * NtProgram creator.
     */
    protected NtWidgetData(Parcel in) {
        super(in);
        shedules = in.createTypedArrayList(NtProgram.CREATOR);
        themes = in.createTypedArrayList(NtTheme.CREATOR);
        news = in.createTypedArrayList(NtNews.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each typed list is written with its size first, so empty lists still occupy a slot and keep
     * the following lists aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(shedules);
        dest.writeTypedList(themes);
        dest.writeTypedList(news);
    }

    @NonNull
    public ArrayList<NtProgram> getShedules() {
        return shedules;
    }

    @NonNull
    public ArrayList<NtTheme> getThemes() {
        return themes;
    }

    @NonNull
    public ArrayList<NtNews> getNews() {
        return news;
    }

    public static final Creator<NtWidgetData> CREATOR = new Creator<NtWidgetData>() {
        @Override
        public NtWidgetData createFromParcel(Parcel in) {
            return new NtWidgetData(in);
        }

        @Override
        public NtWidgetData[] newArray(int size) {
            return new NtWidgetData[size];
        }
    };
}
