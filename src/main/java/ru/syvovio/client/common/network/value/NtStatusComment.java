/*
 * Reads a response that may carry a posted comment, a status block and a token, and builds each
 * one with its own type's parser. The comment sits two levels down, under "data" and then
 * "comments", while status and token are top-level objects. Writes and reads in the parcel both go
 * comment, status, token.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class NtStatusComment extends NtObject {
    public static final Parser<NtStatusComment> PARSER = new Parser<NtStatusComment>() {
        @Override
        @NonNull
        public NtStatusComment parseObject(@NonNull JSONObject jsonObject) {
            return new NtStatusComment(jsonObject);
        }
    };

    public static final Creator<NtStatusComment> CREATOR = new Creator<NtStatusComment>() {
        @Override
        public NtStatusComment createFromParcel(Parcel source) {
            return new NtStatusComment(source);
        }

        @Override
        public NtStatusComment[] newArray(int size) {
            return new NtStatusComment[size];
        }
    };

    /**
     * Token, comment and status can each be null when the response lacks them.
     */
    @Nullable
    private NtToken token;

    @Nullable
    private NtComment comment;

    @Nullable
    private NtStatus status;

    @SuppressWarnings("WeakerAccess")
    public NtStatusComment(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        // Steps down one level at a time, so a missing "data" or "comments" key leaves comment
        // null without calling create.
        JSONObject commentJson = jsonObject.optJSONObject("data");

        if (commentJson != null) commentJson = commentJson.optJSONObject("comments");

        if (commentJson != null) comment = create(commentJson, NtComment.PARSER);

        // Unlike comment, status and token are passed to create even when their key is missing,
        // because optJSONObject then yields null.
        status = create(jsonObject.optJSONObject("status"), NtStatus.PARSER);

        token = create(jsonObject.optJSONObject("token"), NtToken.PARSER);
    }

    protected NtStatusComment(Parcel in) {
        super(in);
        // Read order must match writeToParcel exactly: comment, status, token.
        comment = in.readParcelable(NtComment.class.getClassLoader());
        status = in.readParcelable(NtStatus.class.getClassLoader());
        token = in.readParcelable(NtToken.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here differs from the field declaration order but must stay in step with the
        // Parcel constructor.
        dest.writeParcelable(comment, 0);
        dest.writeParcelable(status, 0);
        dest.writeParcelable(token, 0);
    }

    @Nullable
    public NtComment getComment() {
        return comment;
    }

    @Nullable
    public NtStatus getStatus() {
        return status;
    }

    @Nullable
    public NtToken getToken() {
        return token;
    }
}
