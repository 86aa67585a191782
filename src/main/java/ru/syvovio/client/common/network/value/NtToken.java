/*
 * Holds a token string with its valid and updated flags and a last-update time. It is filled from
 * server JSON through PARSER or from a Parcel through CREATOR. The Parcel constructor and
 * writeToParcel share one field order, which differs from the JSON read order; only the Parcel
 * order matters for round trips.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtToken extends NtObject {

    public static final Parser<NtToken> PARSER = new Parser<NtToken>() {

        @NonNull
        @Override
        public NtToken parseObject(@NonNull JSONObject jsonObject) {
            return new NtToken(jsonObject);
        }
    };

    private boolean isValid;
    private boolean isUpdated;
    private long lastUpdated;
    @Nullable
    private String token;

    /**
     * Absent keys fall back to null for "token", 0 for "last_updated" and false for both flags.
     */
    public NtToken(@NonNull JSONObject jsonObject) {
        super(jsonObject);
        token = jsonObject.optString("token", null);
        lastUpdated = jsonObject.optLong("last_updated");
        isUpdated = jsonObject.optBoolean("updated");
        isValid = jsonObject.optBoolean("valid");
    }

    protected NtToken(Parcel in) {
        super(in);
        token = in.readString();
        // Booleans travel as single bytes: writeToParcel stores 1 or 0, and any non-zero byte
        // reads back as true.
        isValid = in.readByte() != 0;
        isUpdated = in.readByte() != 0;
        lastUpdated = in.readLong();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(token);
        dest.writeByte((byte) (isValid ? 1 : 0));
        dest.writeByte((byte) (isUpdated ? 1 : 0));
        dest.writeLong(lastUpdated);
    }

    @Nullable
    public String getToken() {
        return token;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public boolean isValid() {
        return isValid;
    }

    public static final Creator<NtToken> CREATOR = new Creator<NtToken>() {
        @Override
        public NtToken createFromParcel(Parcel in) {
            return new NtToken(in);
        }

        @Override
        public NtToken[] newArray(int size) {
            return new NtToken[size];
        }
    };
}
