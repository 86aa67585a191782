/*
 * Pairs a kind code with a string value, mapping the integer code from JSON key "k" onto the Type
 * enum and taking the value from key "v". The JSON constructor goes through parseK, so the kind is
 * never null there. In a parcel the enum travels as a Serializable and is cast back on reading,
 * before the value string.
 */
package ru.syvovio.client.common.network.value;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class NtCenz extends NtObject {

	
	public static final Parser<NtCenz> PARSER = new Parser<NtCenz>() {
		@Override
		@NonNull
        public NtCenz parseObject(@NonNull JSONObject jsonObject) {
			return new NtCenz(jsonObject);
		}
	};

	
	@SuppressWarnings({"MismatchedReadAndWriteOfArray", "UnusedDeclaration"})
	public static final Parcelable.Creator<NtCenz> CREATOR = new Parcelable.Creator<NtCenz>() {
		@Override
		public NtCenz createFromParcel(Parcel source) {
			return new NtCenz(source);
		}

		@Override
		public NtCenz[] newArray(int size) {
			return new NtCenz[size];
		}
	};

	
	public NtCenz(@NonNull JSONObject jsonObject) {
		super(jsonObject);
		// A missing "k" defaults to -1, which parseK maps to CENZ_NONE.
		kind = parseK(jsonObject.optInt("k", -1)); //$NON-NLS-1$
		value = jsonObject.optString("v", null); //$NON-NLS-1$
	}

    private NtCenz(Parcel in) {
        super(in);
        // The enum was written with writeSerializable, so it is read back the same way and cast to
        // Type.
        kind = (Type) in.readSerializable();
        value = in.readString();
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeSerializable(kind);
		dest.writeString(value);
	}

	public @NonNull
    Type getK() {
		return kind;
	}

	public @Nullable
    String getV() {
		return value;
	}

    
	/**
	 * Codes 0 to 4 map in order to CENZ_0, CENZ_6, CENZ_12, CENZ_16 and CENZ_18; any other code,
	 * e.g. 7 or -1, gives CENZ_NONE.
	 */
	private @NonNull
    Type parseK(int code) {
		final @NonNull
        Type type;
		switch (code) {
			case 0:
				type = Type.CENZ_0;
				break;

			case 1:
				type = Type.CENZ_6;
				break;

			case 2:
				type = Type.CENZ_12;
				break;

			case 3:
				type = Type.CENZ_16;
				break;

			case 4:
				type = Type.CENZ_18;
				break;

			default:
				type = Type.CENZ_NONE;
				break;
		}

		return type;
	}

    /**
     * Each constant's num equals the JSON code that parseK maps to it; parseK switches on the code
     * rather than reading num.
     */
    public enum Type {

		CENZ_NONE	(-1),

		CENZ_0		( 0),
		CENZ_6		( 1),
		CENZ_12		( 2),
		CENZ_16		( 3),
		CENZ_18		( 4),

		;

		private final int num;

		Type(int num) {
			this.num = num;
		}
	}

    // -- Data ----------------------------------------------------------------------
    private @NonNull
    Type kind;
    private @Nullable
    String value;
}
