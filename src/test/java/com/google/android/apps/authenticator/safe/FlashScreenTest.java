/*
 * Checks FlashScreen's two routes: with its three permissions granted it waits one second, opens
 * the guide and finishes; when one of them is refused it starts the home screen and kills the
 * process.
 */
package com.google.android.apps.authenticator.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import com.google.android.apps.authenticator.safe.guidePage.AppStartViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class FlashScreenTest {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @Test
    public void grantedPermissionsRouteToTheGuideAfterOneSecond() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        FlashScreen screen = Robolectric.buildActivity(FlashScreen.class).setup().get();

        // Nothing starts until one second has passed on the main looper.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppStartViewPager.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDeniedPermissionSendsTheAppHome() {
        FlashScreen screen = Robolectric.buildActivity(FlashScreen.class).setup().get();
        // Without grants the screen asks for the permissions under request code 10000, and the
        // test answers that request by hand.
        assertEquals(10000, shadowOf(screen).getLastRequestedPermission().requestCode);

        screen.onRequestPermissionsResult(10000, PERMISSIONS, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED});

        Intent home = shadowOf(screen).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
