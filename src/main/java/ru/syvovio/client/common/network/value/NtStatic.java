/*
 * Bundles a currency object and a weather object from one JSON response, each built by its own
 * parser, and carries both through a Parcel. The Parcel constructor reads currency and then
 * weather, which is the same order writeToParcel writes them.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class NtStatic extends NtObject {
    public static final Parser<NtStatic> PARSER = new Parser<NtStatic>() {
        @Override
        @NonNull
        public NtStatic parseObject(@NonNull JSONObject jsonObject) {
            return new NtStatic(jsonObject);
        }
    };

    public static final Creator<NtStatic> CREATOR = new Creator<NtStatic>() {
        @Override
        public NtStatic createFromParcel(Parcel source) {
            return new NtStatic(source);
        }

        @Override
        public NtStatic[] newArray(int size) {
            return new NtStatic[size];
        }
    };

    /**
     * Both fields are nullable, so callers must check the getters' results.
     */
    @Nullable
    private NtCurrency currency;

    @Nullable
    private NtWeather weather;

    @SuppressWarnings("WeakerAccess")
    public NtStatic(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        // optJSONObject returns null when the key is missing or not an object, and that value is
        // passed to create as is.
        currency = create(jsonObject.optJSONObject("currency"), NtCurrency.PARSER);

        weather = create(jsonObject.optJSONObject("weather"), NtWeather.PARSER);
    }

    protected NtStatic(Parcel in) {
        super(in);
        // Read order must match the write order in writeToParcel: currency first, then weather.
        currency = in.readParcelable(NtCurrency.class.getClassLoader());
        weather = in.readParcelable(NtWeather.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes with flags 0; the order here must match the reads in the Parcel constructor.
        dest.writeParcelable(currency, 0);
        dest.writeParcelable(weather, 0);
    }

    @Nullable
    public NtCurrency getCurrency() {
        return currency;
    }

    @Nullable
    public NtWeather getWeather() {
        return weather;
    }
}
