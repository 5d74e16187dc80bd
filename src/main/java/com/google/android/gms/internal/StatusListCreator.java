/*
 * Parcel codec for StatusListResponse: writeToParcel emits versionCode, status and results, and
 * createFromParcel reads the same three in that order, so the two must change together. Status and
 * the results list are read with Status's class loader.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Writes a StatusListResponse as its versionCode, status and results, and reads them back in the
 * same order.
 */
public class StatusListCreator implements Parcelable.Creator<StatusListResponse> {
    static void writeToParcel(StatusListResponse response, Parcel dest, int flags) {
        dest.writeInt(response.versionCode);
        dest.writeParcelable(response.status, flags);
        dest.writeList(response.results);
    }

    @Override
    public StatusListResponse createFromParcel(Parcel source) {
        int versionCode = source.readInt();
        Status status = source.readParcelable(Status.class.getClassLoader());
        return new StatusListResponse(versionCode, status, source.readArrayList(Status.class.getClassLoader()));
    }

    @Override
    public StatusListResponse[] newArray(int size) {
        // Only allocates the array; the slots stay null until filled.
        return new StatusListResponse[size];
    }
}
