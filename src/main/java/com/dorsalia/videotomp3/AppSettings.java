/*
 * Keeps the app's persisted settings in one private SharedPreferences file: purchase and rating
 * state, usage counters, version codes, query timing, and the switches, counters and per-screen
 * preferences that govern ad display. Callers obtain one shared instance through getSettings, then
 * read and write values through the paired get/set methods. Every setter writes through the single
 * Editor built in the constructor and commits at once. Every getter reads with a fixed default, so
 * a key never written yields that default. Two lookup methods at the end map a per-screen key
 * name, matched without regard to case, to the matching per-screen getter.
 */
package com.dorsalia.videotomp3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every public accessor wraps exactly one key, except get_FB_Request_Value and the two name-based
 * lookups at the end, which combine other accessors.
 */
public class AppSettings 
{
 
	/**
	 * Process-wide instance created lazily by getSettings; it keeps only the preferences handle
	 * and editor, not the Context passed in.
	 */
	private static AppSettings settings;
 
	/**
	 * Handle to the preferences file named by VIDEO_TEXT_SETTINGS, opened once in the constructor
	 * and read by every getter.
	 */
	private SharedPreferences appSharedPrefs;
	/**
	 * One Editor shared by all setters; each put is followed immediately by commit, so no edit is
	 * left pending between calls.
	 */
	private SharedPreferences.Editor prefsEditor;
 
	/**
	 * Name of the preferences file itself, not a key inside it; changing it points every getter at
	 * a different, empty file, so each would return its default.
	 */
	private String VIDEO_TEXT_SETTINGS = "videosettings";
	/**
	 * Each string below is the key actually stored on disk; renaming a field is harmless, but
	 * changing its string value leaves earlier stored data unreachable and the getter falls back
	 * to its default.
	 */
	private String purchaseFlag = "purchaseFlag";
	private String neverFlag = "neverFlag";
	private String ratingFlag = "ratingFlag";
	private String audioCount = "audioCount";
	private String userVersion = "userVersion";
	private String COUNTER = "COUNTER";
	private String useCountInapp = "useCountInapp";
	private String pathDetails = "pathDetails";
	
	/**
	 * Counter and flag pairs read by the rating and in-app logic; their getters supply non-zero
	 * defaults (10, true, 5, true) rather than 0 or false.
	 */
	private String ratingParseCounter = "ratingParseCounter";
	private String ratingParseFlag = "ratingParseFlag";
	private String inappParseCounter = "inappParseCounter";
	private String inappParseFlag = "inappParseFlag";
	
	/**
	 * Previous and new version codes are stored as strings, not ints, and both read as "0" until
	 * written.
	 */
	private String appVersionPrev = "appVersionPrev";
	private String appVersionNew = "appVersionNew";
	private String appVersionflagSetUnset = "appVersionflagSetUnset";
	
	
	private String userType = "userType";
	
	/**
	 * The stored key text differs from the field name, so any code reading this value by a literal
	 * key must use the string here.
	 */
	private String queryFlag = "queryFlage";
	private String queryTime = "queryTime";
	private String queryFireTime = "queryFireTime";
	
	/**
	 * Gallery ad switch plus two counters whose getters default to 20 each.
	 */
	private String galleryMultyAds = "galleryMultyAds";
	private String galleryMultyAdsCounter = "galleryMultyAdsCounter";
	private String galleryMultyAdsCounterInside = "galleryMultyAdsCounterInside";
	
	private String galleryMultyTypeAds = "galleryMultyTypeAds";
	private String fbRequestCounter = "fbRequestCounter";
	
	private String outputListMultyTypeAds = "outputListMultyTypeAds";
	
	
	
	/**
	 * Keys for native-ad on/off switches tied to individual screens and dialogs; all of their
	 * getters default to true.
	 */
	private String navigation_activity_native_ads_1 = "navigation_activity_native_ads_1";
	private String ActivityAudioList_activity_native_ads_1 = "ActivityAudioList_activity_native_ads_1";
	
	private String navigation_native_ads_Inside_Bucket  = "navigation_native_ads_Inside_Bucket";
	
	private String dialog_exitApp_native_ads = "dialog_exitApp_native_ads";
	
	/**
	 * Keys for the main-options screen: boolean banner and interstitial switches, int counters and
	 * init values that read -1 until written, and an "only once" flag that reads true until
	 * written.
	 */
	private String ActivityMainOptions_banner = "ActivityMainOptions_banner";
	private String ActivityMainOptions_interstitial = "ActivityMainOptions_interstitial"; 
	private String ActivityMainOptions_interstitial_counter_parse = "ActivityMainOptions_interstitial_counter_parse";
	private String ActivityMainOptions_interstitial_counter_app = "ActivityMainOptions_interstitial_counter_app";
	private String ActivityMainOptions_init_banner_parse = "ActivityMainOptions_init_banner_parse";
	private String ActivityMainOptions_init_banner_app = "ActivityMainOptions_init_banner_app";
	private String ActivityMainOptions_init_interstitial_parse = "ActivityMainOptions_init_interstitial_parse";
	private String ActivityMainOptions_init_interstitial_app = "ActivityMainOptions_init_interstitial_app";
	private String ActivityMainOptions_interstitial_app_only_once = "ActivityMainOptions_interstitial_app_only_once";
	
