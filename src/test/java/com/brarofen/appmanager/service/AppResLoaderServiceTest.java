/*
 * Binds AppResLoaderService in Robolectric and calls it through its AIDL interface, checking that
 * a package label comes back for an installed package and null for one that is not installed.
 */
package com.brarofen.appmanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.brarofen.appmanager.service.aidl.AppResService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppResLoaderServiceTest {
  @Test
  public void boundServiceGivesAnInstalledPackagesLabel() {
    // Stub.asInterface wraps the binder that onBind returns, and the calls below go through it as
    // a client's would.
    AppResService service = AppResService.Stub.asInterface(
        Robolectric.buildService(AppResLoaderService.class).create().get().onBind(new Intent()));
    assertEquals("Pure Keyguard", service.getAppLabel("me.imid.purekeyguard"));
    assertNull(service.getAppLabel("com.example.not.installed"));
  }
}
