/*
 * Holds shared static state for ad display and loads remote ad settings from the Firebase Realtime
 * Database. setQueryFireTime decides whether enough hours have passed to fetch again.
 * setAdsFlagsUsingParseFirebase listens on the "results" node, rebuilds adList from its children
 * and passes it to setAdsFlagsUsingParse, which writes each entry into AppSettings by numeric ID
 * and records the fetch time. CallingFirebase does a one-time read of a given reference in a
 * list-of-maps layout and feeds the same method. adsDisplayFlag and adsDisplayFlagAudio show an
 * interstitial held by ActivityMainOptions, if it is loaded, and then reset its counters through
 * setCounter, which uses the static settings those methods assign first.
 */
package com.dorsalia.videotomp3;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyResources {

    /**
     * Shows ActivityMainOptions.interstitial only when isActivate is true, the ad is non-null and
     * loaded, and counter has not passed adsPerHours. A displayTime of exactly 1000 takes the
     * first branch, which also needs AppOncePreference and calls setCounter(adId). Otherwise
     * displayTime must reach adsUsingTimeInHours, and setCounter gets adId - 1. For adId 102, the
     * first branch runs case 102 (only-once false) and the second runs case 101 (only-once true).
     * When the ad is not loaded, nothing is shown and the counters stay as they were.
     */
    public static void adsDisplayFlag(boolean isActivate, int displayTime, int adsUsingTimeInHours, int adsPerHours, int counter, boolean AppOncePreference, Context context, int adId) {
        // settings must be assigned before setCounter runs, because setCounter reads this static
        // field instead of taking a context.
        settings = AppSettings.getSettings(context);


        if (isActivate && displayTime == 1000 && adsPerHours >= counter) {

            if (AppOncePreference) {

                if (ActivityMainOptions.interstitial != null) {
                    if (ActivityMainOptions.interstitial.isLoaded()) {
                        ActivityMainOptions.interstitial.show();

                        // For IDs 102 and 106, the shared adShowflag is cleared after a show;
                        // other IDs leave it unchanged.
                        if (adId == 102 || adId == 106)
                            ActivityMainOptions.adShowflag = false;

                        setCounter(adId);
                    }
                }
            }
        } else if (isActivate && displayTime >= adsUsingTimeInHours && adsPerHours >= counter) {

            if (ActivityMainOptions.interstitial != null) {
                if (ActivityMainOptions.interstitial.isLoaded()) {
                    ActivityMainOptions.interstitial.show();

                    if (adId == 102 || adId == 106)
                        ActivityMainOptions.adShowflag = false;

                    setCounter(adId - 1);
                }
            }
        }
    }
    /**
     * Makes the same decision as adsDisplayFlag but shows ActivityMainOptions.interstitialNew
     * instead. The counter and flag updates follow the same adId and adId - 1 rule.
     */
    public static void adsDisplayFlagAudio(boolean isActivate, int displayTime, int adsUsingTimeInHours, int adsPerHours, int counter, boolean AppOncePreference, Context context, int adId) {
        settings = AppSettings.getSettings(context);


        if (isActivate && displayTime == 1000 && adsPerHours >= counter) {

            if (AppOncePreference) {

                if (ActivityMainOptions.interstitialNew != null) {
                    if (ActivityMainOptions.interstitialNew.isLoaded()) {
                        ActivityMainOptions.interstitialNew.show();

                        if (adId == 102 || adId == 106)
                            ActivityMainOptions.adShowflag = false;

                        setCounter(adId);
                    }
                }
            }
        } else if (isActivate && displayTime >= adsUsingTimeInHours && adsPerHours >= counter) {

            if (ActivityMainOptions.interstitialNew != null) {
                if (ActivityMainOptions.interstitialNew.isLoaded()) {
                    ActivityMainOptions.interstitialNew.show();

                    if (adId == 102 || adId == 106)
                        ActivityMainOptions.adShowflag = false;

                    setCounter(adId - 1);
                }
            }
        }
    }


    /**
     * Sets one counter to -1 and sets its matching only-once flag. Odd IDs 101, 103 and 105 set
     * the flag true, and even IDs 102, 104 and 106 set it false, paired as ActivityMainOptions,
     * navigation activity and audio creation. Any other value does nothing. The static settings
     * must already be assigned by one of the methods that take a context.
     */
    public static void setCounter(int count)
    {
        switch (count) {
            case 101:
                settings.set_ActivityMainOptions_interstitial_counter_app(-1);
                settings.set_ActivityMainOptions_interstitial_app_only_once(true);
                break;
            case 102:
                settings.set_ActivityMainOptions_interstitial_counter_app(-1);
                settings.set_ActivityMainOptions_interstitial_app_only_once(false);
                break;
            case 103:
                settings.set_navigation_activity_interstitial_counter_app(-1);
                settings.set_navigation_activity_interstitial_app_only_once(true);
                break;
            case 104:
                settings.set_navigation_activity_interstitial_counter_app(-1);
                settings.set_navigation_activity_interstitial_app_only_once(false);
                break;
            case 105:
                settings.set_ActivityMainOptions_audio_creation_interstitial_counter_app(-1);
                settings.set_ActivityMainOptions_audio_creation_interstitial_app_only_once(true);
                break;
            case 106:
                settings.set_ActivityMainOptions_audio_creation_interstitial_counter_app(-1);
                settings.set_ActivityMainOptions_audio_creation_interstitial_app_only_once(false);
                break;
        }
    }

    /**
     * Fetches the remote settings when the query flag is off. When the flag is on, it fetches only
     * after at least Query_Time hours have passed since the stored fire time.
     */
    public static void setQueryFireTime(Context context) {

        settings = AppSettings.getSettings(context);


        long query_Fire_Time = settings.get_Query_Fire_Time();
        long currentTime = System.currentTimeMillis();
        // Converts hours to milliseconds: a Query_Time of 6 gives 6 * 3,600,000 = 21,600,000 ms.
        long queryDiff = settings.get_Query_Time() * 60 * 60 * 1000;
        long realTHold = currentTime - query_Fire_Time;
        // Uses the absolute gap, so a stored time later than now, such as after the device clock
        // moves back, still counts as elapsed time instead of a negative value.
        if (realTHold < 0)
            realTHold = realTHold * -1;


        if (settings.get_Query_flag()) {
            if (realTHold >= queryDiff) {

                setAdsFlagsUsingParseFirebase(context);
            }
        } else {
            setAdsFlagsUsingParseFirebase(context);
        }

    }

    public static boolean activity = true;


    public static void doAuthorizeUser(String user, String pass, Context context) {
    }


    public static String videoName = "";

    /**
     * Root reference of the default Firebase database, created lazily by initFirebase.
     */
    public static DatabaseReference myFirebaseRef;
    static AppSettings settings;
    /**
     * Entries of the latest fetch; each listener callback clears and refills it before
     * setAdsFlagsUsingParse reads it.
     */
    public static List<AdValueFirebase> adList = new ArrayList<>();
    /**
     * The listener on "results", replaced on each call so only one is registered.
     */
    static ValueEventListener resultsListener;

    public static void initFirebase(Context context) {

        myFirebaseRef = FirebaseDatabase.getInstance().getReference();

    }

    /**
     * addValueEventListener keeps firing on every later change under "results", not just once, and
     * reapplies the settings each time. The listener of an earlier call is removed first.
     */
    public static void setAdsFlagsUsingParseFirebase(final Context context) {
        // Creates the root reference on first use so the listener below has one to attach to.
        if (myFirebaseRef == null)
            initFirebase(context);

        if (resultsListener != null)
            myFirebaseRef.child("results").removeEventListener(resultsListener);
        resultsListener = myFirebaseRef.child("results").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing first keeps entries from an earlier snapshot, or from CallingFirebase,
                // from being applied again.
                adList.clear();
                for(DataSnapshot child: dataSnapshot.getChildren())
                {
                    // Each child is expected to hold all five fields, since getValue() returns
                    // null for an absent child.
                    String act_Counter = child.child("act_Counter").getValue().toString();
                    String act_Flag = child.child("act_Flag").getValue().toString();
                    String act_Id = child.child("act_Id").getValue().toString();
                    String act_Init = child.child("act_Init").getValue().toString();
                    String act_Name = child.child("act_Name").getValue().toString();

                    adList.add(new AdValueFirebase(act_Counter, act_Flag, act_Id, act_Init, act_Name));
                }

                setAdsFlagsUsingParse(context);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Parses each adList entry's strings into an int ID, a boolean flag and int counter and init
     * values, then writes them into AppSettings by ID; IDs not in the switch are ignored.
     * Integer.parseInt throws NumberFormatException on text that is not a whole number, which ends
     * the loop before the fire time is saved. Boolean.parseBoolean treats anything other than
     * "true" (in any case) as false.
     */
    public static void setAdsFlagsUsingParse(Context context)
    {
        settings = AppSettings.getSettings(context);
        if(adList!=null) {
            for (int i = 0; i < adList.size(); i++) {

                int ad_id = Integer.parseInt(adList.get(i).getAct_Id());
                String name = adList.get(i).getAct_Name();
                boolean flag = Boolean.parseBoolean(adList.get(i).getAct_Flag());
                int Counter = Integer.parseInt(adList.get(i).getAct_Counter());
                int init = Integer.parseInt(adList.get(i).getAct_Init());
                Log.e("data", "details" + "-" + ad_id + "   " + name + "    " + Counter + "     " + init + "  " + flag);
                switch (ad_id) {
                    case 102:
                        settings.set_ActivityMainOptions_interstitial(flag);
                        settings.set_ActivityMainOptions_interstitial_counter_parse(Counter);
                        settings.set_ActivityMainOptions_init_interstitial_parse(init);
                        break;
                    case 101:
                        settings.set_ActivityMainOptions_banner(flag);
                        settings.set_ActivityMainOptions_init_banner_parse(init);
                        break;

                    case 104:
                        settings.set_navigation_activity_interstitial(flag);
                        settings.set_navigation_activity_interstitial_counter_parse(Counter);
                        settings.set_navigation_activity_init_interstitial_parse(init);
                        break;
                    case 103:
                        settings.set_navigation_activity_banner(flag);
                        settings.set_navigation_activity_init_banner_parse(init);
                        break;

                    case 106:
                        settings.set_ActivityMainOptions_audio_creation_interstitial(flag);
                        settings.set_ActivityMainOptions_audio_creation_interstitial_counter_parse(Counter);
                        settings.set_ActivityMainOptions_audio_creation_init_interstitial_parse(init);
                        break;

                    case 107:
                        settings.set_navigation_activity_native_ads(flag);
                        break;
                    case 108:
                        settings.set_ActivityAudioList_activity_native_ads(flag);
                        break;

                    case 201:
                        settings.set_navigation_activity_native_ads_1(flag);
                        break;
                    case 202:
                        settings.set_ActivityAudioList_activity_native_ads_1(flag);
                        break;
                    case 203:
                        settings.set_navigation_native_ads_Inside_Bucket(flag);
                        break;
                    case 204:
                        settings.set_dialog_exitApp_native_ads(flag);
                        break;


                    case 208:
                        settings.set_GalleryMultyAds(flag);
                        settings.set_GalleryMultyAds_Counter(Counter);
                        settings.set_GalleryMultyAds_Counter_Inside(init);
                        break;
                    case 209:
                        settings.set_GalleryMultyTypeAds(flag);
                        settings.set_FB_Request_Value(Counter);
                        break;

                    case 210:
                        settings.set_outputListMultyTypeAds(flag);
                        break;


                    case 3001:
                        settings.set_Inapp_Parse(flag);
                        settings.set_Inapp_Parse_Counter(Counter);
                        break;
                    case 3002:
                        settings.set_Rating_Parse(flag);
                        // Keeps the rating counter above the in-app counter. With an in-app
                        // counter of 5, a Counter of 7 is stored as is, while a Counter of 4
                        // becomes 5 + 3 = 8. It reads the in-app counter already stored, so a 3001
                        // entry only affects this if it came earlier in adList.
                        if (Counter > settings.get_Inapp_Parse_Counter())
                            settings.set_Rating_Parse_Counter(Counter);
                        else
                            settings.set_Rating_Parse_Counter(settings.get_Inapp_Parse_Counter() + 3);
                        break;


                    case 1001:
                        // These values feed setQueryFireTime: the flag turns the wait on, and
                        // Counter is the wait in hours.
                        settings.set_Query_flag(flag);
                        settings.set_Query_Time(Counter);
                        break;


                    case 4001:
                        settings.set_screen_1_native_ads_preference(Counter);
                        break;
                    case 4002:
                        settings.set_screen_1_facebook_native_ads_flag(flag);
                        break;
                    case 4003:
                        settings.set_screen_1_google_ads_on_off_flag(flag);
                        break;

                    case 4004:
                        settings.set_screen_2_native_ads_preference(Counter);
                        break;
                    case 4005:
                        settings.set_screen_2_facebook_native_ads_flag(flag);
                        break;
                    case 4006:
                        settings.set_screen_2_google_ads_on_off_flag(flag);
                        break;
                }
            }
            // The fetch time is recorded after all entries are applied; setQueryFireTime measures
            // its wait from this value.
            settings.set_Query_Fire_Time(System.currentTimeMillis());
        }
    }


    /**
     * Reads the reference once and casts each child's value to a list of string maps with nine
     * fields. A child whose value is not such a list throws ClassCastException. A missing key
     * becomes the text "null" through the + "" concatenation.
     */
    public static void CallingFirebase(DatabaseReference reference, final Context context) {
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                adList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Object newPost = postSnapshot.getValue();

                    ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) newPost;
                    for (int i = 0; i < list.size(); i++) {
                        HashMap<String, String> hashMap = list.get(i);

                        adList.add(new AdValueFirebase(
                                hashMap.get("act_Counter") + "",
                                hashMap.get("act_Flag") + "",
                                hashMap.get("act_Id") + "",
                                hashMap.get("act_Init") + "",
                                hashMap.get("act_Name") + "",
                                hashMap.get("createdAt") + "",
                                hashMap.get("discription") + "",
                                hashMap.get("objectId") + "",
                                hashMap.get("updatedAt") + ""));


                    }
                    // Runs once per child, after that child's maps are appended. Entries from
                    // earlier children are applied again each time, so the settings end up
                    // reflecting the combined list.
                    setAdsFlagsUsingParse(context);

                }

            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public static boolean isCancelProgress = false,isVideoConversionProgress = false,isMp3Creator = false;
}
