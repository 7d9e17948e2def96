/*
 * Converts Parcelable objects to and from byte arrays through a temporary Parcel that is recycled
 * on every path. Failures are logged and returned as null instead of being thrown, and a null
 * input also returns null.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    /**
     * Null-checks the parcel and logs any exception from recycle instead of throwing, so callers
     * can use it from a finally block.
     */
    public static void recycleParcel(Parcel parcel) {
        try {
            if (parcel != null) { parcel.recycle(); }
        }
        catch (Exception ex) {
            Logger2.logException(ParcelUtils.class, "safeRecycle", ex);
        }
    }

    public static byte[] serialize(Parcelable parcelable) {
        byte[] buffer = null;
        Parcel parcel = null;

        try {
            if (parcelable != null) {
                parcel = Parcel.obtain();
                parcelable.writeToParcel(parcel, 0);
                buffer = parcel.marshall();
            }
        }
        catch (Exception ex) {
            Logger2.logException(ParcelUtils.class, "serializeParcel", ex);
        }
        finally {
            // Recycling happens even after an exception, and when the input was null the parcel
            // stays null, which recycleParcel skips.
            recycleParcel(parcel);
        }

        return buffer;
    }

    public static <T extends Parcelable> T deserialize(Parcelable.Creator<T> creator, byte[] buffer) {
        T parcelable = null;
        Parcel parcel = null;

        try {
            if (buffer != null) {
                parcel = Parcel.obtain();
                parcel.unmarshall(buffer, 0, buffer.length);
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before the creator reads the fields.
                parcel.setDataPosition(0);
                parcelable = creator.createFromParcel(parcel);
            }
        }
        catch (Exception ex) {
            Logger2.logException(ParcelUtils.class, "deserializeParcelable", ex);
        }
        finally {
            recycleParcel(parcel);
        }

        return parcelable;
    }
}
