/*
 * Groups NtProgram items for a broadcast listing: one optional live item and four lists named
 * serials, films, programs and archive. The JSON constructor reads them from the keys "s",
 * "serial", "kino", "peredacha" and "archive", each through NtProgram.PARSER. Parcelling writes
 * the live item with writeParcelable and then the four lists with writeTypedList. The parcel
 * constructor reads them back in that same order, which differs from the JSON order.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtBroadcast extends NtObject {


	
	public static final Parser<NtBroadcast> PARSER = new Parser<NtBroadcast>() {
		@Override
		@NonNull
        public NtBroadcast parseObject(@NonNull JSONObject jsonObject) {
			return  new NtBroadcast(jsonObject);
		}
	};


	@SuppressWarnings({"MismatchedReadAndWriteOfArray", "UnusedDeclaration"})
	public static final Parcelable.Creator<NtBroadcast> CREATOR = new Parcelable.Creator<NtBroadcast>() {
		@Override
		public NtBroadcast createFromParcel(Parcel source) {
			return new NtBroadcast(source);
		}

		@Override
		public NtBroadcast[] newArray(int size) {
			return new NtBroadcast[size];
		}
	};

	
	public NtBroadcast(@NonNull JSONObject jsonObject) {
		super(jsonObject);
		// "s" holds a single object, not an array, so this field is one program rather than a
		// list.
		live = create(jsonObject.optJSONObject("s"), NtProgram.PARSER); //$NON-NLS-1$
		serials = create(jsonObject.optJSONArray("serial"), NtProgram.PARSER); //$NON-NLS-1$
		// Films are read from "kino" and programs, on the next line, from "peredacha".
		films = create(jsonObject.optJSONArray("kino"), NtProgram.PARSER); //$NON-NLS-1$
		programs = create(jsonObject.optJSONArray("peredacha"), NtProgram.PARSER); //$NON-NLS-1$
		archive = create(jsonObject.optJSONArray("archive"), NtProgram.PARSER); //$NON-NLS-1$
	}

	public NtBroadcast(Parcel in) {
		super(in);
		// The NtProgram class loader is needed to resolve the class name writeParcelable stored; a
		// null live item comes back as null.
		live = in.readParcelable(NtProgram.class.getClassLoader());
        // The list order here is programs, films, serials, archive, matching writeToParcel rather
        // than the JSON constructor.
        programs = in.createTypedArrayList(NtProgram.CREATOR);
        films = in.createTypedArrayList(NtProgram.CREATOR);
        serials = in.createTypedArrayList(NtProgram.CREATOR);
        archive = in.createTypedArrayList(NtProgram.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
        dest.writeParcelable(live, flags);
        dest.writeTypedList(programs);
        dest.writeTypedList(films);
        dest.writeTypedList(serials);
        dest.writeTypedList(archive);
	}

	public @Nullable
    NtProgram getLive() {
		return live;
	}

	public @NonNull
    ArrayList<NtProgram> getPrograms() {
		return programs;
	}

	public @NonNull
    ArrayList<NtProgram> getFilms() {
		return films;
	}

	public @NonNull
    ArrayList<NtProgram> getSerials() {
		return serials;
	}

	public @NonNull
    ArrayList<NtProgram> getArchive() {
		return archive;
	}

    // -- Data ----------------------------------------------------------------------
    private @Nullable
    NtProgram              live;
    private @NonNull
    ArrayList<NtProgram> programs,
            films,
            serials,
            archive;
}