	/**
	 * Same layout as the main-options group above, applied to the audio-creation interstitial,
	 * with the same -1 and true defaults.
	 */
	private String ActivityMainOptions_audio_creation_interstitial = "ActivityMainOptions_audio_creation_interstitial"; 
	private String ActivityMainOptions_audio_creation_interstitial_counter_parse = "ActivityMainOptions_audio_creation_interstitial_counter_parse";
	private String ActivityMainOptions_audio_creation_interstitial_counter_app = "ActivityMainOptions_audio_creation_interstitial_counter_app";
	private String ActivityMainOptions_audio_creation_init_interstitial_parse = "ActivityMainOptions_audio_creation_init_interstitial_parse";
	private String ActivityMainOptions_audio_creation_init_interstitial_app = "ActivityMainOptions_audio_creation_init_interstitial_app";
	private String ActivityMainOptions_audio_creation_interstitial_app_only_once = "ActivityMainOptions_audio_creation_interstitial_app_only_once";
	
	

	private String ActivityAudioList_activity_native_ads = "ActivityAudioList_activity_native_ads";
	
	
	
	
	/**
	 * Navigation screen keys follow the same banner, interstitial, counter, init and only-once
	 * layout, with the same defaults.
	 */
	private String navigation_activity_banner = "navigation_activity_banner"; 
	private String navigation_activity_init_banner_parse = "navigation_activity_init_banner_parse";
	private String navigation_activity_init_banner_app = "navigation_activity_init_banner_app";
	
	private String navigation_activity_interstitial = "navigation_activity_interstitial";
	private String navigation_activity_interstitial_counter_parse = "navigation_activity_interstitial_counter_parse";
	private String navigation_activity_interstitial_counter_app = "navigation_activity_interstitial_counter_app";
	
	
	private String navigation_activity_init_interstitial_parse = "navigation_activity_init_interstitial_parse";
	private String navigation_activity_init_interstitial_app = "navigation_activity_init_interstitial_app";
	 private String navigation_activity_interstitial_app_only_once = "navigation_activity_interstitial_app_only_once";
	
	
	
	private String navigation_activity_native_ads = "navigation_activity_native_ads";
	
	/*---------------------------------Native ads screen wise----------------------------------------*/
	
	private String SCREEN_1_NATIVE_ADS_PREFERENCE = "SCREEN_1_NATIVE_ADS_PREFERENCE";
	/**
	 * Eight screens each have three keys: an int preference (default 0) and two booleans (default
	 * true). These strings are also the names accepted by get_native_ads_prefrence and
	 * get_on_off_native_ads_prefrence.
	 */
	private String SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG = "SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG";
	private String SCREEN_1_NATIVE_ADS_GOOGLE_FLAG = "SCREEN_1_NATIVE_ADS_GOOGLE_FLAG";
	
	
	private String SCREEN_2_NATIVE_ADS_PREFERENCE = "SCREEN_2_NATIVE_ADS_PREFERENCE";
	private String SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG = "SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG";
	private String SCREEN_2_NATIVE_ADS_GOOGLE_FLAG = "SCREEN_2_NATIVE_ADS_GOOGLE_FLAG";
	
	
	private String SCREEN_3_NATIVE_ADS_PREFERENCE = "SCREEN_3_NATIVE_ADS_PREFERENCE";
	private String SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG = "SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG";
	private String SCREEN_3_NATIVE_ADS_GOOGLE_FLAG = "SCREEN_3_NATIVE_ADS_GOOGLE_FLAG";

	
	private String SCREEN_4_NATIVE_ADS_PREFERENCE = "SCREEN_4_NATIVE_ADS_PREFERENCE";
	private String SCREEN_4_NATIVE_ADS_FACEBOOK_FLAG = "SCREEN_4_NATIVE_ADS_FACEBOOK_FLAG";
	private String SCREEN_4_NATIVE_ADS_GOOGLE_FLAG = "SCREEN_4_NATIVE_ADS_GOOGLE_FLAG";

	
	private String SCREEN_5_NATIVE_ADS_PREFERENCE = "SCREEN_5_NATIVE_ADS_PREFERENCE";
	private String SCREEN_5_NATIVE_ADS_FACEBOOK_FLAG = "SCREEN_5_NATIVE_ADS_FACEBOOK_FLAG";
	private String SCREEN_5_NATIVE_ADS_GOOGLE_FLAG = "SCREEN_5_NATIVE_ADS_GOOGLE_FLAG";

	
	private String SCREEN_6_NATIVE_ADS_PREFERENCE = "SCREEN_6_NATIVE_ADS_PREFERENCE";
	private String SCREEN_6_NATIVE_ADS_FACEBOOK_FLAG = "SCREEN_6_NATIVE_ADS_FACEBOOK_FLAG";
	private String SCREEN_6_NATIVE_ADS_GOOGLE_FLAG = "SCREEN_6_NATIVE_ADS_GOOGLE_FLAG";
	
	private String SCREEN_7_NATIVE_ADS_PREFERENCE = "SCREEN_7_NATIVE_ADS_PREFERENCE";
	private String SCREEN_7_NATIVE_ADS_FACEBOOK_FLAG = "SCREEN_7_NATIVE_ADS_FACEBOOK_FLAG";
	private String SCREEN_7_NATIVE_ADS_GOOGLE_FLAG = "SCREEN_7_NATIVE_ADS_GOOGLE_FLAG";

	private String SCREEN_8_NATIVE_ADS_PREFERENCE = "SCREEN_8_NATIVE_ADS_PREFERENCE";
	private String SCREEN_8_NATIVE_ADS_FACEBOOK_FLAG = "SCREEN_8_NATIVE_ADS_FACEBOOK_FLAG";
	private String SCREEN_8_NATIVE_ADS_GOOGLE_FLAG = "SCREEN_8_NATIVE_ADS_GOOGLE_FLAG";
 
