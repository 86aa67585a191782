/*
 * Represents the signed-in user's data as two optional nested objects, a profile info and a token.
 * Each is parsed from its own JSON sub-object through the matching parser. Both can be replaced
 * later through the setters, and the Parcel form writes info before token.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtMe extends NtObject {

    public static final Parser<NtMe> PARSER = new Parser<NtMe>()
    {
        @NonNull
        @Override
        public NtMe parseObject(@NonNull final JSONObject jsonObject)
        {
            return new NtMe(jsonObject);
        }
    };

    @Nullable
    private NtToken token;
    @Nullable
    private NtProfileInfo info;

    public NtMe(@NonNull JSONObject jsonObject) {
        super(jsonObject);
        // create returns null when the sub-object is absent, so either field may stay null after
        // parsing.
        this.info = create(jsonObject.optJSONObject("info"), NtProfileInfo.PARSER);
        this.token = create(jsonObject.optJSONObject("token"), NtToken.PARSER);
    }

    protected NtMe(Parcel in) {
        super(in);
        // The read order must mirror writeToParcel: info first, then token. A null that was
        // written comes back as null.
        info = in.readParcelable(NtProfileInfo.class.getClassLoader());
        token = in.readParcelable(NtToken.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(info, 0);
        dest.writeParcelable(token, 0);
    }

    @Nullable
    public NtProfileInfo getInfo() {
        return info;
    }

    @Nullable
    public NtToken getToken() {
        return token;
    }

    public void setToken(@Nullable NtToken token) {
        this.token = token;
    }

    public void setInfo(@Nullable NtProfileInfo info) {
        this.info = info;
    }

    public static final Creator<NtMe> CREATOR = new Creator<NtMe>() {
        @Override
        public NtMe createFromParcel(Parcel in) {
            return new NtMe(in);
        }

        @Override
        public NtMe[] newArray(int size) {
            return new NtMe[size];
        }
    };
}
