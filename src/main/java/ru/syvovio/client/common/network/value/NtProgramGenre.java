/*
 * Groups programs under a genre title. The JSON constructor reads "title" and builds the
 * "programs" array into NtProgram objects with NtProgram.PARSER. The Parcel path writes the title
 * and then the typed program list, and reads them back in that order.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtProgramGenre extends NtObject {
    public static final Parser<NtProgramGenre> PARSER = new Parser<NtProgramGenre>() {
        @NonNull
        @Override
        public NtProgramGenre parseObject(@NonNull JSONObject jsonObject) {
            return new NtProgramGenre(jsonObject);
        }
    };

    public static final Parcelable.Creator<NtProgramGenre> CREATOR = new Parcelable.Creator<NtProgramGenre>() {
        @Override
        public NtProgramGenre createFromParcel(Parcel source) {
            return new NtProgramGenre(source);
        }

        @Override
        public NtProgramGenre[] newArray(int size) {
            return new NtProgramGenre[size];
        }
    };

    @Nullable
    private String title;

    /**
     * Each program is written by NtProgram's own writeToParcel and rebuilt by its CREATOR, so the
     * whole nested program tree, galleries included, is copied into the Parcel.
     */
    @NonNull
    private ArrayList<NtProgram> programs;

    public NtProgramGenre(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        title = jsonObject.optString("title", null);

        programs = create(jsonObject.optJSONArray("programs"), NtProgram.PARSER);
    }


    /**
     * The title must be read before the list because writeToParcel writes it first, right after
     * the base part.
     */
    protected NtProgramGenre(Parcel in) {
        super(in);

        title = in.readString();

        programs = in.createTypedArrayList(NtProgram.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(title);

        dest.writeTypedList(programs);
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @NonNull
    public ArrayList<NtProgram> getPrograms() {
        return programs;
    }


}
