/*
 * Groups videos into four lists, selected, popular, last and announce, each parsed from a JSON
 * array of the same name with NtVideo.PARSER. The Parcel form writes and reads them as typed lists
 * in the order selected, popular, last, announce. That order differs from the JSON read order;
 * only the Parcel constructor and writeToParcel have to agree.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtVideoByCategory extends NtObject {
    public static final Parser<NtVideoByCategory> PARSER = new Parser<NtVideoByCategory>() {

        @NonNull
        @Override
        public NtVideoByCategory parseObject(@NonNull JSONObject jsonObject) {
            return new NtVideoByCategory(jsonObject);
        }
    };

    @NonNull
    private ArrayList<NtVideo> selected;
    @NonNull
    private ArrayList<NtVideo> popular;
    @NonNull
    private ArrayList<NtVideo> last;
    @NonNull
    private ArrayList<NtVideo> announce;

    /**
     * Each list is built by the base create helper from the array under its key, with
     * NtVideo.PARSER supplying the element conversion.
     */
    public NtVideoByCategory(@NonNull JSONObject jsonObject) {
        super(jsonObject);
        last = create(jsonObject.optJSONArray("last"), NtVideo.PARSER);
        popular = create(jsonObject.optJSONArray("popular"), NtVideo.PARSER);
        selected = create(jsonObject.optJSONArray("selected"), NtVideo.PARSER);
        announce = create(jsonObject.optJSONArray("announce"), NtVideo.PARSER);
    }

    /**
     * Reads lists in write order; swapping two lines here would silently put, for example, popular
     * videos into selected.
     */
    protected NtVideoByCategory(Parcel in) {
        super(in);
        selected = in.createTypedArrayList(NtVideo.CREATOR);
        popular = in.createTypedArrayList(NtVideo.CREATOR);
        last = in.createTypedArrayList(NtVideo.CREATOR);
        announce = in.createTypedArrayList(NtVideo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each typed list carries its own length, so lists of different sizes still line up on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(selected);
        dest.writeTypedList(popular);
        dest.writeTypedList(last);
        dest.writeTypedList(announce);
    }

    @NonNull
    public ArrayList<NtVideo> getSelected() {
        return selected;
    }

    @NonNull
    public ArrayList<NtVideo> getPopular() {
        return popular;
    }

    @NonNull
    public ArrayList<NtVideo> getLast() {
        return last;
    }

    @NonNull
    public ArrayList<NtVideo> getAnnounce() {
        return announce;
    }

    public static final Creator<NtVideoByCategory> CREATOR = new Creator<NtVideoByCategory>() {
        @Override
        public NtVideoByCategory createFromParcel(Parcel in) {
            return new NtVideoByCategory(in);
        }

        @Override
        public NtVideoByCategory[] newArray(int size) {
            return new NtVideoByCategory[size];
        }
    };


}
