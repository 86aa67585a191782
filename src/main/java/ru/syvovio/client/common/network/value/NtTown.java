/*
 * Describes a town with its name, a zone name and three integers taken from JSON keys "msk_delta",
 * "zone_delta" and "zone_id". It is built from server JSON via PARSER or from a Parcel via
 * CREATOR. getId is overridden so the zone id, not whatever the base class reads, serves as the
 * object's id.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtTown extends NtObject {

    public static final Parser<NtTown> PARSER = new Parser<NtTown>() {

        @NonNull
        @Override
        public NtTown parseObject(@NonNull JSONObject jsonObject) {
            return new NtTown(jsonObject);
        }
    };

    @Nullable
    private String name;
    @Nullable
    private String zone;
    private int mskDelta;
    private int zoneDelta;
    private int zoneId;

    /**
     * Missing integer keys become 0 and missing string keys become null.
     */
    public NtTown(@NonNull JSONObject jsonObject) {
        super(jsonObject);
        name = jsonObject.optString("name", null);
        zone = jsonObject.optString("zone", null);
        mskDelta = jsonObject.optInt("msk_delta");
        zoneDelta = jsonObject.optInt("zone_delta");
        zoneId = jsonObject.optInt("zone_id");
    }

    /**
     * Field order here must match writeToParcel: base, name, zone, mskDelta, zoneDelta, zoneId.
     */
    protected NtTown(Parcel in) {
        super(in);
        name = in.readString();
        zone = in.readString();
        mskDelta = in.readInt();
        zoneDelta = in.readInt();
        zoneId = in.readInt();

    }

    public static final Creator<NtTown> CREATOR = new Creator<NtTown>() {
        @Override
        public NtTown createFromParcel(Parcel in) {
            return new NtTown(in);
        }

        @Override
        public NtTown[] newArray(int size) {
            return new NtTown[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(zone);
        dest.writeInt(mskDelta);
        dest.writeInt(zoneDelta);
        dest.writeInt(zoneId);
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getZone() {
        return zone;
    }

    public int getMskDelta() {
        return mskDelta;
    }

    public int getZoneDelta() {
        return zoneDelta;
    }

    /**
     * Widens the int zone id to long; for example a "zone_id" of 7 yields 7L, and an absent key
     * yields 0.
     */
    @Override
    public long getId() {
        return zoneId;
    }
}
