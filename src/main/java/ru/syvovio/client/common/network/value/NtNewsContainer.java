/*
 * Wraps a titled, linked list of news items parsed from the "newslist" array with NtNews.PARSER,
 * and carries the same data across a Parcel.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtNewsContainer extends NtObject {
    public static final Parser<NtNewsContainer> PARSER = new Parser<NtNewsContainer>()
    {
        @NonNull
        @Override
        public NtNewsContainer parseObject(@NonNull final JSONObject jsonObject)
        {
            return new NtNewsContainer(jsonObject);
        }
    };

    @Nullable
    private String link;
    @Nullable
    private String title;
    @NonNull
    private ArrayList<NtNews> news;

    public NtNewsContainer(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        title = jsonObject.optString("title", null);
        link = jsonObject.optString("link", null);
        // A missing or non-array "newslist" yields an empty list, and entries that are not objects
        // are skipped, so news is never null after JSON parsing.
        news = create(jsonObject.optJSONArray("newslist"), NtNews.PARSER);
    }

    private NtNewsContainer(Parcel in) {
        super(in);
        // The Parcel order is link, title, then the list. This differs from the JSON read order
        // but must match writeToParcel; swapping the two string reads would silently swap their
        // values.
        link = in.readString();
        title = in.readString();
        // Each item is rebuilt through NtNews.CREATOR, the counterpart of writeTypedList in
        // writeToParcel.
        news = in.createTypedArrayList(NtNews.CREATOR);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(link);
        dest.writeString(title);
        dest.writeTypedList(news);
    }

    public static final Creator<NtNewsContainer> CREATOR = new Creator<NtNewsContainer>() {
        @Override
        public NtNewsContainer createFromParcel(Parcel source) {
            return new NtNewsContainer(source);
        }

        @Override
        public NtNewsContainer[] newArray(int size) {
            return new NtNewsContainer[size];
        }
    };

    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @NonNull
    public ArrayList<NtNews> getNews() {
        return news;
    }
}
