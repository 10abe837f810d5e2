/*
 * Shared test set-up that fakes the network state, writes the two XML feeds into the cache
 * directory as file URLs, and launches the app through its splash. The launch clears the static
 * lists and counters first, runs SplashScreen offline, switches the network, and builds HomePage
 * from the splash's intent. When online, it waits for the feeds by alternating real sleeps with
 * looper idling.
 */
package com.midevex.fitnesscoach;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Test helpers: the network state, the two feeds and the app's way to HomePage. */
final class TestApp {

    static void online(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means no active network when offline; online is a connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** One feed entry; a null label leaves the label element out. */
    static String app(String name, String packageId, String label) {
        return "<app><name>" + name + "</name><url>market://details?id=" + packageId + "</url>"
                + "<image>file:///no-such-dir/" + packageId + ".png</image>"
                + (label == null ? "" : "<label>" + label + "</label>") + "</app>";
    }

    /** Writes a feed file and returns its URL. */
    static String feed(String name, String... apps) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Overwrites any file of that name, so a later feed call replaces the feed behind an URL
        // that is already stored.
        Files.write(file.toPath(), ("<apps>" + String.join("", apps) + "</apps>").getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    /**
     * Starts the app as its launcher does, the network coming up after the splash when online,
     * and returns HomePage once both feeds have been read.
     */
    static HomePage home(boolean connected) throws Exception {
        // Static lists and counters outlive each activity and each test, so they are cleared
        // before every launch.
        AppStore.apps.clear();
        HomePage.mainApps.clear();
        HomePage.labeledApps.clear();
        HomePage.appNodes = null;
        HomePage.backPressCount = 0;
        UpdatedApps_Activity.retryCount = 0;
        // The splash always runs offline here, so it hands over after its fixed two seconds. The
        // requested network state is applied only afterwards.
        online(false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        online(connected);
        final HomePage home = Robolectric.buildActivity(HomePage.class, homeIntent).setup().get();
        if (connected) {
            // Offline no feed is read, so nothing is awaited.
            waitFor(() -> HomePage.loadStage == 2);
        }
        return home;
    }

    /** The card at that position of HomePage's list, bound as the list binds it. */
    static ProductAdapter.ProductViewHolder card(HomePage home, int position) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Passes view type 0 for every position, so the list is expected to have a single card
        // type.
        ProductAdapter.ProductViewHolder holder = (ProductAdapter.ProductViewHolder) list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 100 rounds of 50 ms give the five seconds. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
