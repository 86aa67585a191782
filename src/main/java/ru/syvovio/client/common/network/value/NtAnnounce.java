/*
 * Models an announcement with a description, title, timestamp and a list of NtVideo items, built
 * from JSON or from a parcel. Nested videos go through NtVideo.PARSER when parsed from JSON. In a
 * parcel they are written with writeTypedList and restored with NtVideo.CREATOR, so NtVideo must
 * keep both in step.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtAnnounce extends NtObject {


	
	public static final Parser<NtAnnounce> PARSER = new Parser<NtAnnounce>() {
		@Override
		@NonNull
        public NtAnnounce parseObject(@NonNull JSONObject jsonObject) {
			return  new NtAnnounce(jsonObject);
		}
	};


	@SuppressWarnings({"MismatchedReadAndWriteOfArray", "UnusedDeclaration"})
	public static final Parcelable.Creator<NtAnnounce> CREATOR = new Parcelable.Creator<NtAnnounce>() {
		@Override
		public NtAnnounce createFromParcel(Parcel source) {
			return new NtAnnounce(source);
		}

		@Override
		public NtAnnounce[] newArray(int size) {
			return new NtAnnounce[size];
		}
	};

	
	public NtAnnounce(@NonNull JSONObject jsonObject) {
		super(jsonObject);
		descr = jsonObject.optString("descr", null); //$NON-NLS-1$
		title = jsonObject.optString("title", null); //$NON-NLS-1$
		// optLong yields 0 when "ts" is missing or not numeric.
		ts = jsonObject.optLong("ts"); //$NON-NLS-1$
		videos = create(jsonObject.optJSONArray("videos"), NtVideo.PARSER); //$NON-NLS-1$
	}

    /**
     * Parcel order is descr, title, videos, ts, which differs from the JSON constructor but must
     * match writeToParcel exactly.
     */
    public NtAnnounce(Parcel in) {
        super(in);
		descr = in.readString();
		title = in.readString();
		videos = in.createTypedArrayList(NtVideo.CREATOR);
		ts = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(descr);
		dest.writeString(title);
		dest.writeTypedList(videos);
		dest.writeLong(ts);
	}

	public @Nullable
    String getDescr() {
		return descr;
	}

	public @Nullable
    String getTitle() {
		return title;
	}

	/**
	 * Returns the held list itself, so changes a caller makes to it change this object and what it
	 * later parcels.
	 */
	public @NonNull
    ArrayList<NtVideo> getVideos() {
		return videos;
	}

    public long getTs() {
        return ts;
    }

    // -- Data ----------------------------------------------------------------------
    public long			ts;

    private @Nullable
    String			descr,
            title;
    public @NonNull
    ArrayList<NtVideo>  videos;
}
