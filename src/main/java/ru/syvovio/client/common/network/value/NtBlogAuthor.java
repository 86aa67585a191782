/*
 * Models a blog author's name, link and avatar plus a last-updated time and a count. The
 * constructor accepts either a flat JSON object or one wrapping the author details in an "author"
 * member. The counters are always read from the outer object. Parcelling writes the three strings
 * and then the two numbers, in the order the parcel constructor reads them back.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtBlogAuthor extends NtObject {

	
	public static final Parser<NtBlogAuthor> PARSER = new Parser<NtBlogAuthor>() {
		@Override
		@NonNull
        public NtBlogAuthor parseObject(@NonNull final JSONObject jsonObject) {
			return new NtBlogAuthor(jsonObject);
		}
	};

	
	@SuppressWarnings({"MismatchedReadAndWriteOfArray", "UnusedDeclaration"})
	public static final Parcelable.Creator<NtBlogAuthor> CREATOR = new Parcelable.Creator<NtBlogAuthor>() {
		@Override
		public NtBlogAuthor createFromParcel(final Parcel source) {
			return new NtBlogAuthor(source);
		}

		@Override
		public NtBlogAuthor[] newArray(final int size) {
			return new NtBlogAuthor[size];
		}
	};

	
	public NtBlogAuthor(@NonNull final JSONObject jsonObject) {
		super(jsonObject);
		// Both counters come from the outer object whether or not an "author" member exists;
		// missing keys give 0.
		lastUpdated = jsonObject.optLong("last_updated"); //$NON-NLS-1$
		count = jsonObject.optInt("cnt"); //$NON-NLS-1$
		// isNull is true for a missing key as well as a JSON null, so in both cases the outer
		// object is used. For example {"cnt":3,"author":{"name":"x"}} gives count 3 and name "x",
		// and {"name":"x"} gives name "x".
		final JSONObject json = !jsonObject.isNull("author") ? jsonObject.optJSONObject("author") : jsonObject; //$NON-NLS-1$
		name = json.optString("name", null); //$NON-NLS-1$
		link = json.optString("link", null); //$NON-NLS-1$
		avatar = json.optString("avatar", null); //$NON-NLS-1$
	}

    /**
     * Order must match writeToParcel: name, link, avatar, lastUpdated, count.
     */
    protected NtBlogAuthor(Parcel in) {
        super(in);
        name = in.readString();
        link = in.readString();
        avatar = in.readString();
        lastUpdated = in.readLong();
        count = in.readInt();
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(name);
		dest.writeString(link);
		dest.writeString(avatar);
		dest.writeLong(lastUpdated);
		dest.writeInt(count);
	}

	public @Nullable
    String getName() {
		return name;
	}

	public @Nullable
	String getLink() {
        return link;
    }

    public @Nullable
    String getAvatar() {
        return avatar;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public int getCount() {
        return count;
    }

    // -- Data ----------------------------------------------------------------------
    private @Nullable
    String				name;
    private @Nullable
    String				link;
    private @Nullable
    String				avatar;
    private long        lastUpdated;
    private int         count;
}
