/*
 * Puts AccountCustomParams into a Bundle, flattens the Bundle into a Parcel and reads it back,
 * then checks that both the username and the PendingIntent survive.
 */
package com.brarofen.account;

import static org.junit.Assert.assertEquals;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountCustomParamsTest {
  @Test
  public void thePendingIntentTravelsWithTheParams() {
    PendingIntent done = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 1,
        new Intent("done"), PendingIntent.FLAG_IMMUTABLE);
    AccountCustomParams params = new AccountCustomParams("tag");
    params.setUsername("lin");
    params.setPendingIntent(done);
    Bundle extras = new Bundle();
    extras.putParcelable("params", params);
    Parcel parcel = Parcel.obtain();
    extras.writeToParcel(parcel, 0);
    // Rewinds to the start; otherwise readBundle would begin reading where the writing ended.
    parcel.setDataPosition(0);
    // Without this class loader, the Bundle could not find AccountCustomParams when getParcelable
    // unparcels the entry.
    Bundle received = parcel.readBundle(AccountCustomParams.class.getClassLoader());
    AccountCustomParams copy = received.getParcelable("params");
    assertEquals("lin", copy.getUsername());
    assertEquals(done, copy.getPendingIntent());
  }
}
