/*
 * Holds a title and a text string read from a JSON object and carries them across Parcel
 * boundaries. PARSER builds instances from JSON and CREATOR builds them from a parcel. The parcel
 * constructor reads the superclass part first, then the fields in the order writeToParcel writes
 * them.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtAbout extends NtObject {

	
	public static final Parser<NtAbout> PARSER = new Parser<NtAbout>() {
		@Override
		@NonNull
        public NtAbout parseObject(@NonNull final JSONObject jsonObject) {
			return new NtAbout(jsonObject);
		}
	};

	
	@SuppressWarnings({"MismatchedReadAndWriteOfArray", "UnusedDeclaration"})
	public static final Parcelable.Creator<NtAbout> CREATOR = new Parcelable.Creator<NtAbout>() {
		@Override
		public NtAbout createFromParcel(Parcel source) {
			return new NtAbout(source);
		}

		@Override
		public NtAbout[] newArray(int size) {
			return new NtAbout[size];
		}
    };

	
	public NtAbout(@NonNull JSONObject jsonObject) {
		super(jsonObject);
		// A missing key leaves the field null rather than an empty string; the text comes from the
		// "txt" key.
		title = jsonObject.optString("title", null); //$NON-NLS-1$
		text = jsonObject.optString("txt", null); //$NON-NLS-1$
	}

	/**
	 * The read order must mirror writeToParcel (super part, title, text) or the fields are swapped
	 * on unparcelling.
	 */
	private NtAbout(Parcel in) {
		super(in);
		title = in.readString();
		text = in.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(text);
	}

    public @Nullable
    String getText() {
        return text;
    }

    public @Nullable
    String getTitle() {
        return title;
    }



    private @Nullable
    String
            title,
            text;
}