	/**
	 * Opens the file in MODE_PRIVATE and creates the shared editor; the Context is used only here
	 * and is not kept.
	 */
	public AppSettings (Context context){
		this.appSharedPrefs = context.getSharedPreferences(VIDEO_TEXT_SETTINGS,
				Context.MODE_PRIVATE);
		this.prefsEditor = appSharedPrefs.edit();
	}
 
	/**
	 * Lazy singleton: the first call builds the instance from its Context, and every later call
	 * returns that same object, ignoring the Context it is given.
	 */
	public static AppSettings getSettings (Context context){
		if (settings == null){
			settings = new AppSettings(context);
			return settings;
		}else{
			return settings;
		}
	}
 
	public void setCounter(int counter)
	{
		// commit() writes synchronously, so this call waits for the disk write before returning;
		// its boolean result is dropped here and in every setter below.
		this.prefsEditor.putInt(COUNTER, counter).commit();
	}
	
	public int getCounter()
	{
		// Reads 0 until setCounter is first called.
		return this.appSharedPrefs.getInt(COUNTER, 0);
	}
	
	public int getAppUseInapp (){
		// Reads 0 until setAppUseInapp is first called.
		return this.appSharedPrefs.getInt(useCountInapp, 0);
	}
 
	public void setAppUseInapp (int counter){
		this.prefsEditor.putInt(useCountInapp, counter).commit();
	}
 
	public void setPurchaseFlag(boolean flag)
	{
		this.prefsEditor.putBoolean(purchaseFlag, flag).commit();
	}
 
	public boolean getPurchaseFlag()
	{
		// False until setPurchaseFlag(true) has been committed, so a fresh install reads as not
		// purchased.
		return appSharedPrefs.getBoolean(purchaseFlag,false);
	}
	
	
	public boolean getNeverFlag()
	{
		// Defaults to false, like the rating flag below.
		return appSharedPrefs.getBoolean(neverFlag,false);
	}
	
	public void setNeverFlag(boolean flag)
	{
		this.prefsEditor.putBoolean(neverFlag, flag).commit();
	}
	
	
	public boolean getRatingFlag()
	{
		return appSharedPrefs.getBoolean(ratingFlag,false);
	}
	
	public void setRatingFlag(boolean flag)
	{
		this.prefsEditor.putBoolean(ratingFlag, flag).commit();
	}
	
	/**
	 * Stores the count as given; nothing here checks the range or increments it, so callers must
	 * read, change and write it back themselves.
	 */
	public void setAudioCount(int count) 
	{
		this.prefsEditor.putInt(audioCount, count).commit();
	}
 
	public int getAudioCount() 
	{
		return appSharedPrefs.getInt(audioCount,0);
	}
	
	
	public void setUser(int Counter) {
		this.prefsEditor.putInt(userVersion, Counter).commit();
 
	}
 
	public int getUser() {
		// Unlike most int getters here, this one defaults to 1 rather than 0.
		return appSharedPrefs.getInt(userVersion,1);
	}
	
	
	public String getExternalPath()
	{
		// Returns null, not an empty string, when no path has been stored, so callers must test
		// for null before using it.
		return appSharedPrefs.getString(pathDetails, null);
	}
	
	
	public void setExternalPath(String path)
	{
		// Passing null is handed straight to putString; the value is not checked here.
		this.prefsEditor.putString(pathDetails, path).commit();
	}
	
	
	
	
	public void setUserType(int users)
	{
		this.prefsEditor.putInt(userType, users).commit();
	}
	
	
	public int getUserType()
	{
		// Reads 0 until setUserType is first called.
		return appSharedPrefs.getInt(userType,0);
	}
	
	
	
	
	
	
	public void setNewVersionCode(String value)
	{
		this.prefsEditor.putString(appVersionNew, value).commit();
	}
	
	public String getNewVersionCode()
	{
		// Returns the string "0" when nothing is stored; since the value is a string, comparing it
		// with another code needs a parse or a string comparison.
		return appSharedPrefs.getString(appVersionNew,"0");
	}
	
	
	
	public void setPrevVersionCode(String value)
	{
		this.prefsEditor.putString(appVersionPrev, value).commit();
	}
	
	public String getPrevVersionCode()
	{
		return appSharedPrefs.getString(appVersionPrev,"0");
	}
	
	
	public void setVersionCodeSetUnset(boolean flag)
	{
		this.prefsEditor.putBoolean(appVersionflagSetUnset, flag).commit();
	}
	
	public boolean getVersionCodeSetUnset()
	{
		// Defaults to true, so the flag reads as set until setVersionCodeSetUnset(false) is
		// stored.
		return appSharedPrefs.getBoolean(appVersionflagSetUnset,true);
	}
	
	//queryFlag, queryTime
	
	
	public void set_Query_flag(boolean flag)
	{
		this.prefsEditor.putBoolean(queryFlag, flag).commit();
	}
	
	public boolean get_Query_flag()
	{
		// False until set_Query_flag(true) is committed.
		return appSharedPrefs.getBoolean(queryFlag,false);
	}
	
	
	public void set_Query_Time(int value)
	{
		this.prefsEditor.putInt(queryTime, value).commit();
	}
	
	public int get_Query_Time()
	{
		// Stored as an int, unlike the fire time below, which is a long.
		return appSharedPrefs.getInt(queryTime,0);
	}
	
	
	public void set_Query_Fire_Time(long value)
	{
		// Kept as a long, wide enough for millisecond timestamps; a value of this type passed to
		// the int setters above would not fit.
		this.prefsEditor.putLong(queryFireTime, value).commit();
	}
	
	public long get_Query_Fire_Time()
	{
		// Returns 0 when nothing is stored, which callers can treat as "never fired".
		return appSharedPrefs.getLong(queryFireTime,0);
	} 
	
	
	public void set_ActivityMainOptions_banner(boolean flag)
	{
		this.prefsEditor.putBoolean(ActivityMainOptions_banner, flag).commit();
	}
	
