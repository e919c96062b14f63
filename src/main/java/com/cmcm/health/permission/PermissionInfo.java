/*
 * Carries one permission request across a Parcel as three strings. The constructor reads
 * permission, title and description in the same order that writeToParcel writes them, so the two
 * must change together.
 */
package com.cmcm.health.permission;

import android.os.Parcel;
import android.os.Parcelable;

import app.permission.PermissionInfoCreator;

/**
 * One permission that PermissionActivity asks for, with the title and description shown in its
 * rationale.
 */
public class PermissionInfo implements Parcelable {
    public static final Parcelable.Creator<PermissionInfo> CREATOR = new PermissionInfoCreator();

    public String permission;
    public String title;
    public String description;

    public PermissionInfo(Parcel parcel) {
        permission = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeString(title);
        dest.writeString(description);
    }
}
