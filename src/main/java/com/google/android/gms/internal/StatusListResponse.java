/*
 * Holds a Status plus a list of results under a version code, and hands its parcel writing to
 * StatusListCreator, which is exposed as CREATOR under the Parcelable convention.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class StatusListResponse implements SafeParcelable {
    public static final StatusListCreator CREATOR = new StatusListCreator();
    final int versionCode;
    public List results;
    public Status status;

    /**
     * Fixes versionCode at 1 and leaves status and results null until assigned.
     */
    public StatusListResponse() {
        this.versionCode = 1;
    }

    /**
     * Takes the version code from the caller instead of fixing it at 1.
     */
    StatusListResponse(int versionCode, Status status, List results) {
        this.versionCode = versionCode;
        this.status = status;
        this.results = results;
    }

    @Override
    public int describeContents() {
        // Zero flags no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StatusListCreator.writeToParcel(this, dest, flags);
    }
}
