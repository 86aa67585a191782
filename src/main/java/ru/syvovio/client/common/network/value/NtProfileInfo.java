/*
 * Describes a social login profile: a name, a profile string, the social service, and a ban flag
 * with a ban_to value. The JSON constructor turns the "service" string into an
 * NtConstants.SocialService through parseService. The Parcel path stores that enum by ordinal and
 * the boolean as a byte, reading both back in the order they were written.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

import ru.syvovio.client.common.network.NtConstants;

public class NtProfileInfo extends NtObject {

    /**
     * These fields are public as well as exposed through getters, so callers can change them
     * directly.
     */
    @Nullable public  String name;
    @Nullable public String profile;
    @NonNull public NtConstants.SocialService service;
    public boolean banned;
    public long ban_to;


    public static final Parser<NtProfileInfo> PARSER = new Parser<NtProfileInfo>() {
        @NonNull
        @Override
        public NtProfileInfo parseObject(@NonNull JSONObject jsonObject) {
            return new NtProfileInfo(jsonObject);
        }
    };

    /**
     * A missing "banned" gives false and a missing "ban_to" gives 0. A missing "service" reaches
     * parseService as an empty string, because optString without a fallback returns "", and that
     * yields NONE.
     */
    public NtProfileInfo(@NonNull JSONObject jsonObject) {
        super(jsonObject);
        banned = jsonObject.optBoolean("banned");
        ban_to = jsonObject.optLong("ban_to");
        name = jsonObject.optString("name", null);
        profile = jsonObject.optString("profile", null);
        service = parseService(jsonObject.optString("service"));

    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getProfile() {
        return profile;
    }

    @NonNull
    public NtConstants.SocialService getService() {
        return service;
    }

    public boolean isBanned() {
        return banned;
    }

    public long getBan_to() {
        return ban_to;
    }

    public static final Parcelable.Creator<NtProfileInfo> CREATOR = new Parcelable.Creator<NtProfileInfo>() {
        @Override
        public NtProfileInfo createFromParcel(Parcel source) {
            return new NtProfileInfo(source);
        }

        @Override
        public NtProfileInfo[] newArray(int size) {
            return new NtProfileInfo[size];
        }
    };



    /**
     * service is restored by indexing values() with the stored ordinal, so the enum's constant
     * order must be the same at write and read time. For banned, any non-zero byte means true.
     */
    protected NtProfileInfo(Parcel in) {
        super(in);
        name = in.readString();
        profile = in.readString();
        service = NtConstants.SocialService.values()[in.readInt()];
        banned = in.readByte() != 0;
        ban_to = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is name, profile, service ordinal, banned byte, ban_to, and the Parcel
     * constructor relies on exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.profile);
        dest.writeInt(this.service.ordinal());
        dest.writeByte(this.banned ? (byte) 1 : (byte) 0);
        dest.writeLong(this.ban_to);
    }

    /**
     * Matching is exact and case-sensitive. "TWITTER" gives TWITTER, while "twitter" or an unknown
     * name falls to NONE, so the result is never null. "VKONTAKTE" maps to the VKONTAKNE constant.
     */
    @NonNull
    private NtConstants.SocialService parseService(@NonNull String s) {
        NtConstants.SocialService service;
        switch (s) {
            case "FACEBOOK":
                service = NtConstants.SocialService.FACEBOOK;
                break;
            case "VKONTAKTE":
                service = NtConstants.SocialService.VKONTAKNE;
                break;
            case "GOOGLE":
                service = NtConstants.SocialService.GOOGLE;
                break;
            case "ODNOKLASSNIKI":
                service = NtConstants.SocialService.ODNOKLASSNIKI;
                break;
            case "TWITTER":
                service = NtConstants.SocialService.TWITTER;
                break;
            default:
                service = NtConstants.SocialService.NONE;
                break;
        }
        return service;
    }


}
