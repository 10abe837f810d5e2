/*
 * Home screen of a workout app that lists fixed workout entries and, when the device is online,
 * loads two remote app lists for an exit dialog and a filtered app store. onCreate checks
 * connectivity once, records the installed non-system packages in AppStore.labels and starts
 * AppListLoader on the first list. When each load finishes, onPostExecute files the parsed apps by
 * the static loadStage and starts the next load, so the stages run strictly in sequence. Pressing
 * back while online opens exit(), which shows the first four loaded apps with a shared pulsing
 * animation.
 */
package com.midevex.fitnesscoach;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class HomePage extends AppCompatActivity {
    ProductAdapter adapter;
    /**
     * Rebuilt on every onCreate; the eighth entry exists only when the device was online at that
     * moment.
     */
    static List<ProductItem> workoutItems;
    DisplayMetrics displayMetrics;
    /**
     * Must be set before getInstalledApps runs, because that method reads the package manager
     * through it.
     */
    static Context appContext;
    static int screenWidth, screenHeight;
    Toolbar toolbar;
    /**
     * One instance shared by every image in the exit dialog; it is created in onCreate, so exit()
     * depends on onCreate having run first.
     */
    public static Animation pulseAnimation;
    ConnectionChecker connectionChecker;
    /**
     * Snapshot taken once in onCreate; the back button, menu actions and exit dialog all consult
     * this value rather than checking again.
     */
    boolean connected;
    RecyclerView recyclerView;
    static String toolsUrl = "http://apps.example/tools2.xml";
    static String updateUrl = "http://apps.example/update.xml";
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the main thread;
     * it is set to null first so a failed load is seen as null.
     */
    static NodeList appNodes;
    /**
     * Static, so both lists outlive the activity; onCreate clears mainApps before a fresh load,
     * while labeledApps is cleared at the start of each successful parse.
     */
    public static ArrayList<AppItem> mainApps = new ArrayList<AppItem>(), labeledApps = new ArrayList<AppItem>();
    /**
     * Read and advanced only in onPostExecute, and reset to 0 in onCreate when online; see the
     * stage table below.
     */
    public static int loadStage = 0;
    private Dialog exitDialog;
    private int dialogWidth;
    private int dialogHeight;

//    loadStage:
//    0 : Loading of main Apps for the more-apps item in Home Page
//    1 : Loading of labeled Apps for filtering Uninstalled Apps
//    2 : All loading task finished


    public static class AppListLoader extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // Downloads the XML at params[0], parses it with DOCTYPE declarations rejected where
            // the parser supports it and entity references left unexpanded, then stores every
            // "app" element in appNodes.
            appNodes = null;
            try {
                URL toolsURL = new URL(params[0]);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // not every parser supports this feature
                }
                // Applied even when the feature call above failed, so entity references are never
                // expanded in place.
                factory.setExpandEntityReferences(false);
                DocumentBuilder docBuilder = factory.newDocumentBuilder();
                // Blocks until the whole stream is read; any network or parse error lands in the
                // catch and leaves appNodes null.
                Document doc = docBuilder.parse(new InputSource(toolsURL.openStream()));
                doc.getDocumentElement().normalize();
                appNodes = doc.getElementsByTagName("app");
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null appNodes means the download or parse failed; nothing is added, but the stage
            // still advances below.
            if (appNodes != null) {
                // Cleared on every successful pass, including stage 0, so labeledApps only ever
                // holds the items from the latest parse.
                labeledApps.clear();

                for (int i = 0; i < appNodes.getLength(); i++) {

                    Node nNode = appNodes.item(i);

                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) nNode;

                        AppItem app = new AppItem();

                        app.setAppName(getElementText("name", element));
                        app.setAppUrl(getElementText("url", element));
                        app.setImgUrl(getElementText("image", element));

                        ArrayList<AppItem> appList;

                        // Stage 0 fills mainApps; stage 1 also reads the label tag before joining
                        // labeledApps; stage 2 adds to labeledApps without a label; any other
                        // value drops the item through continue.
                        switch (loadStage) {
                            case 0:
                                appList = mainApps; //Comment: Place here because, we are still in loadstage == 0
                                break;
                            case 1:
                                app.setLabel(getElementText("label", element));
                                // falls through
                            case 2:
                                appList = labeledApps;
                                break;
                            default:
                                continue;
                        }

                        appList.add(app);
                    }
                }

                // At stage 1 the freshly parsed list is filtered against installed packages and
                // appended to AppStore.apps, which onCreate cleared before the chain began.
                if (loadStage == 1) {
                    AppStore.apps.addAll(loadUndowloadedApp(labeledApps));
                }

            }
            Log.e("Info ", "Info value of count  is 0" + loadStage);
            if (loadStage == 0) { //To trigger loadstage 1 upon completion of loadstage 0
                loadStage++;
                // The second load starts here even if the first one failed, so stage 1 always runs
                // after stage 0 and then leaves loadStage at 2.
                new AppListLoader().execute(updateUrl);
            } else if (loadStage == 1) {
                loadStage++;
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~*~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    private static boolean isSystemApp(PackageInfo pInfo) {
        // Tests the FLAG_SYSTEM bit of the application flags, so any other flag bits do not affect
        // the result.
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Returns package names of every installed package whose application lacks FLAG_SYSTEM;
     * onCreate stores the result in AppStore.labels as the filter set.
     */
    public static ArrayList<String> getInstalledApps() {
        ArrayList<String> res = new ArrayList<String>();
        List<PackageInfo> packs = appContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (!isSystemApp(p)) {
                res.add(p.packageName);
            }
        }
        return res;
    }

    // Keeps only the apps whose package id (taken after "=" in the URL) is not installed
    public static ArrayList<AppItem> loadUndowloadedApp(ArrayList<AppItem> apps) {
        ArrayList<AppItem> res = new ArrayList<AppItem>();
        if (apps.size() > 0) {
            for (int i = 0; i < apps.size(); i++) {
                // Takes the text between the first and second "=", so "…details?id=com.a.b" yields
                // "com.a.b"; any further "=" and the text after it are dropped.
                String packageId = apps.get(i).getAppUrl().split("=")[1];
                Log.e("info ", "URl==>" + packageId);
                // Only apps whose id is absent from the installed list survive, so with labels
                // {"com.a.b"} the item for com.a.b is dropped and one for com.c.d is kept.
                if (!AppStore.labels.contains(packageId)) {
                    res.add(apps.get(i));
                }
            }
        }
        return res;
    }

    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~*~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    private static String getElementText(String tag, Element node) {
        // Returns the first text child of the first descendant with the given tag, so
        // &lt;name&gt;Foo&lt;/name&gt; gives "Foo"; each app element is expected to carry the tag
        // with text as its first child.
        return node.getElementsByTagName(tag).item(0).getChildNodes().item(0).getNodeValue();
    }

    public static int backPressCount = 0;

    /**
     * Makes the banner area visible, creates a BANNER-size AdView with the unit id from resources,
     * adds it to the frame and requests an ad; runs only when online.
     */
    private void showBannerAd() {
        {
            try {
                LinearLayout layAd = (LinearLayout) findViewById(R.id.banner_lay);
                layAd.setVisibility(View.VISIBLE);
                RelativeLayout relBan = (RelativeLayout) findViewById(R.id.bannerspace_main);
                // Shrinks the spacer to the pixel height SplashScreen.dpToPx returns for 5.
                relBan.getLayoutParams().height = SplashScreen.dpToPx(5);
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
                FrameLayout layAdLayout = (FrameLayout) findViewById(R.id.banner_main);
                layAdLayout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                Log.e("adview", mAdView.getAdUnitId());

            } catch (Exception e) {
                // Any failure in lookup or ad setup is logged and swallowed, so the page keeps
                // working without a banner.
                Log.e("Info", "MainActivity Ad Display Error" + e.getMessage());

            }
        }
    }

    /**
     * Builds and shows a title-less dialog sized from the screen, showing up to four loaded apps
     * with pulsing images and scrolling names plus exit and cancel buttons.
     */
    @SuppressWarnings("ResourceType")
    public void exit() {

        exitDialog = new Dialog(HomePage.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_layout1);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The dialog takes nine tenths of the width and 23/24 of the height, e.g. 1080x1920 gives
        // 972x1840.
        dialogWidth = screenWidth - (screenWidth / 10);
        dialogHeight = screenHeight - (screenHeight / 24);


        LinearLayout linearLay1 = (LinearLayout) exitDialog.findViewById(R.id.exitlinear);
        // With a height of 1840 this is 1840 / 1.3 = 1415.38, truncated to 1415.
        linearLay1.getLayoutParams().height = (int) (dialogHeight / 1.3);


        LinearLayout linearLay4 = (LinearLayout) exitDialog.findViewById(R.id.linear442);
        linearLay4.getLayoutParams().width = dialogWidth;
        // Integer division runs before the multiply: 1840 / 10 = 184 plus (int)(153 * 4.5) = 688
        // gives 872.
        linearLay4.getLayoutParams().height = (dialogHeight / 10) + (int) ((dialogHeight / 12) * 4.5);

        LinearLayout linearLay2 = (LinearLayout) exitDialog.findViewById(R.id.linear22);
        linearLay2.getLayoutParams().width = dialogWidth;
        // 1840 / 12 truncates to 153, so this is 918 rather than 920.
        linearLay2.getLayoutParams().height = (dialogHeight / 12) * 6;

        RelativeLayout relLay1 = (RelativeLayout) exitDialog.findViewById(R.id.real12);
        relLay1.getLayoutParams().width = dialogWidth;
        relLay1.getLayoutParams().height = (int) ((dialogHeight / 15) * 1.8);

        RelativeLayout relLay2 = (RelativeLayout) exitDialog.findViewById(R.id.real22);
        relLay2.getLayoutParams().width = dialogWidth;
        relLay2.getLayoutParams().height = (int) ((dialogHeight / 15) * 1.5);

        View imageLay2 = exitDialog.findViewById(R.id.view2);
        imageLay2.getLayoutParams().width = dialogWidth;
        imageLay2.getLayoutParams().height = dialogHeight / 11;


        ImageView img1 = (ImageView) exitDialog.findViewById(R.id.firstImage);
        // Each image is a third of the dialog width less 20 pixels, e.g. 972 / 3 - 20 = 304
        // square.
        img1.getLayoutParams().width = (dialogWidth / 3) - 20;
        img1.getLayoutParams().height = (dialogWidth / 3) - 20;

        ImageView img2 = (ImageView) exitDialog.findViewById(R.id.secondImage);
        img2.getLayoutParams().width = (dialogWidth / 3) - 20;
        img2.getLayoutParams().height = (dialogWidth / 3) - 20;


        ImageView img3 = (ImageView) exitDialog.findViewById(R.id.thirdImage);
        img3.getLayoutParams().width = (dialogWidth / 3) - 20;
        img3.getLayoutParams().height = (dialogWidth / 3) - 20;


        ImageView img4 = (ImageView) exitDialog.findViewById(R.id.fourthImage);
        img4.getLayoutParams().width = (dialogWidth / 3) - 20;
        img4.getLayoutParams().height = (dialogWidth / 3) - 20;

        Button exitButton = (Button) exitDialog.findViewById(R.id.exitImage);
        exitButton.getLayoutParams().width = dialogWidth / 4;
        exitButton.getLayoutParams().height = dialogWidth / 6;

        Button cancelButton = (Button) exitDialog.findViewById(R.id.cancelImage);
        cancelButton.getLayoutParams().width = dialogWidth / 4;
        cancelButton.getLayoutParams().height = dialogWidth / 6;

        // All views start the same Animation object, so they scale in step.
        img1.startAnimation(pulseAnimation);
        img2.startAnimation(pulseAnimation);
        img3.startAnimation(pulseAnimation);
        img4.startAnimation(pulseAnimation);

        final TextView firstName = (TextView) exitDialog.findViewById(R.id.firstText);
        final TextView secondName = (TextView) exitDialog.findViewById(R.id.secondText);
        final TextView thirdName = (TextView) exitDialog.findViewById(R.id.thirdText);
        final TextView fourthName = (TextView) exitDialog.findViewById(R.id.fourthText);

        firstName.startAnimation(AnimationUtils.loadAnimation(HomePage.this, R.anim.scrollanim));
        secondName.startAnimation(AnimationUtils.loadAnimation(HomePage.this, R.anim.scrollanim));
        thirdName.startAnimation(AnimationUtils.loadAnimation(HomePage.this, R.anim.scrollanim));
        fourthName.startAnimation(AnimationUtils.loadAnimation(HomePage.this, R.anim.scrollanim));


        // With fewer than four apps, for example because the load failed or is still running, the
        // names and images keep their layout defaults.
        if (mainApps != null && mainApps.size() >= 4) {

            firstName.setText(mainApps.get(0).getAppName());
            secondName.setText(mainApps.get(1).getAppName());
            thirdName.setText(mainApps.get(2).getAppName());
            fourthName.setText(mainApps.get(3).getAppName());
        }

        if (mainApps != null && mainApps.size() >= 4) {

            Glide.with(getApplicationContext())
                    .load(mainApps.get(0).getImgUrl().toString())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(img1);
            Glide.with(getApplicationContext())
                    .load(mainApps.get(1).getImgUrl().toString())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(img2);
            Glide.with(getApplicationContext())
                    .load(mainApps.get(2).getImgUrl().toString())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(img3);
            Glide.with(getApplicationContext())
                    .load(mainApps.get(3).getImgUrl().toString())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(img4);

            img1.startAnimation(pulseAnimation);
            img2.startAnimation(pulseAnimation);
            img3.startAnimation(pulseAnimation);
            img4.startAnimation(pulseAnimation);
        }

        // Taps open an app's URL only when online with four apps loaded; otherwise the images have
        // no click action.
        if (connected && mainApps != null && mainApps.size() >= 4) {
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mainApps is static and cleared by onCreate, so its size is checked again
                    // when the tap happens rather than trusted from setup time.
                    if (mainApps == null || mainApps.size() < 1)
                        return;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainApps.get(0).getAppUrl())));
                }
            });
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mainApps == null || mainApps.size() < 2)
                        return;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainApps.get(1).getAppUrl())));
                }
            });
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mainApps == null || mainApps.size() < 3)
                        return;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainApps.get(2).getAppUrl())));
                }
            });
            img4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mainApps == null || mainApps.size() < 4)
                        return;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainApps.get(3).getAppUrl())));
                }
            });

        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and leaves the activity running.
                exitDialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish() so it is not left attached to a
                // finishing activity.
                exitDialog.dismiss();
                finish();
            }
        });

        // Back presses and outside taps cannot close it; only the two buttons can.
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    /**
     * Shows an alert that reports no connection; both buttons only dismiss it.
     */
    public void no_Internet_Dialouge() {
        AlertDialog.Builder builder;
        // The Material alert theme exists only from API 21, so older devices use the default
        // style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("Sorry No Internet Connection please try again later").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.create();

        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Online users get the exit dialog with app suggestions; offline the activity closes at
        // once.
        if (connected) exit();
        else finish();
    }

    /**
     * Sets up a full-screen window, the pulse animation, screen size, connectivity and
     * installed-package snapshot, then starts the load chain when online and fills the workout
     * list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView adds content, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main1);

        displayMetrics = new DisplayMetrics();

        //for create animation
        pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales from 100% to 90% about the view centre over 300 ms, then reverses forever, giving
        // a continuous pulse.
        pulseAnimation.setDuration(300);

        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored in the static fields; exit() later overwrites them from the resources' display
        // metrics.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        connectionChecker = new ConnectionChecker(this);
        connected = connectionChecker.isConnectingToInternet();

        // Set before getInstalledApps so that method has a context to query.
        appContext = this;
        // Taken before the loads start, so the stage-1 filter compares against packages installed
        // at this moment.
        AppStore.labels = getInstalledApps();

        if (connected) {
            loadStage = 0;

            // Both lists are cleared here because they are static and would otherwise keep items
            // from an earlier instance of the activity.
            AppStore.apps.clear();
            mainApps.clear();

            showBannerAd();
            // Starts stage 0; its onPostExecute launches stage 1 itself, so only this one call is
            // needed.
            new AppListLoader().execute(toolsUrl);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        workoutItems = new ArrayList<>();

        workoutItems.add(new ProductItem("Beautiful Buttocks", R.drawable.beautifulbuttock));
        workoutItems.add(new ProductItem("Elastic Buttocks", R.drawable.elasticbuttock));
        workoutItems.add(new ProductItem("Shapely Legs", R.drawable.shapelylegs));
        workoutItems.add(new ProductItem("SWiss Ball", R.drawable.swissball));
        workoutItems.add(new ProductItem("Tiny and Slim", R.drawable.tinyandslim));
        workoutItems.add(new ProductItem("Weight Loss", R.drawable.weightloss));
        workoutItems.add(new ProductItem("Flat Stomach", R.drawable.flatstomach));
        if(connected){
            workoutItems.add(new ProductItem("More Apps{AD]", R.drawable.moreapps));
        }

        // Matches the cache size to the item count, seven or eight, so every row stays cached.
        recyclerView.setItemViewCacheSize(workoutItems.size());
        adapter = new ProductAdapter(this, workoutItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled item returns true; anything else goes to the superclass.
        if (id == R.id.more) {

            if (connected) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:Sample+Publisher"));
                startActivity(intent);

            } else {
                no_Internet_Dialouge();
            }
            return true;
        }

        if(id == R.id.action_like){

            if(connected){

                // Opens the market details page for this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

            }else{
                no_Internet_Dialouge();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds nothing to the default resume; connectivity is not checked again here.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
