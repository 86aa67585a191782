/*
 * Pairs one content item, a news item or a video chosen by eid, with its list of comments, all
 * parsed from a single JSON object. The content is parsed from that same object, so it shares the
 * wrapper's id and eid, and ts is copied from it. In the Parcel, an eid marker before the content
 * tells the reader which class to rebuild.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtObjectWithComments extends NtObject
{
    public static final Parser<NtObjectWithComments> PARSER = new Parser<NtObjectWithComments>()
    {
        @NonNull
        @Override
        public NtObjectWithComments parseObject(@NonNull final JSONObject jsonObject)
        {
            return new NtObjectWithComments(jsonObject);
        }
    };

    @Nullable
    private NtObject content;
    @NonNull
    private ArrayList<NtComment> comments;
    private long ts;

    public NtObjectWithComments(@NonNull JSONObject jsonObject)
    {
        super(jsonObject);

        comments = new ArrayList<>();

        // eid 1 is news, eid 301 is video
        long eid = jsonObject.optLong("eid");
        // For any other eid, content stays null and ts stays 0.
        if (eid == NT_EID_NEWS)
        {
            content = create(jsonObject, NtNews.PARSER);
            ts = ((NtNews) content).getTs();
        }
        else if (eid == NT_EID_NEWS_VIDEO)
        {
            content = create(jsonObject, NtVideo.PARSER);
            ts = ((NtVideo) content).getTs();
        }
        // A missing "comments" array yields an empty list.
        comments = NtObject.create(jsonObject.optJSONArray("comments"), NtComment.PARSER);
    }

    protected NtObjectWithComments(Parcel in) {
        super(in);
        // Reads the marker that writeToParcel wrote: the content's eid, or -1 when there was no
        // content. With -1 nothing more is read for the content, and it stays null.
        long contentEid = in.readLong();
        if (contentEid == NT_EID_NEWS)
            content = in.readParcelable(NtNews.class.getClassLoader());
        else if (contentEid == NT_EID_NEWS_VIDEO)
            content = in.readParcelable(NtVideo.class.getClassLoader());
        comments = in.createTypedArrayList(NtComment.CREATOR);
        ts = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (content == null)
            dest.writeLong(-1);
        else
        {
            // The content's eid comes from the same JSON as this object's eid, so the reader sees
            // the same value that chose the content class during parsing.
            dest.writeLong(content.getEid());
            dest.writeParcelable(content, 0);
        }
        dest.writeTypedList(comments);
        dest.writeLong(ts);
    }

    public static final Creator<NtObjectWithComments> CREATOR = new Creator<NtObjectWithComments>() {
        @Override
        public NtObjectWithComments createFromParcel(Parcel in) {
            return new NtObjectWithComments(in);
        }

        @Override
        public NtObjectWithComments[] newArray(int size) {
            return new NtObjectWithComments[size];
        }
    };

    @Nullable
    public NtObject getContent() {
        return content;
    }

    @NonNull
    public ArrayList<NtComment> getComments() {
        return comments;
    }

    public long getTs() {
        return ts;
    }
}
