/*
 * Groups a list of people, parsed as NtFace objects from the "employee" array, under a title and a
 * link, and passes the group through a Parcel. The JSON constructor reads by key. The Parcel
 * constructor depends on order instead: it reads link, then title, then the typed list, mirroring
 * writeToParcel.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtFaceContainer extends NtObject {

    public static final @NonNull Parser<NtFaceContainer> PARSER = new Parser<NtFaceContainer>() {

        @Override
        public @NonNull NtFaceContainer parseObject(@NonNull JSONObject jsonObject) {
            return new NtFaceContainer(jsonObject);
        }
    };

    private @Nullable String title;
    private @Nullable String link;
    private @NonNull ArrayList<NtFace> employee;

    public NtFaceContainer(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        title = jsonObject.optString("title", null);
        link = jsonObject.optString("link", null);
        // NtFace.PARSER turns each element of the "employee" array into an NtFace, applying the
        // img-to-previewImg fallback for each person.
        employee = create(jsonObject.optJSONArray("employee"), NtFace.PARSER);
    }

    private NtFaceContainer(Parcel in) {
        super(in);
        link = in.readString();
        title = in.readString();
        // NtFace.CREATOR rebuilds each list element; it must be the creator for the same type that
        // writeTypedList wrote.
        employee = in.createTypedArrayList(NtFace.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(link);
        dest.writeString(title);
        dest.writeTypedList(employee);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NtFaceContainer> CREATOR = new Creator<NtFaceContainer>() {
        @Override
        public NtFaceContainer createFromParcel(Parcel in) {
            return new NtFaceContainer(in);
        }

        @Override
        public NtFaceContainer[] newArray(int size) {
            return new NtFaceContainer[size];
        }
    };

    public @Nullable String getLink() {
        return link;
    }

    public @Nullable String getTitle() {
        return title;
    }

    /**
     * Returns the stored list, not a copy, so caller changes affect this container.
     */
    public @NonNull ArrayList<NtFace> getEmployee() {
        return employee;
    }
}
