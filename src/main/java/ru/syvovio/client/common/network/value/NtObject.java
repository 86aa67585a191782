/*
 * Base for the network value types. It stores the numeric id and eid that every subclass reads
 * first, and offers helpers that turn JSON objects and arrays into instances through a Parser.
 * Subclasses call super in both constructors and in writeToParcel before handling their own
 * fields, so id and eid always lead the parcel.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.syvovio.client.common.network.NtConstants;

public abstract class NtObject implements NtConstants, Parcelable
{
    public interface Parser<T extends NtObject>
    {
        @NonNull T parseObject(@NonNull JSONObject jsonObject);
    }

    private long id;
    private int eid;

    public NtObject(@NonNull JSONObject jsonObject)
    {
        // optLong and optInt give 0 when the key is missing.
        id = jsonObject.optLong("id");
        eid = jsonObject.optInt("eid");
    }

    protected NtObject(Parcel in) {
        id = in.readLong();
        eid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(id);
        dest.writeInt(eid);
    }

    @SuppressWarnings ("unchecked")
    @Nullable
    public static <T extends NtObject> T create(@Nullable final JSONObject jsonObject,
                                                 @NonNull Parser<T> parser)
    {
        return jsonObject == null ? null : parser.parseObject(jsonObject);
    }

    /**
     * Returns an empty list for a null array. Entries that are not JSON objects are skipped, so
     * the result may be shorter than the array.
     */
    @SuppressWarnings ("unchecked")
    @NonNull
    public static <T extends NtObject> ArrayList<T> create(@Nullable final JSONArray jsonArray,
                                                            @NonNull Parser<T> parser)
    {
        ArrayList<T> result = new ArrayList<>();
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject == null)
                    continue;

                result.add(parser.parseObject(jsonObject));
            }
        return result;
    }

    public long getId()
    {
        return id;
    }

    public int getEid() {
        return eid;
    }

    @Override
    public boolean equals(Object o)
    {
        // Objects are equal when both id and eid match, whatever their subclass. For example, id 5
        // with eid 1 is not equal to id 5 with eid 301.
        return o != null && o instanceof NtObject && ((NtObject) o).id == id && ((NtObject) o).eid == eid;
    }

    @Override
    public int hashCode()
    {
        // Hashes only id. This stays consistent with equals because equal objects share an id; the
        // two objects in the example above share a hash.
        return String.valueOf(id).hashCode();
    }
}
