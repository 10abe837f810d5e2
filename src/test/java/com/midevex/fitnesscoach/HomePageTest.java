/*
 * Robolectric tests of the home screen, reached through TestApp.home, covering the workout card
 * list, the banner, the toolbar menu and the back-press exit dialog, both offline and online.
 * Before each test, fresh feeds are written: five apps in the tools feed and an empty update feed.
 * A test that needs other data rewrites HomePage.toolsUrl before it launches. Helpers read views
 * straight off the activity, and read started intents and dialogs through Robolectric shadows.
 * Each check therefore looks at the next intent or the latest dialog left by a single action.
 */
package com.midevex.fitnesscoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * The drawable each card must show, in list order. Offline only the first seven are checked;
     * the eighth is the More Apps card that is added only online.
     */
    private static final int[] PICTURES = {R.drawable.beautifulbuttock, R.drawable.elasticbuttock,
            R.drawable.shapelylegs, R.drawable.swissball, R.drawable.tinyandslim,
            R.drawable.weightloss, R.drawable.flatstomach, R.drawable.moreapps};

    @Before
    public void feeds() throws Exception {
        // HomePage reads its feed URLs from these static fields, so they must be set before
        // TestApp.home launches it. The null labels leave out the label element.
        HomePage.toolsUrl = TestApp.feed("tools.xml", TestApp.app("One", "app.one", null),
                TestApp.app("Two", "app.two", null), TestApp.app("Three", "app.three", null),
                TestApp.app("Four", "app.four", null), TestApp.app("Five", "app.five", null));
        HomePage.updateUrl = TestApp.feed("update.xml");
    }

    /**
     * Binds each card as the list would, then expects its title hidden and its image built from
     * the matching PICTURES entry. A count above eight would index past PICTURES.
     */
    private static void assertCards(HomePage home, int count) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        assertEquals(count, list.getAdapter().getItemCount());
        for (int i = 0; i < count; i++) {
            ProductAdapter.ProductViewHolder holder = TestApp.card(home, i);
            assertEquals(View.GONE, holder.title.getVisibility());
            assertEquals(PICTURES[i], shadowOf(holder.image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void offlineListsSevenWorkouts() throws Exception {
        HomePage home = TestApp.home(false);
        assertCards(home, 7);
        assertEquals(View.GONE, home.findViewById(R.id.banner_lay).getVisibility());
    }

    @Test
    public void onlineAddsMoreAppsCardAndBanner() throws Exception {
        HomePage home = TestApp.home(true);
        assertCards(home, 8);
        // The eighth product's title is compared character for character, as the adapter holds it.
        assertEquals("More Apps{AD]", ProductAdapter.products.get(7).getTitle());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_lay).getVisibility());
        FrameLayout banner = (FrameLayout) home.findViewById(R.id.banner_main);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    /**
     * Fires the toolbar item as a tap would and requires that it is handled. Returns the next
     * activity intent HomePage started, or null if it started none.
     */
    private static Intent menu(HomePage home, int id) {
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void onlineMenuOpensMarket() throws Exception {
        HomePage home = TestApp.home(true);
        Intent more = menu(home, R.id.more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:Sample+Publisher", more.getDataString());
        Intent rate = menu(home, R.id.action_like);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.midevex.fitnesscoach", rate.getDataString());
    }

    @Test
    public void offlineMenuShowsNoInternetDialog() throws Exception {
        HomePage home = TestApp.home(false);
        for (int id : new int[]{R.id.more, R.id.action_like}) {
            // Clears earlier dialogs, so getLatestAlertDialog can only return the one raised by
            // this press.
            ShadowAlertDialog.reset();
            assertNull(menu(home, id));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Sorry No Internet Connection please try again later", shadowOf(dialog).getMessage().toString());
        }
    }

    /**
     * Presses back once and requires a dialog to be showing while the activity stays alive. Used
     * by the tests that then act on that dialog.
     */
    private static Dialog backToExitDialog(HomePage home) {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void onlineBackOpensExitDialog() throws Exception {
        HomePage home = TestApp.home(true);
        Dialog dialog = backToExitDialog(home);
        // The four text slots take the first four tools-feed names, in feed order.
        assertEquals("One", text(dialog, R.id.firstText));
        assertEquals("Two", text(dialog, R.id.secondText));
        assertEquals("Three", text(dialog, R.id.thirdText));
        assertEquals("Four", text(dialog, R.id.fourthText));
        // Tapping the fourth icon must open that app's store link, which is built from its package
        // id in the feed.
        dialog.findViewById(R.id.fourthImage).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=app.four", open.getDataString());

        // Cancel closes the dialog but keeps HomePage running, so a second back press can raise
        // the dialog again below.
        dialog.findViewById(R.id.cancelImage).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        dialog = backToExitDialog(home);
        dialog.findViewById(R.id.exitImage).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitDialogWithFewerThanFourApps() throws Exception {
        // A one-app tools feed: the slots are expected to show empty text, and tapping one must
        // start nothing.
        HomePage.toolsUrl = TestApp.feed("tools.xml", TestApp.app("One", "app.one", null));
        HomePage home = TestApp.home(true);
        Dialog dialog = backToExitDialog(home);
        assertEquals("", text(dialog, R.id.firstText));
        dialog.findViewById(R.id.firstImage).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void offlineBackFinishesAtOnce() throws Exception {
        // Reset first, because an earlier test may have left a dialog; a null afterwards then
        // proves no dialog was shown.
        ShadowDialog.reset();
        HomePage home = TestApp.home(false);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
