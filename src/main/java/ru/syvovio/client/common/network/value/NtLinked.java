/*
 * Holds two lists of related items read from JSON, news from "linked_news" and programs from
 * "linked_programs", and passes them through a Parcel. Each list is built through its element
 * type's PARSER. On the Parcel side, the news list is written and read before the program list,
 * and both sides must keep that order.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONObject;

public class NtLinked extends NtObject {

    public static final @NonNull Parser<NtLinked> PARSER = new Parser<NtLinked>() {

        @Override
        public @NonNull NtLinked parseObject(@NonNull JSONObject jsonObject) {
            return new NtLinked(jsonObject);
        }
    };

    private @NonNull ArrayList<NtNews> linkedNews;
    private @NonNull ArrayList<NtProgram> linkedProgram;

    public NtLinked(@NonNull JSONObject jsonObject) {
        super(jsonObject);

        linkedNews = create(jsonObject.optJSONArray("linked_news"), NtNews.PARSER);
        // The JSON key is plural, "linked_programs", while the field name is singular.
        linkedProgram = create(jsonObject.optJSONArray("linked_programs"), NtProgram.PARSER);
    }

    protected NtLinked(Parcel in) {
        super(in);
        linkedNews = in.createTypedArrayList(NtNews.CREATOR);
        linkedProgram = in.createTypedArrayList(NtProgram.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(linkedNews);
        dest.writeTypedList(linkedProgram);
    }

    public static final Creator<NtLinked> CREATOR = new Creator<NtLinked>() {
        @Override
        public NtLinked createFromParcel(Parcel in) {
            return new NtLinked(in);
        }

        @Override
        public NtLinked[] newArray(int size) {
            return new NtLinked[size];
        }
    };

    public @NonNull ArrayList<NtNews> getLinkedNews() {
        return linkedNews;
    }

    /**
     * Returns the stored list, so changes made by a caller are visible in this object.
     */
    public @NonNull ArrayList<NtProgram> getLinkedProgram() {
        return linkedProgram;
    }
}