	public boolean get_ActivityMainOptions_banner()
	{
		// Ad switches in this class default to true, so an ad reads as enabled until a false has
		// been stored.
		return appSharedPrefs.getBoolean(ActivityMainOptions_banner,true);
	}
	
	public void set_ActivityMainOptions_interstitial(boolean flag)
	{
		this.prefsEditor.putBoolean(ActivityMainOptions_interstitial, flag).commit();
	}
	
	public boolean get_ActivityMainOptions_interstitial()
	{
		return appSharedPrefs.getBoolean(ActivityMainOptions_interstitial,true);
	}
	
	public void set_ActivityMainOptions_interstitial_counter_parse(int value)
	{
		this.prefsEditor.putInt(ActivityMainOptions_interstitial_counter_parse, value).commit();
	}
	
	public int get_ActivityMainOptions_interstitial_counter_parse()
	{
		// Counters and init values read -1 when never written, which keeps "unset" apart from any
		// stored 0 or positive value.
		return appSharedPrefs.getInt(ActivityMainOptions_interstitial_counter_parse,-1);
	}
	
	public void set_ActivityMainOptions_interstitial_counter_app(int value)
	{
		this.prefsEditor.putInt(ActivityMainOptions_interstitial_counter_app, value).commit();
	}
	
	public int get_ActivityMainOptions_interstitial_counter_app()
	{
		// Same -1 default as the counter above; the two counters are separate keys and nothing
		// here keeps them in step.
		return appSharedPrefs.getInt(ActivityMainOptions_interstitial_counter_app,-1);
	}
	
	public void set_ActivityMainOptions_init_banner_parse(int value)
	{
		this.prefsEditor.putInt(ActivityMainOptions_init_banner_parse, value).commit();
	}
	
	public int get_ActivityMainOptions_init_banner_parse()
	{
		// The init values follow the same -1 convention as the counters.
		return appSharedPrefs.getInt(ActivityMainOptions_init_banner_parse,-1);
	}
	
	public void set_ActivityMainOptions_init_banner_app(int value)
	{
		this.prefsEditor.putInt(ActivityMainOptions_init_banner_app, value).commit();
	}
	
	public int get_ActivityMainOptions_init_banner_app()
	{
		return appSharedPrefs.getInt(ActivityMainOptions_init_banner_app,-1);
	}
	
	public void set_ActivityMainOptions_init_interstitial_parse(int value)
	{
		this.prefsEditor.putInt(ActivityMainOptions_init_interstitial_parse, value).commit();
	}
	
	public int get_ActivityMainOptions_init_interstitial_parse()
	{
		return appSharedPrefs.getInt(ActivityMainOptions_init_interstitial_parse,-1);
	}
	
	public void set_ActivityMainOptions_init_interstitial_app(int value)
	{
		this.prefsEditor.putInt(ActivityMainOptions_init_interstitial_app, value).commit();
	}
	
	public int get_ActivityMainOptions_init_interstitial_app()
	{
		return appSharedPrefs.getInt(ActivityMainOptions_init_interstitial_app,-1);
	}
	
	
	
	public void set_ActivityMainOptions_interstitial_app_only_once(boolean flag)
	{
		this.prefsEditor.putBoolean(ActivityMainOptions_interstitial_app_only_once, flag).commit();
	}
	
	public boolean get_ActivityMainOptions_interstitial_app_only_once()
	{
		// Defaults to true until set to false.
		return appSharedPrefs.getBoolean(ActivityMainOptions_interstitial_app_only_once,true);
	}
	
	
	
	
	
	
	public void set_ActivityMainOptions_audio_creation_interstitial(boolean flag)
	{
		this.prefsEditor.putBoolean(ActivityMainOptions_audio_creation_interstitial, flag).commit();
	}
	
	public boolean get_ActivityMainOptions_audio_creation_interstitial()
	{
		// The audio-creation interstitial switch is separate from the main-options interstitial
		// switch; turning one off leaves the other unchanged.
		return appSharedPrefs.getBoolean(ActivityMainOptions_audio_creation_interstitial,true);
	}
	
	public void set_ActivityMainOptions_audio_creation_interstitial_counter_parse(int value)
	{
		this.prefsEditor.putInt(ActivityMainOptions_audio_creation_interstitial_counter_parse, value).commit();
	}
	
	public int get_ActivityMainOptions_audio_creation_interstitial_counter_parse()
	{
		// Reads -1 until written, like every counter and init getter in this class.
		return appSharedPrefs.getInt(ActivityMainOptions_audio_creation_interstitial_counter_parse,-1);
	}
	
	public void set_ActivityMainOptions_audio_creation_interstitial_counter_app(int value)
	{
		this.prefsEditor.putInt(ActivityMainOptions_audio_creation_interstitial_counter_app, value).commit();
	}
	
	public int get_ActivityMainOptions_audio_creation_interstitial_counter_app()
	{
		return appSharedPrefs.getInt(ActivityMainOptions_audio_creation_interstitial_counter_app,-1);
	}
	
	
	public void set_ActivityMainOptions_audio_creation_init_interstitial_parse(int value)
	{
		this.prefsEditor.putInt(ActivityMainOptions_audio_creation_init_interstitial_parse, value).commit();
	}
	
	public int get_ActivityMainOptions_audio_creation_init_interstitial_parse()
	{
		return appSharedPrefs.getInt(ActivityMainOptions_audio_creation_init_interstitial_parse,-1);
	}
	
