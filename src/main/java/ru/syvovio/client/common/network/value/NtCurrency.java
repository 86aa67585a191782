/*
 * Reads two currency values from the "USD" and "EUR" keys of a JSON object and passes them through
 * a Parcel. Values are kept as strings, so a numeric JSON value is stored as its text form and a
 * missing key gives null. Any parsing or formatting of the amounts is left to callers.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtCurrency extends NtObject {

    public static final @NonNull Parser<NtCurrency> PARSER = new Parser<NtCurrency>() {

        @Override
        public @NonNull NtCurrency parseObject(@NonNull JSONObject jsonObject) {
            return new NtCurrency(jsonObject);
        }
    };

    private @Nullable String usd;
    private @Nullable String eur;

    public NtCurrency(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        eur = jsonObject.optString("EUR", null);
        usd = jsonObject.optString("USD", null);
    }

    /**
     * Reads usd before eur to match writeToParcel; the JSON constructor reads in a different
     * order, which does not matter because it reads by key.
     */
    protected NtCurrency(Parcel in) {
        super(in);
        usd = in.readString();
        eur = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(usd);
        dest.writeString(eur);
    }

    public static final Creator<NtCurrency> CREATOR = new Creator<NtCurrency>() {
        @Override
        public NtCurrency createFromParcel(Parcel in) {
            return new NtCurrency(in);
        }

        @Override
        public NtCurrency[] newArray(int size) {
            return new NtCurrency[size];
        }
    };

    public @Nullable String getUsd() {
        return usd;
    }

    public @Nullable String getEur() {
        return eur;
    }
}
