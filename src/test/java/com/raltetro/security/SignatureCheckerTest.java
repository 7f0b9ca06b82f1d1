/*
 * Robolectric tests of SignatureChecker.checkSignature: a failed package lookup must leave the
 * main looper idle, while an installed package with another signature must queue a main-looper
 * task two to six seconds ahead.
 */
package com.raltetro.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void failedLookupSchedulesNothing() {
        // Removing the app's own package makes the checker's lookup fail.
        shadowOf(context.getPackageManager()).removePackage(context.getPackageName());
        SignatureChecker.checkSignature(context);
        // An idle looper means no task was posted.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void foreignSignatureSchedulesExit() {
        PackageInfo info = new PackageInfo();
        info.packageName = context.getPackageName();
        info.signatures = new Signature[] {new Signature("0102")};
        shadowOf(context.getPackageManager()).installPackage(info);
        // Uptime is read before the call, so a task posted for now plus 3000 gives a delay of
        // 3000, inside the window.
        long now = SystemClock.uptimeMillis();
        SignatureChecker.checkSignature(context);
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - now;
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
