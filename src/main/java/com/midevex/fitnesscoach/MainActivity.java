/*
 * Builds the exercise screen. It is a five-page ViewPager whose pages show an image and
 * instruction text from one of seven fixed exercise sets, chosen by the static
 * ProductAdapter.clickedPosition. Around it sit a page counter, a status-bar spacer, a back button
 * and, when online, a banner ad. onCreate sets the window flags, sizes the spacer, configures the
 * shared ImageLoader and then builds the pager, in that order. Back presses go through
 * onBackPressed, which counts them in the static HomePage.backPressCount and shows, every third
 * press, the interstitial that earlier presses loaded through intestialAd, startTimer and
 * initializeTimerTask.
 */
package com.midevex.fitnesscoach;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {
    /**
     * Spacer view (position_view) whose height is set to the status bar height, so the content
     * below it starts under the bar.
     */
    private View statusBarSpacer;
    private ViewPager viewPager;
    /**
     * Shows "current / count" for the pager, with the current number coloured through an HTML font
     * tag.
     */
    private TextView indicatorTextView;
    private TextView titleTextView;
    View backButton;
    ConnectionChecker connectionDetector;
    /**
     * Read once in onCreate. onResume and onBackPressed reuse this value and do not check the
     * connection again.
     */
    boolean connectedToInternet;
    /**
     * Ten fragments created in setupViewPager. getItem fetches them by position % 10 and fills
     * them with data instead of creating new ones.
     */
    private List<ImageFragment> pageItems = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this activity. intestialAd replaces it, and the
     * ad listener sets it to null after the ad closes.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Counts timer runs. It is incremented on the Timer thread and read on the main thread inside
     * the posted Runnable.
     */
    int tickCount = 0;
    /**
     * Set to true by the interstitial listener when an ad finishes loading.
     */
    boolean adLoaded = false;
    Timer timer;
    TimerTask timerTask;
    /**
     * Created on the main thread here, so Runnables posted to it from the Timer thread run on the
     * main thread, where the ad is checked.
     */
    final Handler handler = new Handler();
    public final String[] buttockImages = new String[]{"assets://buttock1.png", "assets://buttock2.png", "assets://buttock3.png", "assets://buttock4.png", "assets://buttock5.png"};

    /**
     * Instruction texts for clickedPosition 0, paired by index with buttockImages.
     */
    public final String[] buttockInstructions = new String[]{"♥ Lie on the back with your arms at sides with your knees bent and your feet on the floor\n♥ Lift your hip towards the ceiling and then lower back " +
            "down",
            "♥ Bend your body, arms and legs on the floor. \n" +
                    "♥ Lift left leg at the top and hold the lifted position for 5 seconds and then lower your leg.", "♥ Bend your body, arms and legs on the floor. \n" +
            "♥ Lift right leg at the top and hold the lifted position for 5 seconds and then lower your leg.",
            "♥ Stand on the floor with face straight forward, hold your hands together and then twist your legs\n" +
                    " ♥ Now bend your position at angle of 90 degrees for about 30 seconds and then come back to normal position",
            "♥ Lie on the back with your arms at sides with your knees bent and your feet on the floor\n♥ Now Lift your right/left leg straight towards the ceiling\n♥ Hold on the same position and now lift your hip " +
                    "towards ceiling and lower back down."};

    /**
     * Image set used when ProductAdapter.clickedPosition is 1.
     */
    public final String[] elasticButtockImages = new String[]{"assets://elasticbuttock1.png", "assets://elasticbuttock2.png", "assets://elasticbuttock3.png", "assets://elasticbuttock4.png", "assets://elasticbuttock5.png"};

    public final String[] elasticButtockInstructions = new String[]{"♥ Face side wards and then Bend in a quarter-squat position ( a shallower squat), with your feet about the hip-width apart, hold hands at your chest\n" +
            " ♥ Move back up and then pull down. Do this for 20 repetitions", "♥ Face straight wards and then Bend in a quarter-squat position ( a shallower squat), with your feet about the hip-width apart, hold hands at your chest\n" +
            " ♥ Move back up and then pull down. Do this for 20 repetitions",
            "♥ Face side wards and then straight with feet together and hold hands at your chest.\n♥ Now bend your right leg forward at an angle of 90 degrees and bend your left leg backwards.\n♥ Now lift up and pull down your body. Do this for 20 repetitions",
            "♥ Bend your body with the hands under the shoulders and knees under the hip.\n♥ stretch the right leg backwards and bend the left leg forward\n♥ Move your body front and back. Do this for 20 repetitions", "♥ " +
            " Lie on the back with your arms at sides with your knees bent and your feet on the floor\n♥ Lift your left leg upwards straight\n" +
                    "♥ Now lift your hip towards ceiling and lift this position up and down. Do this for 20 repetitions"};

    /**
     * Image set used when clickedPosition is 2.
     */
    public final String[] legImages = new String[]{"assets://leg1.png", "assets://leg2.png", "assets://leg3.png", "assets://leg4.png", "assets://leg5.png"};
    public final String[] legInstructions = new String[]{"♥ Stand tall, lift your chest up and look straight ahead\n♥ Stand by stretching your feet slightly spread apart, bend your body and hold your hands at the chest"
            , "♥ slowly step forward with your right foot. Don’t lunge forward too far.\n♥ Bend your right knee. Your thigh and lower leg should form a right angle.\n♥ Lower your left leg until your left knee\u00a0" +
            "almost\u00a0touches the floor\n", "♥ Stand straight with feet spread wide and toes pointing straight ahead or slightly outward.\n♥ Arch your lower back slightly and have a slight bend in the knees, keeping it so throughout the exercise.\n",
            "♥ Lie your body upside down by bending from your hips and knees\n♥ Squat until thighs are almost parallel to the floor.\n♥ Slowly return to the starting position, and straighten" +
                    " your legs, but don’t lock your knees.\u00a0", "♥ Lie your body on the floor with the hands folded below the head\n♥ Lift your both legs straight towards the ceiling\n♥ Now stretch both the legs wide apart."};

    /**
     * Image set used when clickedPosition is 3.
     */
    public final String[] ballImages = new String[]{"assets://ball1.png", "assets://ball2.png", "assets://ball3.png", "assets://ball4.png", "assets://ball5.png"};
    public final String[] ballInstructions = new String[]{"♥ Lie on the back with your arms at sides with your feet holding the swiss ball in between the legs \n♥ Now raise both the legs holding the swiss ball and bend " +
            "towards your face",
            "♥ Lie faceup on a swiss ball with your upper back and head pressed against the ball and your feet together on the floor, hold the medicine ball against your chest.\n"
            , "♥  Lie on the back with your arms at sides with left leg bent upwards and right leg holding the swiss ball\n♥ Slowly kick and drag the swiss ball with your right leg only"
            , "♥  Lie faceup on a swiss ball with your upper back and head pressed against the ball and one leg bent on the floor and the other leg stretch straight upwards\n♥ stretch your hands up and down alternately"
            , "♥ Make a pushup position with your arms completely straight. Position your hands slightly wider than and in line with your shoulders. Rest your shins on a Swiss ball. Your body should form a straight line from " +
            "your head to your ankles.\u00a0\n"};

    /**
     * Used when clickedPosition is 6, not 1. getItem maps the f1, f2 and f3 sets to positions 6, 4
     * and 5.
     */
    public final String[] f1StomachImages = new String[]{"assets://f1stomach1.png", "assets://f1stomach2.png", "assets://f1stomach3.png", "assets://f1stomach4.png", "assets://f1stomach5.png"};
    public final String[] f1StomachInstructions = new String[]{"♥ Lie your body with face down on the floor\n♥ Now slightly move both legs and hands up and down",
            "♥ \u00a0Lie down flat on the floor, place your hand behind your head, bend your knees and place your left leg on the knee of right leg. \n♥ Lift your upper body off the floor, exhale as you go up and inhale as you come down. \n", "♥ \u00a0Lie down flat on the floor, place your hand behind your head, bend your knees and place your feet flat on the ground. \n♥ Lift your upper body off the floor, exhale as you go up and inhale as you come down. \n", "♥ Lie on the back with your arms at sides with your knees bent and your feet raised on the floor\n♥ Move your bent knees up and down for few minutes and then relax.", "♥ Lie your body with face down. Now raise your upper body upwards with " +
            " hands straight under the shoulders \n♥ Move the upper body up and down for few minutes and then relax.\n"};

    /**
     * Image set used when clickedPosition is 4.
     */
    public final String[] f2StomachImages = new String[]{"assets://f2stomach1.png", "assets://f2stomach2.png", "assets://f2stomach3.png", "assets://f2stomach4.png", "assets://f2stomach5.png"};
    public final String[] f2StomachInstructions = new String[]{"♥ Lie on the back with your arms at sides with your knees bent and your feet raised on the floor\n♥ Move your bent knees up and down for few minutes and then relax.", "♥ Lie your body with face down. Now raise your hip upwards with hands straight under the shoulders and legs on the floor\n♥ Move the hip up and down for few minutes and " +
            "then relax.", "♥ Lie on the back with your arms at sides with your knees bent and your feet raised on the floor\n♥ Move your bent knees up and down for few minutes and then relax.",
            "♥ Lie down flat on the floor, place your hand behind your head, bend your knees and place your left leg on the knee of right leg. \n♥ Lift your upper body off the floor,exhale as you go up and inhale as you come down. \n", "♥ Lie your body with face down. Now raise your upper body upwards with " +
            " hands straight under the shoulders \n♥ Move the upper body up and down for few minutes and then relax."};

    /**
     * Image set used when clickedPosition is 5.
     */
    public final String[] f3StomachImages = new String[]{"assets://f3stomach1.png", "assets://f3stomach2.png", "assets://f3stomach3.png", "assets://f3stomach4.png", "assets://f3stomach5.png"};
    public final String[] f3StomachInstructions = new String[]{"♥ Sit the floor with legs straight laid on the floor, and also hold a medicine ball within the hands\n♥ Now raise both the legs slighty upwards and try to move the ball right & left against the chest", "♥ Lie the body sidewards on the floor with one hand straight under the shoulder & another hand stretched straight upwards\n♥ Hold this position and move the another hand" +
            " right & left for few minutes and then relax", "♥ Lie your body with face down. Now raise your upper body upwards with  hands straight under the shoulders \n♥ Hold this position and Bend one leg . Then switch to another leg", "♥ Lie the body sidewards on the floor with one hand straight under the shoulder & another hand hold the waist\n♥ Hold this position for few minutes and then relax", "♥ Lie down flat on the " +
            "floor, place your hands behind your head, bend one leg and place another leg flat on the ground. \n♥ Lift your upper body off the floor, exhale as you go up and inhale as you come down."};

    /**
     * initImageLoader runs before setupViewPager, so the shared loader is configured before the
     * pager is built. The window calls come before setContentView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView, or the call throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen on every API level. The branches below only change how the layout relates to
        // the status bar on API 19 and up.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_main);
        // Connectivity is checked once here and stored in connectedToInternet for later calls.
        connectionDetector = new ConnectionChecker(MainActivity.this);
        connectedToInternet = connectionDetector.isConnectingToInternet();
        backButton = findViewById(R.id.back);
        // Three cases by API level: 21 and up get a transparent bar with a layout that extends
        // under it, 19 and 20 get a translucent bar, and below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.getWindow().setStatusBarColor(Color.TRANSPARENT);
                // Paired with the transparent bar colour set above.
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // Used on API 19 and 20.
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        // Must come after setContentView, because applyStatusBarPadding resizes this view straight
        // after.
        this.statusBarSpacer = this.findViewById(R.id.position_view);
        this.applyStatusBarPadding();
        this.initImageLoader();
        this.setupViewPager();
        // Routes the on-screen back button through onBackPressed, so it counts towards the
        // interstitial logic exactly like the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Offline, the banner is never built and banner_lay keeps the visibility the layout gives
        // it.
        if (connectedToInternet) {
            loadBannerAd();
        }
    }

    @Override
    protected void onResume() {
        // Uses the connection state from onCreate, so a connection gained or lost later is not
        // seen here.
        super.onResume();
        // onResume also runs after onCreate, so on first start the banner is built twice and the
        // second AdView replaces the first through removeAllViews.
        if (connectedToInternet) {
            loadBannerAd();
        }
    }

    /**
     * Every call builds a new AdView, puts it in banner_main in place of any earlier one and makes
     * banner_lay visible. Any exception, including a missing view, is logged and stops at the
     * failing step.
     */
    private void loadBannerAd() {
        try {
            LinearLayout bannerLayout = (LinearLayout) this.findViewById(R.id.banner_lay);
            bannerLayout.setVisibility(View.VISIBLE);
            RelativeLayout bannerSpace = (RelativeLayout) this.findViewById(R.id.bannerspace_main);
            ViewGroup.LayoutParams bannerLayoutParams = bannerSpace.getLayoutParams();
            // dpToPx reads SplashScreen.appContext, which SplashScreen.onCreate sets. If it is
            // null, the call throws and the catch ends the method before any AdView is made. The
            // new height is written into the existing params object.
            bannerLayoutParams.height = SplashScreen.dpToPx(5);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
            FrameLayout bannerFrame = (FrameLayout) this.findViewById(R.id.banner_main);
            // Clearing first keeps at most one AdView in banner_main across repeated calls from
            // onCreate and onResume.
            bannerFrame.removeAllViews();
            bannerFrame.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Logs the ad unit id that was just set.
            Log.e("adview", mAdView.getAdUnitId());
        } catch (Exception e) {
            Log.e("Info", "MainActivity Ad Display Error" + e.getMessage());
        }
    }

    private void setupViewPager() {
        this.indicatorTextView = (TextView) this.findViewById(R.id.indicator_tv);
        this.titleTextView = (TextView) this.findViewById(R.id.titletextview);
        this.viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        // Pads the pager by a seventh of the screen width on each side. For example, a 1080 px
        // screen gives 1080 / 7 = 154 px per side, with integer division. HomePage.screenWidth
        // must already hold the width; at 0 the padding is 0.
        this.viewPager.setPadding(HomePage.screenWidth / 7, 0, HomePage.screenWidth / 7, 0);
        this.viewPager.setPageTransformer(false, new ScalePageTransformer(this));
        // Only indexes 0 to 4 are reached, because getCount returns 5 and so positions run 0 to 4.
        for (int i = 0; i < 10; i++) {
            pageItems.add(new ImageFragment());
        }
        this.viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Fixed page count. Every exercise set has five entries, so position % length
                // equals position for each index used.
                return 5;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for positions whose fragment the
                // fragment manager does not already hold, so binding happens when a page's
                // fragment is first created.
                ImageFragment fragment = pageItems.get(position % 10);
                String frameColor;
                if (ProductAdapter.clickedPosition == 0) {
                    fragment.bindData(buttockImages[position % buttockImages.length]);
                    fragment.bindTextData(buttockInstructions[position % buttockInstructions.length]);
                    if (position % 2 == 0) {
                        frameColor = "#db4ca2";
                    } else {
                        frameColor = "#8db535";
                    }
                } else if (ProductAdapter.clickedPosition == 1) {
                    fragment.bindData(elasticButtockImages[position % elasticButtockImages.length]);
                    fragment.bindTextData(elasticButtockInstructions[position % elasticButtockInstructions.length]);
                    if (position % 2 == 0) {
                        frameColor = "#64765d";
                    } else {
                        frameColor = "#8db535";
                    }
                } else if (ProductAdapter.clickedPosition == 2) {
                    fragment.bindData(legImages[position % legImages.length]);
                    fragment.bindTextData(legInstructions[position % legInstructions.length]);
                    if (position % 2 == 0) {
                        frameColor = "#9e0039";
                    } else {
                        frameColor = "#cde134";
                    }
                } else if (ProductAdapter.clickedPosition == 3) {
                    fragment.bindData(ballImages[position % ballImages.length]);
                    fragment.bindTextData(ballInstructions[position % ballInstructions.length]);
                    if (position % 2 == 0) {
                        frameColor = "#cf9bc4";
                    } else {
                        frameColor = "#6b6b6b";
                    }
                } else if (ProductAdapter.clickedPosition == 4) {
                    fragment.bindData(f2StomachImages[position % f2StomachImages.length]);
                    fragment.bindTextData(f2StomachInstructions[position % f2StomachInstructions.length]);
                    if (position % 2 == 0) {
                        frameColor = "#00a4ea";
                    } else {
                        frameColor = "#af578b";
                    }
                } else if (ProductAdapter.clickedPosition == 5) {
                    fragment.bindData(f3StomachImages[position % f3StomachImages.length]);
                    fragment.bindTextData(f3StomachInstructions[position % f3StomachInstructions.length]);
                    if (position % 2 == 0) {
                        frameColor = "#00a4ea";
                    } else {
                        frameColor = "#8c8a8b";
                    }
                } else if (ProductAdapter.clickedPosition == 6) {
                    fragment.bindData(f1StomachImages[position % f1StomachImages.length]);
                    fragment.bindTextData(f1StomachInstructions[position % f1StomachInstructions.length]);
                    if (position % 2 == 0) {
                        frameColor = "#db4ca2";
                    } else {
                        frameColor = "#8db535";
                    }
                } else {
                    // Any other clickedPosition leaves the fragment unbound and without a frame
                    // colour, and only sets the title.
                    titleTextView.setText(ProductAdapter.products.get(ProductAdapter.clickedPosition).getTitle());
                    return fragment;
                }
                // Color.parseColor turns the "#rrggbb" string into an int colour. It throws
                // IllegalArgumentException on a malformed string.
                fragment.frameColorData(Color.parseColor(frameColor));
                // The title is set on every getItem call, from the product list entry at
                // clickedPosition.
                titleTextView.setText(ProductAdapter.products.get(ProductAdapter.clickedPosition).getTitle());
                return fragment;
            }
        });
        // Only onPageSelected does work here; the other two callbacks just log.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                Log.e("PageScrollStateChanged", "PageScrollStateChanged");
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("onPageScrolled", "onPageScrolled");
            }

            public void onPageSelected(int position) {
                Log.e("onPageSelected", "onPageSelected");
                updatePageIndicator();
            }
        });
        // Fills the indicator for the starting page before any page change has been reported.
        this.updatePageIndicator();
    }

    private void updatePageIndicator() {
        // Needs the adapter already set, since getAdapter returns null before setAdapter.
        int count = this.viewPager.getAdapter().getCount();
        int current = this.viewPager.getCurrentItem();
        // Converts the 0-based current item to a 1-based page number. For example, item 0 of 5
        // reads "1  /  5".
        ++current;
        this.indicatorTextView.setText(Html.fromHtml("<font color='#5a2f85'>" + current + "</font>  /  " + count));
    }

    private void applyStatusBarPadding() {
        // Same API cut-off as onCreate: only on 19 and up does the layout reach under the status
        // bar, so only there is the spacer sized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = this.getStatusBarHeight();
            ViewGroup.LayoutParams layoutParams = this.statusBarSpacer.getLayoutParams();
            layoutParams.height = statusBarHeight;
            // Setting the params back is what requests a new layout; changing the height field
            // alone does not.
            this.statusBarSpacer.setLayoutParams(layoutParams);
        }
    }

    // Reads the system status bar height through the internal dimension resources
    private int getStatusBarHeight() {
        // Stays 0 if any reflective step fails, which gives the spacer no height.
        int result = 0;

        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object o;
            Field field;
            int resourceId;
            // status_bar_height is a static field, so the instance only serves as the argument to
            // field.get, which ignores it for static fields.
            o = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            // The field holds a resource id, not a size. It is read as an Object, turned into text
            // and parsed back to an int.
            resourceId = Integer.parseInt(field.get(o).toString());
            // Converts the dimension to whole pixels for this device's density.
            result = this.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void initImageLoader() {
        // Three loader threads take tasks in FIFO order. The memory cache is an LRU sized 2097152
        // bytes (2 MiB) that keeps one size per image, with images decoded to at most 480 x 800
        // px. The disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files, with
        // file names made from hash codes.
        ImageLoaderConfiguration config = (new ImageLoaderConfiguration.Builder(this)).memoryCacheExtraOptions(480, 800).threadPoolSize(3).threadPriority(4).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2097152)).memoryCacheSize(2097152).memoryCacheSizePercentage(13).discCacheSize(50 * 1024 * 1024).discCacheFileCount(100).discCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(this)).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
        // Configures the singleton shared by every ImageLoader.getInstance() caller in the
        // process.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Static, and acts on the static interstitialAd, so it loads whichever instance intestialAd
     * stored last. Any exception, including one from a null field, is only printed.
     */
    public static void requestNewInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a fresh task on each call, and startTimer calls it right after creating the Timer.
     * Unlike the splash screen's task, this one never shows the ad; it only stops polling once the
     * ad is ready or time runs out.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                // Counted on the Timer thread before posting, so each posted check sees at least
                // the count of its own tick.
                tickCount++;
                // Posts to the main-thread handler, so the ad object is only touched from the main
                // thread.
                handler.post(new Runnable() {
                    public void run() {
                        // stop polling once the interstitial is loaded or after 15 ticks
                        if (interstitialAd.isLoaded()) {
                            // The null check stops a posted Runnable that runs after cancellation
                            // from calling cancel on a null timer.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }

                        } else if (tickCount > 14) {
                            // On a fresh timer with a 500 ms period starting at 0 ms, the 15th
                            // tick runs at about 7000 ms, so polling gives up after roughly seven
                            // seconds.
                            Log.e("splash", "hello world else if" + tickCount);
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }

                        } else {

                            // The ad is neither ready nor timed out, so the task waits for the
                            // next tick.
                            Log.e("splash", "hello world else else" + tickCount);
                        }

                    }
                });
            }
        };
    }

    public void startTimer() {
        // Replaces the timer field; the Timer's own background thread runs the task.
        timer = new Timer();
        this.initializeTimerTask();
        // First run immediately, then every 500 ms until the task is cancelled.
        timer.schedule(timerTask, 0, 500);
    }

    /**
     * Online only. It builds a new interstitial into the static field, starts loading it and
     * starts the polling timer, then attaches the listener. Any exception is swallowed, leaving
     * things as far as they got.
     */
    public void intestialAd() {
        try {
            if (connectedToInternet) {
                // Overwrites any earlier interstitial, whether it had loaded or not.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad_id_entry2));
                requestNewInterstitial();
                startTimer();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Log.e(" Ad loading ", "  ========   Splashscreen  ===========   ");

                        // Clearing the static field makes the next third-press show skip until a
                        // new ad is created.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded() {
                        adLoaded = true;
                        super.onAdLoaded();
                    }
                });

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // backPressCount is a static on HomePage, shared with that screen, and grows on every
        // back press whether online or not.
        HomePage.backPressCount++;

        // Logs the running count.
        Log.e("fkndf", "" + HomePage.backPressCount);
        if (connectedToInternet) {
            // Every third press (count divisible by 3) shows the interstitial, if one exists, and
            // resets the count. n % 1 == 0 holds for every int, so every other press creates and
            // loads a new interstitial. For example, presses 1 and 2 load and press 3 shows.
            if (HomePage.backPressCount % 3 == 0) {

                Log.e("if", "" + HomePage.backPressCount);
                // The field is null if no ad was created yet or the last one was closed; in that
                // case the press passes without an ad.
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
                HomePage.backPressCount = 0;
            } else if (HomePage.backPressCount % 1 == 0) {

                intestialAd();
                Log.e("next", "" + HomePage.backPressCount);
            }
        }


        // Runs on every path, so normal back navigation happens whether or not an ad is shown.
        super.onBackPressed();
    }
}
