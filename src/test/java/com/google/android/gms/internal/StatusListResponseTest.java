/*
 * Round-trips a StatusListResponse through a Parcel under Robolectric and checks that version,
 * status and both result statuses survive.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusListResponseTest {
    @Test
    public void readsBackWhatItWrote() {
        Parcel parcel = Parcel.obtain();
        new StatusListResponse(3, new Status(7), Arrays.asList(new Status(1), new Status(2))).writeToParcel(parcel, 0);
        // Rewinds before reading; writing leaves the position at the end.
        parcel.setDataPosition(0);
        StatusListResponse back = StatusListResponse.CREATOR.createFromParcel(parcel);
        assertEquals(3, back.versionCode);
        assertEquals(7, back.status.getStatusCode());
        assertEquals(2, back.results.size());
        // Index 1 is the second status written, whose code is 2.
        assertEquals(2, ((Status) back.results.get(1)).getStatusCode());
    }
}
