/*
 * Builds a mixed list of content items from the "events" array of a JSON object, choosing a parser
 * for each entry from its "type" string. It also rebuilds the same list from a Parcel. In the
 * Parcel each item is preceded by an int tag naming its class, so the reader can pick a class
 * loader before calling readParcelable. The tag constants are the contract between writeToParcel
 * and the Parcel constructor.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NtObjectList extends NtObject
{
    /**
     * These tags are written before each parceled item and read back to pick a class. Their values
     * must be identical on the writing and reading sides.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_PG = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_PROGRAM = 3;
    private static final int TYPE_ISSUE = 4;

    public static final Parser<NtObjectList> PARSER = new Parser<NtObjectList>() {
        @NonNull
        @Override
        public NtObjectList parseObject(@NonNull JSONObject jsonObject) {
            return new NtObjectList(jsonObject);
        }
    };

    @NonNull
    private ArrayList<NtObject> data;

    public NtObjectList(@NonNull JSONObject jsonObject)
    {
        super(jsonObject);
        data = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("events");
        // A missing "events" key leaves data empty.
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj == null)
                    continue;

                NtObject.Parser<? extends NtObject> parser = null;
                String type = obj.optString("type");
                // Several server types share a parser; for example, "program_video_announce"
                // becomes an NtVideo. A missing "type" gives "", and any unlisted type leaves
                // parser null, so that entry is dropped and data can be shorter than the array.
                switch (type)
                {
                    default:
                        break;
                    case "news":
                    case "news_with_video":
                        parser = NtNews.PARSER;
                        break;
                    case "photogallery":
                        parser = NtPhotoGallery.PARSER;
                        break;
                    case "program_video":
                    case "program_video_announce":
                        parser = NtVideo.PARSER;
                        break;
                    case "schedule":
                        parser = NtProgram.PARSER;
                        break;
                    case "issue":
                        parser = NtIssue.PARSER;
                        break;
                }

                if (parser != null)
                    data.add(create(obj, parser));
            }
    }

    protected NtObjectList(Parcel in)
    {
        super(in);
        data = new ArrayList<>();
        // The count written by writeToParcel. Each of the size entries starts with a tag.
        int size = in.readInt();
        for (int i = 0; i < size; i++)
        {
            ClassLoader classLoader = null;
            // The tag picks the class loader that readParcelable uses; tag 2, for instance, loads
            // the item through NtVideo's class loader.
            switch (in.readInt())
            {
                default:
                    break;
                case TYPE_NEWS:
                    classLoader = NtNews.class.getClassLoader();
                    break;
                case TYPE_PG:
                    classLoader = NtPhotoGallery.class.getClassLoader();
                    break;
                case TYPE_VIDEO:
                    classLoader = NtVideo.class.getClassLoader();
                    break;
                case TYPE_PROGRAM:
                    classLoader = NtProgram.class.getClassLoader();
                    break;
                case TYPE_ISSUE:
                    classLoader = NtIssue.class.getClassLoader();
                    break;
            }
            if (classLoader != null)
            {
                NtObject obj = in.readParcelable(classLoader);
                data.add(obj);
            }
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // Writes the item count, then for each item a tag chosen by instanceof followed by the
        // item itself.
        dest.writeInt(data.size());
        for (NtObject o : data)
        {
            // The checks run in order, so the first matching type decides the tag.
            if (o instanceof NtNews)
                dest.writeInt(TYPE_NEWS);
            else if (o instanceof NtPhotoGallery)
                dest.writeInt(TYPE_PG);
            else if (o instanceof NtVideo)
                dest.writeInt(TYPE_VIDEO);
            else if (o instanceof NtProgram)
                dest.writeInt(TYPE_PROGRAM);
            else if (o instanceof NtIssue)
                dest.writeInt(TYPE_ISSUE);

            dest.writeParcelable(o, 0);
        }
    }

    public static final Creator<NtObjectList> CREATOR = new Creator<NtObjectList>() {
        public NtObjectList createFromParcel(Parcel source) {
            return new NtObjectList(source);
        }

        public NtObjectList[] newArray(int size) {
            return new NtObjectList[size];
        }
    };

    @NonNull
    public ArrayList<NtObject> getData() {
        return data;
    }
}
