/*
 * Lists the apps held in AppStore.apps whose names do not match an installed non-system app.
 * onCreate sets up the toolbar, shows a banner ad when the device reports a connection, sizes the
 * views from the display metrics and schedules pollRunnable one second later. Each poll either
 * finds the shared list filled, then filters it in place and shows it in a grid through
 * AppAdapter, or counts a miss and polls again. After 15 misses it shows an error with a retry
 * view, whose click reloads the feed through HomePage. Back and the toolbar's up button both
 * return to HomePage in a fresh task.
 */
package com.midevex.fitnesscoach;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class UpdatedApps_Activity extends AppCompatActivity {
    /**
     * Display size in pixels, set in onCreate and used to size the retry view and every grid cell.
     */
    int screenWidth, screenHeight;
    GridView gridView;
    public AppAdapter adapter;
    TextView errorText;
    RelativeLayout retryLayout;

    Toolbar toolbar;


    ConnectionChecker connectionChecker;
    /**
     * Read once in onCreate; onResume reuses this value rather than checking the connection again.
     */
    boolean isConnected;

    Handler handler = new Handler();
    ArrayList<String> installedNames = new ArrayList<String>();
    private ProgressBar progressBar;
    public static boolean isReady = false;

    public static int selectedIndex = -1;
    /**
     * Static, so the count carries over between instances of this screen; it is reset only when it
     * reaches 15.
     */
    public static int retryCount=0;

    /**
     * Set to this activity in onCreate and used by AppAdapter to inflate grid cells.
     */
    public  static  Context appContext;
    @Override
    public void onBackPressed() {
        // The new-task and clear-task flags drop this screen and everything under it, so HomePage
        // starts as the only activity in a new task.
        Intent i = new Intent(UpdatedApps_Activity.this,HomePage.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private boolean isSystemApp(PackageInfo pInfo) {
        // Tests the system bit in the application flags; preinstalled system apps are left out of
        // the installed names.
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Collects display labels, not package names, because the filter compares them with AppItem
     * names; the package name is only logged.
     */
    private ArrayList<String> getInstalledNames() {
        ArrayList<String> names = new ArrayList<String>();
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (!isSystemApp(p)) {

                String appName = p.applicationInfo.loadLabel(
                        getPackageManager()).toString();
                String packageName = p.packageName;

                Log.e("       PackageName   ", " info  " + packageName);

                names.add(appName);

            }

        }
        return names;
    }

 // Polls every second until the app list is loaded; shows the retry view after 15 attempts
 private final Runnable pollRunnable = new Runnable() {
    @Override
    public void run() {

        if(AppStore.apps.size() > 0) {

            ArrayList<AppItem> updatedApps = new ArrayList<AppItem>();
            progressBar.setVisibility(View.GONE);
            // Installed labels are read again on each successful poll, so apps installed since the
            // last visit are filtered out too.
            installedNames = getInstalledNames();

            for (int i = 0; i < AppStore.apps.size(); i++) {

                String appName = AppStore.apps.get(i).getAppName();

                // Matching is by exact label text; for example, an item named "Step Counter" is
                // dropped only when an installed non-system app's label is exactly "Step Counter".
                if(!installedNames.contains(appName)){


                    updatedApps.add(AppStore.apps.get(i));

                }
            }

            // The shared list is cleared and refilled in place, so every other reader of
            // AppStore.apps sees only the apps that are not installed.
            AppStore.apps.clear();

            AppStore.apps.addAll(updatedApps);

            Log.e("  Size  ", "   Utils.updatedAppsList.size()   " + AppStore.apps.size());

            adapter = new AppAdapter();
            gridView.setAdapter(adapter);

            gridView.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // This branch posts nothing new, so removing pending callbacks ends the polling once
            // the list is shown.
            handler.removeCallbacks(pollRunnable);

        }
        else {
            // At one poll per second, the error view appears after about 15 seconds of an empty
            // list.
            retryCount++;

            if(retryCount==15)
            {
                retryCount=0;
                progressBar.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
                // The post below still runs after this removal, so polling continues every second
                // and a later load, such as one started by retry, replaces the error view.
                handler.removeCallbacks(pollRunnable);


            }
            handler.postDelayed(pollRunnable, 1000);
        }
    }
};

    /**
     * Builds a fresh AdView on each call and clears the frame first, so only one banner is shown.
     * onCreate and onResume both call this, so a fresh start loads the banner twice. Any
     * exception, for example a missing layout view, is logged and ignored.
     */
    private void showBannerAd(){
        try {
            LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.banner_lay);
           bannerLayout.setVisibility(View.VISIBLE);

            RelativeLayout bannerSpaceBottom = (RelativeLayout) findViewById(R.id.bannerspace_main);
            // Bottom spacer set to 5 dp, converted to pixels by SplashScreen's helper.
            bannerSpaceBottom.getLayoutParams().height = SplashScreen.dpToPx(5);


            AdView bannerAdView = new AdView(this);
            bannerAdView.setAdSize(AdSize.BANNER);
            bannerAdView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
            FrameLayout bannerFrame = (FrameLayout) findViewById(R.id.banner_main);
            bannerFrame.removeAllViews();
            bannerFrame.addView(bannerAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
            Log.e("adview", bannerAdView.getAdUnitId());

        }catch (Exception e)
        {
            Log.e("Info","MainActivity Ad Display Error"+e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.e("onCreate","onCreate");
        setContentView(R.layout.image_layout1);

        toolbar = (Toolbar) findViewById(R.id.moreappstoolbar);

        connectionChecker = new ConnectionChecker(UpdatedApps_Activity.this);
        isConnected = connectionChecker.isConnectingToInternet();

        // Must be set before the first poll builds AppAdapter, which inflates its cells with this
        // context.
        appContext=this;
        if(isConnected) {
            showBannerAd();
        }

        toolbar.setTitle("More Apps");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setVisibility(View.GONE);
        errorText = (TextView) findViewById(R.id.net_error);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        // The progress bar shows only while the shared list is still empty; a list that is already
        // loaded is displayed on the first poll.
        if(AppStore.apps.size()>0) {
            progressBar.setVisibility(View.GONE);
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
        }
        errorText.setVisibility(View.GONE);

        retryLayout = (RelativeLayout) findViewById(R.id.retry);
        ViewGroup.LayoutParams params = retryLayout.getLayoutParams();

        // Three eighths of the width in integer pixels; for example, 1080 gives 540 - 135 = 405.
        params.width = (screenWidth/2) - (screenWidth/8);
        params.height = screenHeight / 12;

        retryLayout.setVisibility(View.GONE);
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorText.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Reloads the update feed as load stage 1, so its apps get their labels and join
                // AppStore.apps; pollRunnable, which keeps polling, then shows them.
                HomePage.loadStage = 1;
                new HomePage.AppListLoader().execute(HomePage.updateUrl);
            }
        });

        // First poll after one second; pollRunnable reschedules itself until the list is found.
        handler.postDelayed(pollRunnable, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending poll so the runnable does not touch the views of a destroyed
        // activity.
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isConnected) {
            showBannerAd();
        }

    }


    /**
     * Reads AppStore.apps directly on every call, so the count and the rows follow the shared list
     * as it stands at that moment.
     */
    private class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return AppStore.apps.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; callers get no AppItem from this adapter.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are inflated and sized once. Recycled cells get their holder back from the
            // view tag and only have their content rebound below.
            if (convertView == null) {

                convertView = View.inflate(appContext, R.layout.appmanagergriditms, null);
                holder = new ViewHolder();

                holder.card = (CardView) convertView.findViewById(R.id.cardapp);
                holder.card.getLayoutParams().width =screenWidth;
                // Cell height is the screen height over 6.8, truncated; for example, 1920 gives
                // 282 pixels.
                holder.card.getLayoutParams().height =(int)(screenHeight/6.8);

                holder.textLayout = (RelativeLayout) convertView.findViewById(R.id.appstextrelative);
                holder.textLayout.getLayoutParams().width =screenWidth;

                holder.icon = (ImageView) convertView.findViewById(R.id.iv_cache_icon);
                // Square icon at the width over 3.2; for example, 1080 gives 337 pixels.
                holder.icon.getLayoutParams().width =(int)(screenWidth/3.2);
                holder.icon.getLayoutParams().height =(int)(screenWidth/3.2);

                holder.nameText = (TextView) convertView.findViewById(R.id.tv_cache_name);
                holder.nameText.setTextColor(Color.parseColor("#000000"));

                holder.installButton = (Button) convertView.findViewById(R.id.installtext);
                holder.installButton.getLayoutParams().width = screenWidth/8;
                holder.installButton.getLayoutParams().height = screenHeight/20;

                holder.labelText = (TextView)convertView.findViewById(R.id.labelText);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            Log.d("sssssss", "cv" + AppStore.apps.size());

            // The stub drawable shows while the icon loads and stays if the load fails.
            Glide.with(getApplicationContext()).load(AppStore.apps.get(
                    position).getImgUrl().toString())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub).into(holder.icon);

            holder.nameText.setText(AppStore.apps.get(position)
                    .getAppName());

           holder.labelText.setText(AppStore.apps.get(position).getLabel().toString());

            // The listener is replaced on every bind so a recycled cell opens the URL for its
            // current position. ACTION_VIEW lets the system pick the app that handles the link.
            holder.installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(AppStore.apps.get(position)
                                    .getAppUrl())));


                }
            });


            return convertView;
        }

    }
    /**
     * Caches one cell's child views in the cell's tag so recycled cells skip the findViewById
     * lookups.
     */
    private class ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView labelText;
        RelativeLayout textLayout;
        CardView card;
        Button installButton;

    }
}
