package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/** Stand-in for the Play services marker of a Parcelable written field by field. */
public interface SafeParcelable extends Parcelable {
}
