/*
 * Maps a theme or tag record between its JSON form and an Android Parcel, holding a count, a link
 * and a title on top of what the base NtObject carries. Objects come from PARSER when reading
 * server JSON and from CREATOR when restoring a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Тема или тег
 */
public class NtTheme extends NtObject implements Parcelable {
    public static final Parser<NtTheme> PARSER = new NtObject.Parser<NtTheme>() {
        @NonNull
        public NtTheme parseObject(@NonNull final JSONObject jsonObject) {
            return new NtTheme(jsonObject);
        }
    };
    public static final Creator<NtTheme> CREATOR = new Creator<NtTheme>() {
        @Override
        public NtTheme createFromParcel(final Parcel in) {
            return new NtTheme(in);
        }

        @Override
        public NtTheme[] newArray(final int size) {
            return new NtTheme[size];
        }
    };

    private int count;
    @Nullable
    private String link;
    @Nullable
    private String title;

    /**
     * A missing "cnt" key gives 0, and a missing "link" or "title" leaves that field null.
     */
    public NtTheme(@NonNull final JSONObject jsonObject) {
        super(jsonObject);
        count = jsonObject.optInt("cnt");
        link = jsonObject.optString("link", null);
        title = jsonObject.optString("title", null);
    }

    /**
     * Reads in exactly the order writeToParcel writes: base fields, count, link, title. Reordering
     * either side shifts every later value.
     */
    private NtTheme(final Parcel in) {
        super(in);
        count = in.readInt();
        link = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(count);
        dest.writeString(link);
        dest.writeString(title);
    }

    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