	public void set_ActivityMainOptions_audio_creation_init_interstitial_app(int value)
	{
		this.prefsEditor.putInt(ActivityMainOptions_audio_creation_init_interstitial_app, value).commit();
	}
	
	public int get_ActivityMainOptions_audio_creation_init_interstitial_app()
	{
		return appSharedPrefs.getInt(ActivityMainOptions_audio_creation_init_interstitial_app,-1);
	}
	
	public void set_ActivityMainOptions_audio_creation_interstitial_app_only_once(boolean flag)
	{
		this.prefsEditor.putBoolean(ActivityMainOptions_audio_creation_interstitial_app_only_once, flag).commit();
	}
	
	public boolean get_ActivityMainOptions_audio_creation_interstitial_app_only_once()
	{
		// Defaults to true until set to false.
		return appSharedPrefs.getBoolean(ActivityMainOptions_audio_creation_interstitial_app_only_once,true);
	}
	
	
	
	
	
	
	
	
	
	
	
	
	public void set_navigation_activity_banner(boolean flag)
	{
		this.prefsEditor.putBoolean(navigation_activity_banner, flag).commit();
	}
	
	public boolean get_navigation_activity_banner()
	{
		// Navigation banner switch, true until false is stored.
		return appSharedPrefs.getBoolean(navigation_activity_banner,true);
	}
	
	
	public void set_navigation_activity_interstitial(boolean flag)
	{
		this.prefsEditor.putBoolean(navigation_activity_interstitial, flag).commit();
	}
	
	public boolean get_navigation_activity_interstitial()
	{
		return appSharedPrefs.getBoolean(navigation_activity_interstitial,true);
	}
	
	
	public void set_navigation_activity_init_banner_parse(int value)
	{
		this.prefsEditor.putInt(navigation_activity_init_banner_parse, value).commit();
	}
	
	public int get_navigation_activity_init_banner_parse()
	{
		// Reads -1 until written.
		return appSharedPrefs.getInt(navigation_activity_init_banner_parse,-1);
	}
	
	
	
	public void set_navigation_activity_init_banner_app(int value)
	{
		this.prefsEditor.putInt(navigation_activity_init_banner_app, value).commit();
	}
	
	public int get_navigation_activity_init_banner_app()
	{
		return appSharedPrefs.getInt(navigation_activity_init_banner_app,-1);
	}
	
	
	public void set_navigation_activity_interstitial_counter_parse(int value)
	{
		this.prefsEditor.putInt(navigation_activity_interstitial_counter_parse, value).commit();
	}
	
	public int get_navigation_activity_interstitial_counter_parse()
	{
		// Reads -1 until written.
		return appSharedPrefs.getInt(navigation_activity_interstitial_counter_parse,-1);
	}
	
	public void set_navigation_activity_interstitial_counter_app(int value)
	{
		this.prefsEditor.putInt(navigation_activity_interstitial_counter_app, value).commit();
	}
	
	public int get_navigation_activity_interstitial_counter_app()
	{
		return appSharedPrefs.getInt(navigation_activity_interstitial_counter_app,-1);
	}
	
	
	public void set_navigation_activity_init_interstitial_parse(int value)
	{
		this.prefsEditor.putInt(navigation_activity_init_interstitial_parse, value).commit();
	}
	
	public int get_navigation_activity_init_interstitial_parse()
	{
		return appSharedPrefs.getInt(navigation_activity_init_interstitial_parse,-1);
	}
	
	public void set_navigation_activity_init_interstitial_app(int value)
	{
		this.prefsEditor.putInt(navigation_activity_init_interstitial_app, value).commit();
	}
	
	public int get_navigation_activity_init_interstitial_app()
	{
		return appSharedPrefs.getInt(navigation_activity_init_interstitial_app,-1);
	}
	
	
	public void set_navigation_activity_interstitial_app_only_once(boolean flag)
	{
		this.prefsEditor.putBoolean(navigation_activity_interstitial_app_only_once, flag).commit();
	}
	
	public boolean get_navigation_activity_interstitial_app_only_once()
	{
		// Defaults to true until set to false.
		return appSharedPrefs.getBoolean(navigation_activity_interstitial_app_only_once,true);
	}
	
	
	public void set_navigation_activity_native_ads(boolean flag)
	{
		this.prefsEditor.putBoolean(navigation_activity_native_ads, flag).commit();
	}
	
	public boolean get_navigation_activity_native_ads()
	{
		// The navigation native-ad switch is stored under its own key, separate from the "_1"
		// variant below.
		return appSharedPrefs.getBoolean(navigation_activity_native_ads,true);
	}
	
	
	public void set_ActivityAudioList_activity_native_ads(boolean flag)
	{
		this.prefsEditor.putBoolean(ActivityAudioList_activity_native_ads, flag).commit();
	}
	
	public boolean get_ActivityAudioList_activity_native_ads()
	{
		// The audio-list native-ad switch is stored under its own key, separate from the "_1"
		// variant below.
		return appSharedPrefs.getBoolean(ActivityAudioList_activity_native_ads,true);
	}

	
	
	public void set_navigation_activity_native_ads_1(boolean flag)
	{
		this.prefsEditor.putBoolean(navigation_activity_native_ads_1, flag).commit();
	}
	
	public boolean get_navigation_activity_native_ads_1()
	{
		// The "_1" switch is an independent key with its own true default; setting one variant
		// leaves the other unchanged.
		return appSharedPrefs.getBoolean(navigation_activity_native_ads_1,true);
	}
	
	public void set_ActivityAudioList_activity_native_ads_1(boolean flag)
	{
		this.prefsEditor.putBoolean(ActivityAudioList_activity_native_ads_1, flag).commit();
	}
	
