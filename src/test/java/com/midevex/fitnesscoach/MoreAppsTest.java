/*
 * Robolectric tests of the two feeds and the More Apps screen. The first test checks how a launch
 * parses the feeds: tools-feed entries fill HomePage.mainApps, and update-feed entries fill
 * AppStore.apps unless they belong to an installed package. The other tests open
 * UpdatedApps_Activity through the eighth HomePage card. They advance the main looper by whole
 * seconds to check the grid, the install and home buttons, and the spinner, error and retry that
 * an empty list leads to.
 */
package com.midevex.fitnesscoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Registers a package with Robolectric's package manager, so the app sees it as installed
     * under that package id and label.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Card 8 on HomePage, as the list starts it: MainActivity, then the More Apps screen on top. */
    private static UpdatedApps_Activity moreApps(HomePage home) {
        TestApp.card(home, 7).card.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The card starts two activities, and both intents are taken here. Later
        // getNextStartedActivity calls then see only the intents this screen starts.
        assertEquals(UpdatedApps_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(UpdatedApps_Activity.class, intent).setup().get();
    }

    /**
     * Moves the main looper's clock forward, running every delayed post that falls due within that
     * time. The screen's timed steps are driven this way.
     */
    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void feedsFillMainAppsAndStoreLessInstalledPackages() throws Exception {
        install("app.installed", "Whatever");
        HomePage.toolsUrl = TestApp.feed("tools.xml", TestApp.app("One", "app.one", null), TestApp.app("Two", "app.two", null));
        HomePage.updateUrl = TestApp.feed("update.xml", TestApp.app("New", "app.new", "Fresh"),
                TestApp.app("Old", "app.installed", "Stale"));
        TestApp.home(true);

        // Every tools-feed entry is kept with its name, store link and image URL as written. The
        // update feed keeps only the uninstalled New, with its label.
        assertEquals(2, HomePage.mainApps.size());
        assertEquals("Two", HomePage.mainApps.get(1).getAppName());
        assertEquals("market://details?id=app.two", HomePage.mainApps.get(1).getAppUrl());
        assertEquals("file:///no-such-dir/app.two.png", HomePage.mainApps.get(1).getImgUrl());
        assertEquals(1, AppStore.apps.size());
        assertEquals("New", AppStore.apps.get(0).getAppName());
        assertEquals("Fresh", AppStore.apps.get(0).getLabel());

        // the update feed fails: the tools feed's apps are not read again as labelled apps
        HomePage.updateUrl = HomePage.toolsUrl.replace("tools.xml", "missing.xml");
        // home clears the static lists first, so these counts reflect this launch only.
        TestApp.home(true);
        assertEquals(2, HomePage.mainApps.size());
        assertEquals(0, AppStore.apps.size());
    }

    @Test
    public void moreAppsListsUninstalledAppsWithInstallAndUp() throws Exception {
        // Installed under a different package id than the feed's Gamma entry, but with the same
        // label. The grid count of 2 below expects Gamma to be left out all the same.
        install("app.other", "Gamma");
        HomePage.toolsUrl = TestApp.feed("tools.xml");
        HomePage.updateUrl = TestApp.feed("update.xml", TestApp.app("Alpha", "app.alpha", "Puzzle"),
                TestApp.app("Gamma", "app.gamma", "Racing"), TestApp.app("Beta", "app.beta", "Music"));
        UpdatedApps_Activity screen = moreApps(TestApp.home(true));
        // After one second of looper time, the filled list must already be showing.
        idleSeconds(1);

        GridView grid = (GridView) screen.findViewById(R.id.gridView1);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
        // One child: the banner view is added to its frame only once.
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.banner_main)).getChildCount());
        assertEquals(2, grid.getAdapter().getCount());
        // Row 1 is Beta, because Alpha comes first and Gamma is removed. Its icon is expected to
        // stay the ic_stub placeholder, because the feed's image file does not exist.
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("Beta", ((TextView) row.findViewById(R.id.tv_cache_name)).getText().toString());
        assertEquals("Music", ((TextView) row.findViewById(R.id.labelText)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.iv_cache_icon);
        assertEquals(R.drawable.ic_stub, shadowOf(icon.getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.installtext).performClick();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("market://details?id=app.beta", install.getDataString());

        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.moreappstoolbar);
        // Clicks every toolbar child that has a content description. This relies on the navigation
        // button being such a child, without needing its index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getContentDescription() != null) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        // Home must be restarted as a new task with the old task cleared, and the screen must
        // finish.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyListShowsErrorAndRetryLoadsTheUpdateFeed() throws Exception {
        HomePage.toolsUrl = TestApp.feed("tools.xml");
        HomePage.updateUrl = TestApp.feed("update.xml");
        HomePage home = TestApp.home(true);
        // a visit left while the list is still empty stops polling
        Robolectric.buildActivity(UpdatedApps_Activity.class).setup().destroy();
        idleSeconds(3);
        assertEquals(0, UpdatedApps_Activity.retryCount);
        UpdatedApps_Activity screen = moreApps(home);
        View spinner = screen.findViewById(R.id.progressBar1);
        View error = screen.findViewById(R.id.net_error);
        View retry = screen.findViewById(R.id.retry);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // The spinner must still show after 14 seconds and give way to the error and retry at 15,
        // so both sides of that limit are checked.
        idleSeconds(14);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        idleSeconds(1);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Retry must read the update feed again, so this one-app feed is what fills the grid.
        HomePage.updateUrl = TestApp.feed("update.xml", TestApp.app("Late", "app.late", "Arrived"));
        retry.performClick();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        // Waits with real sleeps as well as looper idling until the reload lands. One more second
        // then lets the screen swap the spinner for the grid.
        TestApp.waitFor(() -> AppStore.apps.size() == 1);
        idleSeconds(1);
        GridView grid = (GridView) screen.findViewById(R.id.gridView1);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("Arrived", AppStore.apps.get(0).getLabel());
        assertEquals(1, grid.getAdapter().getCount());
    }
}
