/*
 * Models an archive entry with a link, a title and a list of NtIssue items, built from JSON or
 * restored from a parcel. The issues are parsed from the "issues" array through NtIssue.PARSER. In
 * a parcel they are written as a typed list and read back with NtIssue.CREATOR, after the
 * superclass part and the two strings.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtArchive extends NtObject {

	
	public static final Parser<NtArchive> PARSER = new Parser<NtArchive>() {
		@Override
		@NonNull
        public NtArchive parseObject(@NonNull JSONObject jsonObject) {
			return new NtArchive(jsonObject);
		}
	};

	
	@SuppressWarnings({"MismatchedReadAndWriteOfArray", "UnusedDeclaration"})
	public static final Parcelable.Creator<NtArchive> CREATOR = new Parcelable.Creator<NtArchive>() {
		@Override
		public NtArchive createFromParcel(Parcel source) {
			return new NtArchive(source);
		}

		@Override
		public NtArchive[] newArray(int size) {
			return new NtArchive[size];
		}
	};

	
	public NtArchive(@NonNull JSONObject jsonObject) {
		super(jsonObject);
		link = jsonObject.optString("link", null); //$NON-NLS-1$
		title = jsonObject.optString("title", null); //$NON-NLS-1$
		// Nested issues are built by NtIssue.PARSER, one per element of the "issues" array.
		issues = create(jsonObject.optJSONArray("issues"), NtIssue.PARSER); //$NON-NLS-1$
	}

	/**
	 * Protected, so a subclass can reuse it; it must read link, title, issues in the order
	 * writeToParcel writes them.
	 */
	protected NtArchive(Parcel in) {
		super(in);
		link = in.readString();
		title = in.readString();
		issues = in.createTypedArrayList(NtIssue.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(link);
		dest.writeString(title);
		dest.writeTypedList(issues);
	}

	public @Nullable
    String getLink() {
		return link;
	}

	public @Nullable
    String getTitle() {
		return title;
	}

	/**
	 * Hands out the held list, not a copy, so callers' edits are visible through this object.
	 */
	public  @NonNull
    ArrayList<NtIssue> getIssues() {
		return issues;
	}



    // -- Data ----------------------------------------------------------------------
    private @Nullable
    String			link;
    private @Nullable
    String			title;
    private @NonNull
    ArrayList<NtIssue>  issues;
}
