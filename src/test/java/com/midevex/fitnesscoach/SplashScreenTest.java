/*
 * Robolectric tests of the splash screen handing over to HomePage. Offline it hands over after a
 * fixed two seconds; online it does so after fifteen ticks, since the stubbed interstitial never
 * loads. Each test rotates the splash mid-wait and requires that exactly one HomePage is started,
 * and only by the current splash.
 */
package com.midevex.fitnesscoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void offlineOpensHomePageAfterTwoSeconds() {
        TestApp.online(false);
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        // Also checks that the manifest's Application class, Myapplication, is the one running.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Myapplication);
        // rotated after a second: only the new splash opens HomePage, two seconds after it began
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        SplashScreen splash = controller.recreate().get();

        // These waits straddle the limit. At 1900 ms after the rotation nothing has started; at
        // 2000 ms HomePage has, or 3000 ms after the first splash began.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the hand-over: HomePage starts from that intent
        Robolectric.buildActivity(HomePage.class, started).setup();
    }

    @Test
    public void onlineWithNoAdOpensHomePageAfterFifteenTicks() throws InterruptedException {
        TestApp.online(true);
        // rotated while it waits: the first splash's timer must not open HomePage as well
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().recreate().get();
        Intent started = null;
        // The ticks need real time, so each round sleeps 100 ms and then idles, for at most 120
        // rounds, or twelve seconds. Every round requires the splash not to finish without
        // starting HomePage.
        for (int i = 0; i < 120 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(splash).getNextStartedActivity();
            assertTrue(started != null || !splash.isFinishing());
        }
        assertTrue(splash.elapsedTicks >= 15);
        assertEquals(HomePage.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A further second must start nothing, showing that no timer left over from the first
        // splash fires late.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
