/*
 * Models a blog post: link, share link, title, lead, image, preview, an optional author, NtTheme
 * tags, NtVideo videos, text paragraphs, a timestamp and a comment count. The JSON constructor
 * reads nested objects through each type's PARSER. The parcel constructor restores them through
 * CREATOR or a class loader, in the exact order writeToParcel emits them. setAuthor is the only
 * mutator, so everything else stays as parsed or unparcelled.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NtBlog extends NtObject {


	
	public static final Parser<NtBlog> PARSER = new Parser<NtBlog>() {
		@Override
		@NonNull
        public NtBlog parseObject(@NonNull final JSONObject jsonObject) {
			return new NtBlog(jsonObject);
		}
	};

	
	@SuppressWarnings({"MismatchedReadAndWriteOfArray", "UnusedDeclaration"})
	public static final Parcelable.Creator<NtBlog> CREATOR = new Parcelable.Creator<NtBlog>() {
		@Override
		public NtBlog createFromParcel(final Parcel source) {
			return new NtBlog(source);
		}

		@Override
		public NtBlog[] newArray(final int size) {
			return new NtBlog[size];
		}
	};

	
	public NtBlog(final @NonNull JSONObject jsonObject) {
		super(jsonObject);
		// A missing or non-numeric "cc" gives 0, as does a missing "ts" on the next line.
		commentCount = jsonObject.optInt("cc"); //$NON-NLS-1$
		ts = jsonObject.optLong("ts"); //$NON-NLS-1$
		link = jsonObject.optString("link", null); //$NON-NLS-1$
		shareLink = jsonObject.optString("sharelink", null); //$NON-NLS-1$
		title = jsonObject.optString("title", null); //$NON-NLS-1$
		lead = jsonObject.optString("lead", null); //$NON-NLS-1$
		image = jsonObject.optString("img", null); //$NON-NLS-1$
		preview = jsonObject.optString("preview", null); //$NON-NLS-1$
		// The "author" object is parsed by NtBlogAuthor, which accepts either a flat author object
		// or one wrapping another "author" member.
		author = create(jsonObject.optJSONObject("author"), NtBlogAuthor.PARSER); //$NON-NLS-1$
		tags = create(jsonObject.optJSONArray("tags"), NtTheme.PARSER); //$NON-NLS-1$
		// Videos come from the "video_list" key, not "videos".
		videos = create(jsonObject.optJSONArray("video_list"), NtVideo.PARSER); //$NON-NLS-1$
		// The paragraph list is built here rather than through create, so JSON nulls can be
		// filtered out one by one.
		txt = new ArrayList<>();
		final JSONArray jsonArray = jsonObject.optJSONArray("txt"); //$NON-NLS-1$
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); ++i) {
				// isNull is true for a JSON null, which is skipped; other values go through
				// optString, so ["a", null, 5] gives ["a", "5"].
				final String s = jsonArray.isNull(i) ? null : jsonArray.optString(i);
				if (s != null) {
					txt.add(s);
				}
			}
		}
	}

    /**
     * The reads mirror writeToParcel: six strings, author, tags, videos, txt, then ts and
     * commentCount last.
     */
    protected NtBlog(Parcel in) {
        super(in);
        link = in.readString();
        shareLink = in.readString();
        title = in.readString();
        lead = in.readString();
        image = in.readString();
        preview = in.readString();
        // readParcelable needs the NtBlogAuthor class loader to find the class whose name
        // writeParcelable stored; a null author round-trips as null.
        author = in.readParcelable(NtBlogAuthor.class.getClassLoader());
        tags = in.createTypedArrayList(NtTheme.CREATOR);
        videos = in.createTypedArrayList(NtVideo.CREATOR);
        txt = in.createStringArrayList();
        ts = in.readLong();
        commentCount = in.readInt();
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(link);
		dest.writeString(shareLink);
		dest.writeString(title);
		dest.writeString(lead);
		dest.writeString(image);
		dest.writeString(preview);
		dest.writeParcelable(author, 0);
		dest.writeTypedList(tags);
		dest.writeTypedList(videos);
		dest.writeStringList(txt);
		dest.writeLong(ts);
		dest.writeInt(commentCount);
	}

	public @Nullable
    String getLink() {
		return link;
	}

	public @Nullable
    String getShareLink() {
		return shareLink;
	}
	
	public @Nullable
    String getTitle() {
		return title;
	}

	public @Nullable
    String getLead() {
		return lead;
	}

	public @Nullable
    String getImage() {
		return image;
	}

	public @Nullable
    String getPreview() {
		return preview;
	}

	public @Nullable
    NtBlogAuthor getAuthor() {
		return author;
	}

	public @NonNull
    ArrayList<NtTheme> getTags() {
		return tags;
	}

	public @NonNull
    ArrayList<NtVideo> getVideos() {
		return videos;
	}

    public @NonNull
    ArrayList<String> getTxt() {
        return txt;
    }

    public long getTs() {
        return ts;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Replaces the author; the next writeToParcel carries the new value.
     */
    public void setAuthor(final @Nullable NtBlogAuthor author) {
        this.author = author;
    }


    // -- Data ----------------------------------------------------------------------
    private @Nullable
    String
            link,
            shareLink,
            title,
            lead,
            image,
            preview;
    private @Nullable
    NtBlogAuthor      author;
    private @NonNull
    ArrayList<NtTheme> tags;
    private @NonNull
    ArrayList<NtVideo> videos;
    private @NonNull
    ArrayList<String>  txt;
    private long ts;
    private int  commentCount;
}
