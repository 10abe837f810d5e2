/*
 * Robolectric tests of the workout screen that a HomePage card opens. A helper clicks a card,
 * checks that the adapter recorded the position, and builds MainActivity from the intent HomePage
 * started. The tests check the title, a five-page pager whose fragment views carry the
 * instructions, frame colour and asset image, and the page indicator. They also cover rotation,
 * the back button, and the back-press count that HomePage keeps for the interstitial.
 */
package com.midevex.fitnesscoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Clicks the card on HomePage and starts the workout page it asks for. */
    private static MainActivity workout(HomePage home, int card) {
        TestApp.card(home, card).card.performClick();
        assertEquals(card, ProductAdapter.clickedPosition);
        // setup() runs create, start and resume, which page() needs before the fragment views
        // exist.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static View page(MainActivity main, int position) {
        // Relies on the fragment manager listing the pager's fragments in page order.
        return main.getSupportFragmentManager().getFragments().get(position).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int frameColor(View page) {
        // The frame background must be a plain ColorDrawable; any other drawable makes this cast
        // throw.
        return ((ColorDrawable) page.findViewById(R.id.bottomframe).getBackground()).getColor();
    }

    @Test
    public void cardOpensPagerOfFiveExercises() throws Exception {
        HomePage home = TestApp.home(false);
        MainActivity main = workout(home, 0);
        assertEquals("Beautiful Buttocks", text(main.getWindow().getDecorView(), R.id.titletextview));
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());

        View first = page(main, 0);
        assertEquals(main.buttockInstructions[0], text(first, R.id.address4));
        assertEquals(Color.parseColor("#db4ca2"), frameColor(first));
        assertEquals(Color.parseColor("#8db535"), frameColor(page(main, 1)));
        final ImageView image = (ImageView) first.findViewById(R.id.image);
        // The image may be set after setup returns, so the looper runs until a drawable appears
        // before anything is compared.
        TestApp.waitFor(() -> image.getDrawable() != null);
        // Comparing a single pixel with the decoded asset buttock1.png is enough to show the right
        // file was loaded, without comparing whole bitmaps.
        int expected = BitmapFactory.decodeStream(main.getAssets().open("buttock1.png")).getPixel(0, 0);
        assertEquals(expected, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));

        // The indicator reads position plus one over the page count: index 0 gives 1 / 5, and
        // index 1 gives 2 / 5.
        assertEquals("1 / 5", text(main.getWindow().getDecorView(), R.id.indicator_tv));
        pager.setCurrentItem(1);
        assertEquals("2 / 5", text(main.getWindow().getDecorView(), R.id.indicator_tv));

        // rotated: the restored pages keep their text and frame
        MainActivity rotated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(main.buttockInstructions[0], text(page(rotated, 0), R.id.address4));
        assertEquals(Color.parseColor("#8db535"), frameColor(page(rotated, 1)));

        // The toolbar back button must finish the activity directly.
        main.findViewById(R.id.back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cardPicksItsExerciseSet() throws Exception {
        HomePage home = TestApp.home(false);
        MainActivity elastic = workout(home, 1);
        assertEquals("Elastic Buttocks", text(elastic.getWindow().getDecorView(), R.id.titletextview));
        assertEquals(elastic.elasticButtockInstructions[0], text(page(elastic, 0), R.id.address4));
        assertEquals(Color.parseColor("#64765d"), frameColor(page(elastic, 0)));
        // the stomach sets do not follow their numeric names: card 6 shows f1Stomach
        MainActivity flat = workout(home, 6);
        assertEquals("Flat Stomach", text(flat.getWindow().getDecorView(), R.id.titletextview));
        assertEquals(flat.f1StomachInstructions[0], text(page(flat, 0), R.id.address4));
        assertEquals(Color.parseColor("#db4ca2"), frameColor(page(flat, 0)));
    }

    @Test
    public void onlineEveryThirdBackPressShowsTheInterstitial() throws Exception {
        HomePage home = TestApp.home(true);
        // resumed again: still one banner
        MainActivity resumed = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get();
        assertEquals(1, ((FrameLayout) resumed.findViewById(R.id.banner_main)).getChildCount());
        // The field is static and outlives earlier tests, so it is cleared to make the first press
        // start from no interstitial.
        MainActivity.interstitialAd = null;
        InterstitialAd previous = null;
        // Each press uses a fresh workout. Presses one and two must raise the count to 1 and then
        // 2, and each must leave a different interstitial than before. The third press resets the
        // count to 0 and keeps the previous interstitial.
        for (int press = 1; press <= 3; press++) {
            MainActivity main = workout(home, 0);
            main.onBackPressed();
            assertTrue(main.isFinishing());
            // Cancels any timer the back press left running, so it cannot fire during later
            // presses.
            if (main.timer != null) {
                main.timer.cancel();
            }
            if (press < 3) {
                assertEquals(press, HomePage.backPressCount);
                assertNotSame(previous, MainActivity.interstitialAd);
                previous = MainActivity.interstitialAd;
            } else {
                assertEquals(0, HomePage.backPressCount);
                assertSame(previous, MainActivity.interstitialAd);
            }
        }
    }

    @Test
    public void offlineBackPressOnlyCounts() throws Exception {
        HomePage home = TestApp.home(false);
        // Offline the interstitial must stay null while the count still rises to 1 and then 2.
        MainActivity.interstitialAd = null;
        for (int press = 1; press <= 2; press++) {
            MainActivity main = workout(home, 0);
            main.onBackPressed();
            assertTrue(main.isFinishing());
            assertEquals(press, HomePage.backPressCount);
            assertNull(MainActivity.interstitialAd);
        }
        // the third press comes online, with no interstitial made yet
        TestApp.online(true);
        MainActivity main = workout(home, 0);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The third press resets the count to 0 even though no interstitial was ever made.
        assertEquals(0, HomePage.backPressCount);
    }
}
