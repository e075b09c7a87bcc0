/*
 * Lets the user pick a video from the device's media store. It first shows a two-column grid of
 * buckets, and the grid adapters then show one bucket's videos. initVideo queries the store and
 * builds the bucket adapter; for non-purchasers who are online it also adds native ads, whose
 * entries span both columns. The static isBucketload tells back handling which level is shown: 1
 * finishes the activity, and any other value reloads the bucket list. onCreate updates launch
 * counters and may show a banner and an interstitial, and a chosen video comes back through the
 * static videoUri together with RESULT_OK.
 */
package com.dorsalia.videotomp3.medialibraryvideo;

import android.app.Activity;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.videotomp3.ActivityMainOptions;
import com.dorsalia.videotomp3.AppSettings;
import com.dorsalia.videotomp3.MyResources;
import com.dorsalia.videotomp3.NativeAdsManagerDorsalia;
import com.dorsalia.videotomp3.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NavigationActivity extends Activity  {
    /**
     * Path of the chosen video, written by the grid adapter just before it sets RESULT_OK and
     * finishes.
     */
    public static String videoUri;
    private AdView adView;

    Button btnBack;
    TextView currentPath;
    public BucketGridAdapterVideo mBucketAdaptervideo;
    public GridViewAdapterVideo mGridAdapterVideo;
    public GridViewAdapterVideo_Ads mGridAdapterVideo_ads;
    /**
     * 1 while the bucket list shows and 2 once GridViewAdapterVideo_Ads shows a bucket; both back
     * handlers read it.
     */
    public static int isBucketload=2;
    /**
     * Static handle to the latest instance, assigned in onCreate.
     */
    public static NavigationActivity navigation;
    private AppSettings setting;
    public RecyclerView recyclerView;
    public int flag_isshowallbuckets=1;
    Cursor videoCursor;
    List<Integer> videoBucketList=new ArrayList<>();
    List<String> videouri=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nevigation);
        setting = AppSettings.getSettings(this);
        navigation=this;
        recyclerView = (RecyclerView)findViewById(R.id.gridview12);
        recyclerView.addItemDecoration(new SpacesItemDecoration(5));
        currentPath=(TextView)findViewById(R.id.txt);
        btnBack=(Button)findViewById(R.id.btn);
        isBucketload=1;
        // Each counter rises by one per launch only while it is at or below its cap, so it stops
        // at 100001 or 1001.
        if (setting.get_navigation_activity_interstitial_counter_app() <= 100000) {
            setting.set_navigation_activity_interstitial_counter_app(setting.get_navigation_activity_interstitial_counter_app() + 1);
        }
        if (setting.get_navigation_activity_init_interstitial_app() <= 1000) {
            setting.set_navigation_activity_init_interstitial_app(setting.get_navigation_activity_init_interstitial_app() + 1);
        }
        if (setting.get_navigation_activity_init_banner_app() <= 1000) {
            setting.set_navigation_activity_init_banner_app(setting.get_navigation_activity_init_banner_app() + 1);
        }
        if (!setting.getPurchaseFlag()) {
            if(isOnline()){
                // The display rules live in MyResources; this call passes the stored flags and
                // counters, plus request code 104.
                MyResources.adsDisplayFlagAudio(setting.get_navigation_activity_interstitial(), setting.get_navigation_activity_interstitial_counter_app(), setting.get_navigation_activity_interstitial_counter_parse(), setting.get_navigation_activity_init_interstitial_app(), setting.get_navigation_activity_init_interstitial_parse(),setting.get_navigation_activity_interstitial_app_only_once(), this,104);
                if (setting.get_navigation_activity_banner()) {
                    // The banner shows only once the launch count reaches the threshold stored in
                    // settings.
                    if (setting.get_navigation_activity_init_banner_app() >= setting.get_navigation_activity_init_banner_parse()) {
                        adView = (AdView) findViewById(R.id.ad);
                        adView.setVisibility(View.VISIBLE);
                        adView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                            }
                        });
                    }
                }
            }
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the bucket level, back refreshes native ads and closes; inside a bucket it
                // refreshes ads and rebuilds the bucket list.
                if (NavigationActivity.isBucketload == 1) {
                    if (!setting.getPurchaseFlag()) {
                        if (isOnline()) {
                            if (setting.get_ActivityAudioList_activity_native_ads_1() || setting.get_navigation_activity_native_ads_1())
                                NativeAdsManagerDorsalia.reloadNativeAdsInList(NavigationActivity.this);
                        }
                    }
                    finish();
                } else {
                    if (!setting.getPurchaseFlag()) {
                        if (isOnline()) {
                            if (setting.get_navigation_activity_native_ads_1())
                                NativeAdsManagerDorsalia.reloadNativeAdsInList(NavigationActivity.this);
                        }
                    }
                    initVideo();
                    currentPath.setText("Gallery");
                    flag_isshowallbuckets = 1;
                }
            }
        });

        initVideo();
    }


    private void initVideo() {
        String[] video_projection = { MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA };
        // Rows arrive newest first by DATE_TAKEN; contains relies on BucketEntry's equals to drop
        // repeats, keeping the first row seen.
        videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video_projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        ArrayList<BucketEntry> bucketVideoEntries = new ArrayList<>();
        try {
            while (videoCursor != null && videoCursor.moveToNext()) {
                BucketEntry videoEntry = new BucketEntry(videoCursor.getInt(0), videoCursor.getString(1), videoCursor.getString(2), false);
                if (!bucketVideoEntries.contains(videoEntry)) {
                    bucketVideoEntries.add(videoEntry);
                }
            }
            flag_isshowallbuckets = 1;
            // The adapter is built only when the query returned rows; otherwise a toast reports
            // that there is no media.
            if (videoCursor != null && videoCursor.getCount() > 0) {
                 final GridLayoutManager layoutManager = new GridLayoutManager(NavigationActivity.this,2);


                    mBucketAdaptervideo = new BucketGridAdapterVideo(NavigationActivity.this, 0, bucketVideoEntries,true);
                    // Keeps 18 off-screen item views ready so that scrolling back does not have to
                    // rebind them.
                    recyclerView.setItemViewCacheSize(18);
                    // ad entries span both columns
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // The lookup indexes the bucket adapter's own list, so it stays in
                            // step with that adapter's items, ad entries included.
                            if(mBucketAdaptervideo.mBucketEntryList.get(position).getFlag()){
                                return 2;
                            }
                            else{
                                return 1;
                            }
                        }
                    });
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(mBucketAdaptervideo);


                if (!(setting.getPurchaseFlag())) {
                    if (isOnline()) {
                        if (setting.get_navigation_activity_native_ads_1()) {
                            // The manager returns a Facebook wrapper, a Google wrapper or null;
                            // the runtime type picks the addNativeAd overload.
                            Object obj_screen_1 = NativeAdsManagerDorsalia.getNativeAdsForList("SCREEN_1", this);
                            if (obj_screen_1 != null) {
                                //CHECK OBJECT TYPE
                                if (obj_screen_1 instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                                    mBucketAdaptervideo.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) obj_screen_1, 0);
                                } else if (obj_screen_1 instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                                    mBucketAdaptervideo.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) obj_screen_1, 0);
                                }
                            }
                        }
                    }
                }

            }
            else {
                Toast.makeText(this, "No Media Files available.", Toast.LENGTH_SHORT).show();
            }

            if (!setting.getPurchaseFlag()) {
                if (isOnline()) {
                    if (setting.get_navigation_activity_native_ads_1()) {
                        // After 1200 ms a redraw is posted to the UI thread, because TimerTask
                        // runs on a background thread.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recyclerView != null)
                                            recyclerView.invalidate();
                                    }
                                });
                            }
                        }, 1200);
                    }
                }
            }

        } finally {
            // Entries were already copied into BucketEntry objects, so the cursor can be closed on
            // every path, exceptions included.
            if (videoCursor != null) {
                videoCursor.close();
            }
        }
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();

    }
    @Override
    public void finish() {
        super.finish();
    }
    @Override
    protected void onDestroy() {
        if(adView != null){
            adView.destroy();
        }
        super.onDestroy();
        // AD_INDEX is static in BucketGridAdapterVideo and outlives this activity, so it is reset
        // here for the next instance.
        BucketGridAdapterVideo.AD_INDEX = -2;
    }
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Reports online only when an active network exists and is connected; every ad step above
        // is skipped otherwise.
        return netInfo != null && netInfo.isConnected();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // MyResources.activity gates this block, which clears the flag, so it runs once until
        // other code sets the flag again.
        if (MyResources.activity) {
                isSetFlag();
                MyResources.setQueryFireTime(this);
            MyResources.activity = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Mirrors the back button, except that at the bucket level it defers to the default back
     * handling instead of calling finish.
     */
    public void onBackPressed() {

            if (isBucketload==1) {
                if (!(setting.getPurchaseFlag())) {
                    if (isOnline()) {
                        if (setting.get_ActivityAudioList_activity_native_ads_1() || setting.get_navigation_activity_native_ads_1())
                            NativeAdsManagerDorsalia.reloadNativeAdsInList(NavigationActivity.this);
                    }
                }
                super.onBackPressed();
            }
            else {
                if (!(setting.getPurchaseFlag())) {
                    if (isOnline()) {
                        if (setting.get_navigation_activity_native_ads_1())
                            NativeAdsManagerDorsalia.reloadNativeAdsInList(NavigationActivity.this);
                    }
                }
                initVideo();
                currentPath.setText("Gallery");
                flag_isshowallbuckets = 1;
            }

    }
    public void isSetFlag() {
        // Runs on its own thread because waitFor blocks until the ping process ends.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable = false;
                try {
                    Process p1 = Runtime.getRuntime().exec(
                            "ping -c 1    www.google.com");
                    int returnVal = p1.waitFor();
                    // Exit code 0 means the host answered; a failed ping leaves facebookAdsFlag as
                    // it was rather than clearing it.
                    reachable = (returnVal == 0);
                    if (reachable) {
                        ActivityMainOptions.facebookAdsFlag=reachable;
                    }
                }

                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }
}