	public boolean get_ActivityAudioList_activity_native_ads_1()
	{
		return appSharedPrefs.getBoolean(ActivityAudioList_activity_native_ads_1,true);
	}

	
	public void set_navigation_native_ads_Inside_Bucket(boolean flag)
	{
		this.prefsEditor.putBoolean(navigation_native_ads_Inside_Bucket, flag).commit();
	}
	
	public boolean get_navigation_native_ads_Inside_Bucket()
	{
		// Defaults to true until set to false.
		return appSharedPrefs.getBoolean(navigation_native_ads_Inside_Bucket,true);
	}
	
	
	
	public void set_dialog_exitApp_native_ads(boolean flag)
	{
		this.prefsEditor.putBoolean(dialog_exitApp_native_ads, flag).commit();
	}
	
	public boolean get_dialog_exitApp_native_ads()
	{
		// Exit-dialog native-ad switch, true until false is stored.
		return appSharedPrefs.getBoolean(dialog_exitApp_native_ads,true);
	}
	
	
	
	public void set_Rating_Parse_Counter(int value)
	{
		this.prefsEditor.putInt(ratingParseCounter, value).commit();
	}
	
	public int get_Rating_Parse_Counter()
	{
		// Returns 10 when unset, one of the few non-zero int defaults; a stored 0 is returned as
		// 0, not replaced by 10.
		return appSharedPrefs.getInt(ratingParseCounter,10);
	}
	
	
	
	
	
	
	public void set_Inapp_Parse_Counter(int value)
	{
		this.prefsEditor.putInt(inappParseCounter, value).commit();
	}
	
	public int get_Inapp_Parse_Counter()
	{
		// Returns 5 when unset; as above, the default applies only when the key is absent.
		return appSharedPrefs.getInt(inappParseCounter,5);
	}
	
	
	
	
	public boolean get_Rating_Parse()	
	{
		// Defaults to true, as does the in-app flag below.
		return appSharedPrefs.getBoolean(ratingParseFlag,true);
	}
	
	public void set_Rating_Parse(boolean flag)
	{
		this.prefsEditor.putBoolean(ratingParseFlag, flag).commit();
	}
	
	
	
	public boolean get_Inapp_Parse()
	{
		return appSharedPrefs.getBoolean(inappParseFlag,true);
	}
	
	public void set_Inapp_Parse(boolean flag)
	{
		this.prefsEditor.putBoolean(inappParseFlag, flag).commit();
	}
	
	
	public void set_GalleryMultyAds(boolean flag)
	{
		this.prefsEditor.putBoolean(galleryMultyAds, flag).commit();
	}
	
	public boolean get_GalleryMultyAds()
	{
		// This switch defaults to false, the reverse of the multi-type switch below, so gallery
		// ads read as off until enabled.
		return appSharedPrefs.getBoolean(galleryMultyAds,false);
	}
	
	
	
	
	public void set_GalleryMultyTypeAds(boolean flag)
	{
		this.prefsEditor.putBoolean(galleryMultyTypeAds, flag).commit();
	}
	
	public boolean get_GalleryMultyTypeAds()
	{
		// Defaults to true; get_FB_Request_Value also depends on this value.
		return appSharedPrefs.getBoolean(galleryMultyTypeAds,true);
	}
	
	
	public void set_outputListMultyTypeAds(boolean flag)
	{
		this.prefsEditor.putBoolean(outputListMultyTypeAds, flag).commit();
	}
	
	public boolean get_outputListMultyTypeAds()
	{
		// Defaults to true until set to false.
		return appSharedPrefs.getBoolean(outputListMultyTypeAds,true);
	}
	
	
	
	
	
	
	
	public void set_FB_Request_Value(int value)
	{
		// Clamps anything below 1 up to 1 before storing: for example 0 and -3 are both stored as
		// 1, while 7 is stored as 7. This keeps every stored request count at 1 or more.
		if(value < 1)
		{
			value = 1;
		}
		
		this.prefsEditor.putInt(fbRequestCounter, value).commit();
	}
	
	public int get_FB_Request_Value()
	{
		// The stored count is used only while the multi-type gallery flag is true; otherwise the
		// result is fixed at 1 whatever is stored. The flag is read through the static singleton,
		// so getSettings must already have run. Example: flag true with nothing stored gives 5,
		// flag true with 8 stored gives 8, flag false gives 1.
		if(settings.get_GalleryMultyTypeAds())
		{
			return appSharedPrefs.getInt(fbRequestCounter,5);
		}
		else
		{
			return 1;
		}
		
	}
	
	
	
	
	
	
	public void set_GalleryMultyAds_Counter(int value)	
	{
		this.prefsEditor.putInt(galleryMultyAdsCounter, value).commit();
	}
	
	public int get_GalleryMultyAds_Counter()
	{
		// Returns 20 until a value is stored.
		return appSharedPrefs.getInt(galleryMultyAdsCounter,20);
	}
	
	
	
	
	
	
	public void set_GalleryMultyAds_Counter_Inside(int value)	
	{
		this.prefsEditor.putInt(galleryMultyAdsCounterInside, value).commit();
	}
	
	public int get_GalleryMultyAds_Counter_Inside()
	{
		// Separate key from the counter above, with the same default of 20; the two are not kept
		// in step here.
		return appSharedPrefs.getInt(galleryMultyAdsCounterInside,20);
	}
	
	
	
	
	
	
	/*--------------------------Native ads value storage screen wise------------------------------------------*/

	
	public void set_screen_1_native_ads_preference(int value)
	{
		this.prefsEditor.putInt(SCREEN_1_NATIVE_ADS_PREFERENCE, value).commit();
	}
	
