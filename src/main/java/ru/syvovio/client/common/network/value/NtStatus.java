/*
 * Turns a server status block into a Code enum and an optional message text. parseCodes maps the
 * numeric "code" field. Any number it does not list becomes UNKNOWN, and that includes the -1 used
 * when the field is missing. In a parcel the code travels as its enum ordinal and is read back by
 * index into Code.values().
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtStatus extends NtObject {
    public static final Parser<NtStatus> PARSER = new Parser<NtStatus>() {
        @Override
        @NonNull
        public NtStatus parseObject(@NonNull JSONObject jsonObject) {
            return new NtStatus(jsonObject);
        }
    };

    public static final Creator<NtStatus> CREATOR = new Creator<NtStatus>() {
        @Override
        public NtStatus createFromParcel(Parcel source) {
            return new NtStatus(source);
        }

        @Override
        public NtStatus[] newArray(int size) {
            return new NtStatus[size];
        }
    };

    /**
     * Constant order matters because the ordinal is what goes into the parcel.
     */
    public enum Code {
        UNKNOWN, SUCCESS, INVALID_PARAMS, OUT_LIMIT_EXCEEDED, USER_NOT_FOUND, INVALID_TOKEN,
        MESSAGES_PER_MINUTE_LIMIT_EXCEEDED, SENT_FOR_MODERATION, MESSAGE_NOT_ADDED, USER_BANNED,
        RATE_NOT_ADDED
    }

    /**
     * Set from parseCodes, which never returns null, when built from JSON.
     */
    @Nullable
    public Code code;

    @Nullable
    public String text;

    @SuppressWarnings("WeakerAccess")
    public NtStatus(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        // The -1 fallback for a missing "code" key matches no case in parseCodes, so it becomes
        // UNKNOWN.
        code = parseCodes(jsonObject.optInt("code", -1));
        // Message text comes from the "txt" key and is null when that key is absent.
        text = jsonObject.optString("txt", null);
    }

    protected NtStatus(Parcel in) {
        super(in);
        // Indexes Code.values() by the ordinal that writeToParcel wrote.
        code = Code.values()[in.readInt()];
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(code == null ? -1 : code.ordinal());
        dest.writeString(text);
    }

    @Nullable
    public Code getCode() {
        return code;
    }

    @Nullable
    public String getText() {
        return text;
    }

    /**
     * Example: 0 gives SUCCESS, 211 gives SENT_FOR_MODERATION, and 214 is not listed, so it falls
     * through to UNKNOWN.
     */
    @NonNull
    private Code parseCodes(int code) {
        Code result;

        switch (code) {
            case 0:
                result = Code.SUCCESS;
                break;
            case 101:
                result = Code.INVALID_PARAMS;
                break;
            case 102:
                result = Code.OUT_LIMIT_EXCEEDED;
                break;
            case 201:
                result = Code.USER_NOT_FOUND;
                break;
            case 202:
                result = Code.INVALID_TOKEN;
                break;
            case 210:
                result = Code.MESSAGES_PER_MINUTE_LIMIT_EXCEEDED;
                break;
            case 211:
                result = Code.SENT_FOR_MODERATION;
                break;
            case 212:
                result = Code.MESSAGE_NOT_ADDED;
                break;
            case 213:
                result = Code.USER_BANNED;
                break;
            case 220:
                result = Code.RATE_NOT_ADDED;
                break;
            default:
                result = Code.UNKNOWN;
                break;
        }

        return result;
    }
}
