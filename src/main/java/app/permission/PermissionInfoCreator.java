/*
 * Rebuilds PermissionInfo objects from a Parcel through PermissionInfo's Parcel constructor, and
 * allocates typed arrays during Parcelable unmarshalling.
 */
package app.permission;

import android.os.Parcel;
import android.os.Parcelable;

import com.cmcm.health.permission.PermissionInfo;

public final class PermissionInfoCreator implements Parcelable.Creator<PermissionInfo> {

    @Override
    public PermissionInfo createFromParcel(Parcel parcel) {
        return new PermissionInfo(parcel);
    }

    @Override
    public PermissionInfo[] newArray(int size) {
        return new PermissionInfo[size];
    }
}
