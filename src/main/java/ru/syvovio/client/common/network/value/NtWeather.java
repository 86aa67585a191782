/*
 * Holds three string values read from JSON keys "class", "icon" and "t", built from server JSON
 * via PARSER or from a Parcel via CREATOR. The Parcel constructor and writeToParcel share the
 * order clas, icon, t after the base fields.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtWeather extends NtObject {

    public static final Parser<NtWeather> PARSER = new Parser<NtWeather>() {

        @NonNull
        @Override
        public NtWeather parseObject(@NonNull JSONObject jsonObject) {
            return new NtWeather(jsonObject);
        }
    };

    @Nullable
    private String clas;
    @Nullable
    private String icon;
    @Nullable
    private String t;

    /**
     * A missing key leaves the matching field null rather than an empty string.
     */
    public NtWeather(@NonNull JSONObject jsonObject) {
        super(jsonObject);
        clas = jsonObject.optString("class", null);
        icon = jsonObject.optString("icon", null);
        t = jsonObject.optString("t", null);
    }

    /**
     * Must read in the same sequence writeToParcel writes; adding a field on one side only
     * misaligns every value after it.
     */
    protected NtWeather(Parcel in) {
        super(in);
        clas = in.readString();
        icon = in.readString();
        t = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(clas);
        dest.writeString(icon);
        dest.writeString(t);
    }

    @Nullable
    public String getClas() {
        return clas;
    }

    @Nullable
    public String getIcon() {
        return icon;
    }

    @Nullable
    public String getT() {
        return t;
    }

    public static final Creator<NtWeather> CREATOR = new Creator<NtWeather>() {
        @Override
        public NtWeather createFromParcel(Parcel in) {
            return new NtWeather(in);
        }

        @Override
        public NtWeather[] newArray(int size) {
            return new NtWeather[size];
        }
    };
}
