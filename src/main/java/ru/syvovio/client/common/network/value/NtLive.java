/*
 * Holds the stream addresses and access data of a live broadcast. It is read either from a server
 * JSON object or back from a Parcel. The JSON constructor gives each field a default when its key
 * is missing, and parseGeoType turns the "r" string into a Type. NtObject writes id and eid first.
 * After them, writeToParcel and the Parcel constructor must handle the fields in the same order,
 * so a field added to one needs the same position in the other.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtLive extends NtObject
{
    /**
     * The order of these constants is part of the Parcel format, because writeToParcel stores the
     * ordinal rather than the name.
     */
    public enum Type
    {
        NONE, ALL, RU
    }

    public static final Parser<NtLive> PARSER = new Parser<NtLive>()
    {
        @NonNull
        @Override
        public NtLive parseObject(@NonNull final JSONObject jsonObject)
        {
            return new NtLive(jsonObject);
        }
    };

    @Nullable
    private String hls;
    @Nullable
    private String xhls;
    @Nullable
    private String rtsp;
    @Nullable
    private String rtmp;
    @Nullable
    private String ip;
    @NonNull
    private Type geoType;
    private long ts;
    private long rts;
    private boolean isAllowed;

    public NtLive(@NonNull final JSONObject jsonObject)
    {
        super(jsonObject);
        hls    = jsonObject.optString("hls", null);
        xhls   = jsonObject.optString("xhls", null);
        rtsp   = jsonObject.optString("rtsp", null);
        rtmp   = jsonObject.optString("rtmp", null);
        ip     = jsonObject.optString("ip", null);

        // optLong and optBoolean yield 0 or false for a missing key instead of throwing, so these
        // fields are always set.
        ts = jsonObject.optLong("ts");
        rts = jsonObject.optLong("rts");

        isAllowed = jsonObject.optBoolean("allowed");

        // optString without a fallback returns an empty string for a missing key, and parseGeoType
        // maps that to NONE.
        geoType = parseGeoType(jsonObject.optString("r"));
    }

    protected NtLive(Parcel in)
    {
        super(in);
        hls = in.readString();
        xhls = in.readString();
        rtsp = in.readString();
        rtmp = in.readString();
        ip = in.readString();
        // The enum is restored from its ordinal, so reordering or inserting constants in Type
        // makes a parcel decode to a different region type.
        geoType = Type.values()[in.readInt()];
        ts = in.readLong();
        rts = in.readLong();
        isAllowed = in.readByte() != 0;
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
        dest.writeString(hls);
        dest.writeString(xhls);
        dest.writeString(rtsp);
        dest.writeString(rtmp);
        dest.writeString(ip);
        dest.writeInt(geoType.ordinal());
        dest.writeLong(ts);
        dest.writeLong(rts);
        dest.writeByte((byte) (isAllowed ? 1 : 0));
    }

    public static final Creator<NtLive> CREATOR = new Creator<NtLive>()
    {
        @Override
        public NtLive createFromParcel(Parcel source)
        {
            return new NtLive(source);
        }

        @Override
        public NtLive[] newArray(int size)
        {
            return new NtLive[size];
        }
    };

    @Nullable
    public String getHls()
    {
        return hls;
    }

    @Nullable
    public String getXhls()
    {
        return xhls;
    }

    @Nullable
    public String getRtsp()
    {
        return rtsp;
    }

    @Nullable
    public String getRtmp()
    {
        return rtmp;
    }

    @Nullable
    public String getIp()
    {
        return ip;
    }

    @NonNull
    public Type getGeoType()
    {
        return geoType;
    }

    public long getTs()
    {
        return ts;
    }

    public long getRts() {
        return rts;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    /**
     * Maps the server region string to a Type by exact, case-sensitive match. An unrecognized
     * value, including "", hits the leading default and falls through into NONE. For example, "ru"
     * yields NONE while "RU" yields RU.
     */
    @NonNull
    private Type parseGeoType(@NonNull String geoValue)
    {
        Type type;
        switch (geoValue)
        {
            default:
            case "NONE":
                type = Type.NONE;
                break;
            case "ALL":
                type = Type.ALL;
                break;
            case "RU":
                type = Type.RU;
                break;
        }
        return type;
    }
}