	public int get_screen_1_native_ads_preference()
	{
		// Per-screen preference ints default to 0 for all eight screens; get_native_ads_prefrence
		// reaches this value by the name "SCREEN_1_NATIVE_ADS_PREFERENCE".
		return appSharedPrefs.getInt(SCREEN_1_NATIVE_ADS_PREFERENCE,0);
	}
	
	
	
	public void set_screen_1_facebook_native_ads_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG, value).commit();
	}
	
	public boolean get_screen_1_facebook_native_ads_flag()
	{
		// Per-screen provider flags default to true, so both providers read as enabled on a screen
		// until one is turned off.
		return appSharedPrefs.getBoolean(SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG,true);
	}
	

	
	public void set_screen_1_google_ads_on_off_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_1_NATIVE_ADS_GOOGLE_FLAG, value).commit();
	}
	
	public boolean get_screen_1_google_ads_on_off_flag()
	{
		// Independent of the screen's other provider flag; turning one off leaves the other
		// unchanged.
		return appSharedPrefs.getBoolean(SCREEN_1_NATIVE_ADS_GOOGLE_FLAG,true);
	}
	
	
	
	public void set_screen_2_native_ads_preference(int value)
	{
		this.prefsEditor.putInt(SCREEN_2_NATIVE_ADS_PREFERENCE, value).commit();
	}
	
	public int get_screen_2_native_ads_preference()
	{
		// Screen 2 follows the same pattern as screen 1: preference 0, both flags true, until
		// written.
		return appSharedPrefs.getInt(SCREEN_2_NATIVE_ADS_PREFERENCE,0);
	}
	
	
	
	public void set_screen_2_facebook_native_ads_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG, value).commit();
	}
	
	public boolean get_screen_2_facebook_native_ads_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG,true);
	}
	

	
	public void set_screen_2_google_ads_on_off_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_2_NATIVE_ADS_GOOGLE_FLAG, value).commit();
	}
	
	public boolean get_screen_2_google_ads_on_off_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_2_NATIVE_ADS_GOOGLE_FLAG,true);
	}
	
	
	
	public void set_screen_3_native_ads_preference(int value)
	{
		this.prefsEditor.putInt(SCREEN_3_NATIVE_ADS_PREFERENCE, value).commit();
	}
	
	public int get_screen_3_native_ads_preference()
	{
		// Screen 3 preference, 0 until written.
		return appSharedPrefs.getInt(SCREEN_3_NATIVE_ADS_PREFERENCE,0);
	}
	
	
	
	public void set_screen_3_facebook_native_ads_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG, value).commit();
	}
	
	public boolean get_screen_3_facebook_native_ads_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG,true);
	}
	

	
	public void set_screen_3_google_ads_on_off_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_3_NATIVE_ADS_GOOGLE_FLAG, value).commit();
	}
	
	public boolean get_screen_3_google_ads_on_off_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_3_NATIVE_ADS_GOOGLE_FLAG,true);
	}
	
	
	
	public void set_screen_4_native_ads_preference(int value)
	{
		this.prefsEditor.putInt(SCREEN_4_NATIVE_ADS_PREFERENCE, value).commit();
	}
	
	public int get_screen_4_native_ads_preference()
	{
		// Screen 4 preference, 0 until written.
		return appSharedPrefs.getInt(SCREEN_4_NATIVE_ADS_PREFERENCE,0);
	}
	
	
	
	public void set_screen_4_facebook_native_ads_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_4_NATIVE_ADS_FACEBOOK_FLAG, value).commit();
	}
	
	public boolean get_screen_4_facebook_native_ads_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_4_NATIVE_ADS_FACEBOOK_FLAG,true);
	}
	

	
	public void set_screen_4_google_ads_on_off_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_4_NATIVE_ADS_GOOGLE_FLAG, value).commit();
	}
	
	public boolean get_screen_4_google_ads_on_off_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_4_NATIVE_ADS_GOOGLE_FLAG,true);
	}
	
	
	
	public void set_screen_5_native_ads_preference(int value)
	{
		this.prefsEditor.putInt(SCREEN_5_NATIVE_ADS_PREFERENCE, value).commit();
	}
	
	public int get_screen_5_native_ads_preference()
	{
		// Screen 5 preference, 0 until written.
		return appSharedPrefs.getInt(SCREEN_5_NATIVE_ADS_PREFERENCE,0);
	}
	
	
	
	public void set_screen_5_facebook_native_ads_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_5_NATIVE_ADS_FACEBOOK_FLAG, value).commit();
	}
	
	public boolean get_screen_5_facebook_native_ads_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_5_NATIVE_ADS_FACEBOOK_FLAG,true);
	}
	

	
	public void set_screen_5_google_ads_on_off_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_5_NATIVE_ADS_GOOGLE_FLAG, value).commit();
	}
	
	public boolean get_screen_5_google_ads_on_off_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_5_NATIVE_ADS_GOOGLE_FLAG,true);
	}	
	
	
	
	public void set_screen_6_native_ads_preference(int value)
	{
		this.prefsEditor.putInt(SCREEN_6_NATIVE_ADS_PREFERENCE, value).commit();
	}
	
	public int get_screen_6_native_ads_preference()
	{
		// Screen 6 preference, 0 until written.
		return appSharedPrefs.getInt(SCREEN_6_NATIVE_ADS_PREFERENCE,0);
	}
	
	
	
	public void set_screen_6_facebook_native_ads_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_6_NATIVE_ADS_FACEBOOK_FLAG, value).commit();
	}
	
	public boolean get_screen_6_facebook_native_ads_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_6_NATIVE_ADS_FACEBOOK_FLAG,true);
	}
	

	
	public void set_screen_6_google_ads_on_off_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_6_NATIVE_ADS_GOOGLE_FLAG, value).commit();
	}
	
	public boolean get_screen_6_google_ads_on_off_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_6_NATIVE_ADS_GOOGLE_FLAG,true);
	}
	
	
	
	public void set_screen_7_native_ads_preference(int value)
	{
		this.prefsEditor.putInt(SCREEN_7_NATIVE_ADS_PREFERENCE, value).commit();
	}
	
	public int get_screen_7_native_ads_preference()
	{
		// Screen 7 preference, 0 until written.
		return appSharedPrefs.getInt(SCREEN_7_NATIVE_ADS_PREFERENCE,0);
	}
	
	
	
	public void set_screen_7_facebook_native_ads_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_7_NATIVE_ADS_FACEBOOK_FLAG, value).commit();
	}
	
	public boolean get_screen_7_facebook_native_ads_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_7_NATIVE_ADS_FACEBOOK_FLAG,true);
	}
	

	
	public void set_screen_7_google_ads_on_off_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_7_NATIVE_ADS_GOOGLE_FLAG, value).commit();
	}
	
	public boolean get_screen_7_google_ads_on_off_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_7_NATIVE_ADS_GOOGLE_FLAG,true);
	}
	
	
	
	public void set_screen_8_native_ads_preference(int value)
	{
		this.prefsEditor.putInt(SCREEN_8_NATIVE_ADS_PREFERENCE, value).commit();
	}
	
	public int get_screen_8_native_ads_preference()
	{
		// Screen 8 preference, 0 until written.
		return appSharedPrefs.getInt(SCREEN_8_NATIVE_ADS_PREFERENCE,0);
	}
	
	
	
	public void set_screen_8_facebook_native_ads_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_8_NATIVE_ADS_FACEBOOK_FLAG, value).commit();
	}
	
	public boolean get_screen_8_facebook_native_ads_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_8_NATIVE_ADS_FACEBOOK_FLAG,true);
	}
	

	
	public void set_screen_8_google_ads_on_off_flag(boolean value)
	{
		this.prefsEditor.putBoolean(SCREEN_8_NATIVE_ADS_GOOGLE_FLAG, value).commit();
	}
	
	public boolean get_screen_8_google_ads_on_off_flag()
	{
		return appSharedPrefs.getBoolean(SCREEN_8_NATIVE_ADS_GOOGLE_FLAG,true);
	}
	
	
	
	
	/* Looks up a stored native ads value by its key name; -1 / false for unknown keys */
	
	public int get_native_ads_prefrence(String which)
	{
		// Compares the argument against the eight preference key names without regard to case, so
		// "screen_3_native_ads_preference" selects screen 3 and returns its stored value or 0. A
		// null argument matches nothing, because equalsIgnoreCase(null) is false.
		if(SCREEN_1_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(which))
		{
			return get_screen_1_native_ads_preference();
		}
		else if(SCREEN_2_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(which))
		{
			return get_screen_2_native_ads_preference();
		}
		
		else if(SCREEN_3_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(which))
		{
			return get_screen_3_native_ads_preference();
		}
		
		else if(SCREEN_4_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(which))
		{
			return get_screen_4_native_ads_preference();
		}
		
		else if(SCREEN_5_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(which))
		{
			return get_screen_5_native_ads_preference();
		}
		
		
		else if(SCREEN_6_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(which))
		{
			return get_screen_6_native_ads_preference();
		}
		
		
		else if(SCREEN_7_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(which))
		{
			return get_screen_7_native_ads_preference();
		}
		
		else if(SCREEN_8_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(which))
		{
			return get_screen_8_native_ads_preference();
		}
		
		
		else
		{
			// Reached for any name outside the eight, for example a flag key or
			// "SCREEN_9_NATIVE_ADS_PREFERENCE"; -1 cannot be confused with the 0 an unset screen
			// returns.
			return -1;
		}
		
		
	}
	
	
	
	public boolean get_on_off_native_ads_prefrence(String which)
	{
		
		// Checks the sixteen flag key names (two per screen) in order, each without regard to
		// case, and returns the matching flag.
		if(SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_1_facebook_native_ads_flag();
		}
		if(SCREEN_1_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_1_google_ads_on_off_flag();
		}
		
		
		
		if(SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_2_facebook_native_ads_flag();
		}
		if(SCREEN_2_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_2_google_ads_on_off_flag();
		}
		
		
		if(SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_3_facebook_native_ads_flag();
		}
		if(SCREEN_3_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_3_google_ads_on_off_flag();
		}
		
		
		if(SCREEN_4_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_4_facebook_native_ads_flag();
		}
		
		if(SCREEN_4_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_4_google_ads_on_off_flag();
		}
		
		
		if(SCREEN_5_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_5_facebook_native_ads_flag();
		}
		if(SCREEN_5_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_5_google_ads_on_off_flag();
		}
		
		
		if(SCREEN_6_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_6_facebook_native_ads_flag();
		}
		if(SCREEN_6_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_6_google_ads_on_off_flag();
		}
		
		
		if(SCREEN_7_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_7_facebook_native_ads_flag();
		}
		if(SCREEN_7_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_7_google_ads_on_off_flag();
		}
		
		
		
		if(SCREEN_8_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_8_facebook_native_ads_flag();
		}
		if(SCREEN_8_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(which))
		{
			return get_screen_8_google_ads_on_off_flag();
		}
		
		
		else
		{
			// The else binds only to the last check, but every earlier match returns, so any name
			// matching none of the sixteen, including null or a preference key, ends here with
			// false.
			return false;
		}
	}
}
