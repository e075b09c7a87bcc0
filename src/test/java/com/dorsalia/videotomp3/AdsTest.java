/*
 * Robolectric tests for the ad and remote-settings paths. Remote config written to a Firebase
 * reference must land in AppSettings, and interstitials must load and show according to the open
 * counters. Native ad rows must appear in the audio list, the picker's bucket list and a bucket's
 * grid at the expected positions. Each test starts from TestSupport.freshProcess and uses helpers
 * that build remote entries, write small media files and read ad-row positions or headlines.
 */
package com.dorsalia.videotomp3;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorsalia.videotomp3.audioplayer.util.PlayerConstants;
import com.dorsalia.videotomp3.medialibraryvideo.CustomNativeAdsList;
import com.dorsalia.videotomp3.medialibraryvideo.NavigationActivity;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static com.dorsalia.videotomp3.medialibraryvideo.PickerTest.openBucket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Read after each action to see what the app stored.
	 */
	AppSettings settings;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
		settings = AppSettings.getSettings(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds one remote config row in which every value is a string. act_Id selects the settings
	 * the row feeds, and act_Flag, act_Counter and act_Init give the on-off flag, remote counter
	 * and init value; entry(102, false, 3, 4) yields interstitial off, counter_parse 3 and
	 * init_parse 4.
	 */
	static HashMap<String, String> entry(int id, boolean flag, int counter, int init) {
		HashMap<String, String> entry = new HashMap<>();
		entry.put("act_Id", "" + id);
		entry.put("act_Flag", "" + flag);
		entry.put("act_Counter", "" + counter);
		entry.put("act_Init", "" + init);
		entry.put("act_Name", "ad " + id);
		return entry;
	}

	/**
	 * Keeps the argument order, which becomes the order of the remote list.
	 */
	static ArrayList<HashMap<String, String>> remote(HashMap<String, String>... entries) {
		ArrayList<HashMap<String, String>> list = new ArrayList<>();
		for (HashMap<String, String> entry : entries) {
			list.add(entry);
		}
		return list;
	}

	/**
	 * Writing to this node updates the app's settings, as the first test shows both at start and
	 * while the screen is open.
	 */
	static DatabaseReference results() {
		return FirebaseDatabase.getInstance().getReference().child("results");
	}

	/** Non-empty files that the scanner lists without a length, quick to make in numbers. */
	static void files(String folder, int count) throws Exception {
		for (int i = 0; i < count; i++) {
			// Files under a Video_Mp3 folder get .mp3 and all others .mp4, so only the first match
			// the audio list's path filter. Three bytes keeps each size above zero.
			File file = TestSupport.external(folder + "/file" + i + (folder.startsWith("Video_Mp3") ? ".mp3" : ".mp4"));
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(new byte[]{1, 2, 3});
			}
			// Each file is one second older than the one before, so file0 has the newest
			// modification time.
			file.setLastModified(1_000_000_000_000L - i * 1000L);
			TestSupport.scan(file);
		}
	}

	/**
	 * Returns the indices whose flag is true, for example [false, true, false, true] gives [1, 3].
	 */
	static List<Integer> adRows(List<Boolean> flags) {
		List<Integer> rows = new ArrayList<>();
		for (int i = 0; i < flags.size(); i++) {
			if (flags.get(i)) {
				rows.add(i);
			}
		}
		return rows;
	}

	/**
	 * Ad rows in the shared song list, recognised by MediaItem.getFlag.
	 */
	static List<Integer> songAdRows() {
		List<Boolean> flags = new ArrayList<>();
		for (int i = 0; i < PlayerConstants.SONGS_LIST.size(); i++) {
			flags.add(PlayerConstants.SONGS_LIST.get(i).getFlag());
		}
		return adRows(flags);
	}

	/**
	 * Measures and lays out the list on a 480 by 20000 frame so that the row at position is bound
	 * and has a view holder to read.
	 */
	static String adHeadline(RecyclerView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 20000);
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ad_headline)).getText().toString();
	}

	@Test
	public void remoteSettingsAreAppliedOnStartAndAgainOnEachChange() {
		// Five rows in one write; the assertions below check the values each row feeds through its
		// act_Id.
		results().setValue(remote(entry(102, false, 3, 4), entry(1001, true, 6, 0), entry(4001, true, 1, 0), entry(3001, true, 5, 0), entry(3002, true, 4, 0)));
		// Captured before opening, so the fire time recorded during start can be checked as not
		// older.
		long before = System.currentTimeMillis();
		MainScreenTest.open();
		assertFalse(settings.get_ActivityMainOptions_interstitial());
		assertEquals(3, settings.get_ActivityMainOptions_interstitial_counter_parse());
		assertEquals(4, settings.get_ActivityMainOptions_init_interstitial_parse());
		assertTrue(settings.get_Query_flag());
		assertEquals(6, settings.get_Query_Time());
		assertEquals(1, settings.get_screen_1_native_ads_preference());
		assertEquals(8, settings.get_Rating_Parse_Counter());
		assertTrue(settings.get_Query_Fire_Time() >= before);

		// A second write while the screen is open must update the settings again without reopening
		// anything.
		results().setValue(remote(entry(102, true, 9, 4)));
		assertTrue(settings.get_ActivityMainOptions_interstitial());
		assertEquals(9, settings.get_ActivityMainOptions_interstitial_counter_parse());
	}

	@Test
	public void withTheQueryFlagOnSettingsAreFetchedOnlyAfterQueryTimeHours() {
		results().setValue(remote(entry(104, false, 7, 0)));
		settings.set_Query_flag(true);
		settings.set_Query_Time(6);
		// Five hours since the last fetch is under the six-hour Query_Time, so the counter keeps
		// -1. At six hours the fetch happens and the counter becomes 7.
		settings.set_Query_Fire_Time(System.currentTimeMillis() - 5 * 3600_000L);
		MyResources.setQueryFireTime(RuntimeEnvironment.getApplication());
		assertEquals(-1, settings.get_navigation_activity_interstitial_counter_parse());

		settings.set_Query_Fire_Time(System.currentTimeMillis() - 6 * 3600_000L);
		MyResources.setQueryFireTime(RuntimeEnvironment.getApplication());
		assertEquals(7, settings.get_navigation_activity_interstitial_counter_parse());
	}

	@Test
	public void oneShotReadAppliesListsOfMaps() {
		// A one-shot read of a map whose value is a list of rows; ids 208 and 203 feed the gallery
		// and bucket ad settings.
		HashMap<String, Object> lists = new HashMap<>();
		lists.put("ads", remote(entry(208, true, 12, 15), entry(203, false, 0, 0)));
		DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("config");
		reference.setValue(lists);
		MyResources.CallingFirebase(reference, RuntimeEnvironment.getApplication());
		assertTrue(settings.get_GalleryMultyAds());
		assertEquals(12, settings.get_GalleryMultyAds_Counter());
		assertEquals(15, settings.get_GalleryMultyAds_Counter_Inside());
		assertFalse(settings.get_navigation_native_ads_Inside_Bucket());
	}

	@Test
	public void interstitialsShowByTheCountersAndResetThem() throws Exception {
		// A video file in DCIM/Camera; its path is later handed back as the picked video.
		File video = TestSupport.clip("DCIM/Camera/clip.mp4", 1, true, true, 1_000_000_000_000L);
		ActivityMainOptions main = MainScreenTest.open().get();
		// Opening the screen consumed the interstitial: it is no longer loaded and the app counter
		// is back to -1.
		assertFalse(ActivityMainOptions.interstitial.isLoaded());
		assertFalse(ActivityMainOptions.adShowflag);
		assertEquals(-1, settings.get_ActivityMainOptions_interstitial_counter_app());
		assertTrue(settings.get_ActivityMainOptions_interstitial_app_only_once());

		main.findViewById(R.id.btnPickVideo).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		Robolectric.buildActivity(NavigationActivity.class, pick).setup();
		assertFalse(ActivityMainOptions.interstitialNew.isLoaded());
		assertEquals(-1, settings.get_navigation_activity_interstitial_counter_app());

		// Loads interstitialNew again so the audio-creation path has an ad to use, then delivers
		// the pick result, which runs startConversion.
		ActivityMainOptions.interstitialNew.loadAd(null);
		NavigationActivity.videoUri = video.getAbsolutePath();
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
		assertFalse(ActivityMainOptions.interstitialNew.isLoaded());
		assertEquals(-1, settings.get_ActivityMainOptions_audio_creation_interstitial_counter_app());
	}

	@Test
	public void interstitialWaitsForTheRemoteCountThenTheExitScreenShowsIt() {
		// With a remote count of 3, one open does not reach it, so the interstitial stays loaded.
		settings.set_ActivityMainOptions_interstitial_counter_parse(3);
		ActivityMainOptions main = MainScreenTest.open().get();
		assertTrue(ActivityMainOptions.interstitial.isLoaded());
		assertEquals(0, settings.get_ActivityMainOptions_interstitial_counter_app());

		// Back starts ActivityExitApp. Building it from that intent uses the interstitial, which
		// is then no longer loaded.
		main.onBackPressed();
		Robolectric.buildActivity(ActivityExitApp.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
		assertFalse(ActivityMainOptions.interstitial.isLoaded());
	}

	@Test
	public void pickerBannerShowsOnceItsInitCounterReachesTheThreshold() {
		// With an init threshold of 1, the first picker open keeps the banner hidden and the
		// second shows it.
		settings.set_navigation_activity_init_banner_parse(1);
		MainScreenTest.open();
		NavigationActivity first = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		assertEquals(View.GONE, first.findViewById(R.id.ad).getVisibility());
		NavigationActivity second = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		assertEquals(View.VISIBLE, second.findViewById(R.id.ad).getVisibility());
	}

	@Test
	public void nativeAdRowsSitAtAdIndexAndEvery20RowsAcrossTheGridsWidth() throws Exception {
		// 23 songs give two ad rows: one at AD_INDEX and one within a row of AD_INDEX plus 20.
		files("Video_Mp3", 23);
		files("DCIM/Camera", 3);
		files("Movies", 1);
		settings.set_screen_1_native_ads_preference(1);
		ActivityMainOptions main = MainScreenTest.open().get();
		List<Integer> listAds = songAdRows();
		assertEquals(2, listAds.size());
		assertEquals(CustomAdapterRecycle.AD_INDEX, (int) listAds.get(0));
		assertTrue(listAds.get(1) >= CustomAdapterRecycle.AD_INDEX + 19 && listAds.get(1) <= CustomAdapterRecycle.AD_INDEX + 21);
		assertEquals("Sponsored headline", adHeadline((RecyclerView) main.findViewById(R.id.recyclerView), listAds.get(0)));

		NavigationActivity picker = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		// In the picker, the third bucket row is an ad that spans two grid columns.
		assertTrue(picker.mBucketAdaptervideo.mBucketEntryList.get(2).getFlag());
		assertEquals(2, ((GridLayoutManager) picker.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(2));
		assertEquals("Ad headline", adHeadline(picker.recyclerView, 2));

		// Bucket order is not fixed, so the Camera bucket is found by name among the first two.
		int camera = picker.mBucketAdaptervideo.mBucketEntryList.get(0).bucketName.equals("Camera") ? 0 : 1;
		openBucket(picker, camera);
		// Three videos plus one ad row.
		assertEquals(4, picker.recyclerView.getAdapter().getItemCount());
		assertEquals(2, ((GridLayoutManager) picker.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(2));
		assertEquals("Ad headline", adHeadline(picker.recyclerView, 2));
	}

	/** The first ad row's headline. */
	static String firstAdHeadline(RecyclerView list) {
		int position = 0;
		// Type 2 is the ad row in these adapters; the loop relies on at least one ad row being
		// present.
		while (list.getAdapter().getItemViewType(position) != 2) {
			position++;
		}
		return adHeadline(list, position);
	}

	@Test
	public void adsFromAManagerOrAnAdListAreBoundAsAdRowsInEveryList() throws Exception {
		files("Video_Mp3", 5);
		files("DCIM/Camera", 4);
		files("Movies", 1);
		files("Pictures", 1);
		files("Download", 1);
		ActivityMainOptions main = MainScreenTest.open().get();
		NativeAdsManager manager = new NativeAdsManager(main, "LIST", 1);
		manager.loadAds();
		UnifiedNativeAd unified = new UnifiedNativeAd("Unified headline", "Body", "Go");
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
		CustomAdapterRecycle songs = (CustomAdapterRecycle) list.getAdapter();
		// addNativeAd takes a whole manager, or a list of unified ads with a position. After the
		// second call, the first ad row shows the unified ad.
		songs.addNativeAd(manager);
		assertEquals("Sponsored headline", firstAdHeadline(list));
		songs.addNativeAd(Collections.singletonList(unified), 0);
		assertEquals("Unified headline", firstAdHeadline(list));

		NavigationActivity picker = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		picker.mBucketAdaptervideo.addNativeAd(manager);
		assertEquals("Sponsored headline", firstAdHeadline(picker.recyclerView));
		picker.mBucketAdaptervideo.addNativeAd(Collections.singletonList(unified), 0);
		assertEquals("Unified headline", firstAdHeadline(picker.recyclerView));

		int camera = 0;
		while (!"Camera".equals(picker.mBucketAdaptervideo.mBucketEntryList.get(camera).bucketName)) {
			camera++;
		}
		openBucket(picker, camera);
		List<CustomNativeAdsList> ads = new ArrayList<>();
		ads.add(new CustomNativeAdsList(unified, new NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo(unified)));
		// The grid inside a bucket takes ads as CustomNativeAdsList entries, pairing the ad with
		// its pojo wrapper.
		picker.mGridAdapterVideo_ads.addNativeAdGrid(ads);
		assertEquals("Unified headline", firstAdHeadline(picker.recyclerView));
	}

	@Test
	public void aSingleAdGoesInOnlyWhereTheListReachesItsSlot() throws Exception {
		files("DCIM/Camera", 1);
		// With no song files, the audio list never reaches an ad slot and stays empty. With one
		// bucket and one video, the picker lists and the grid keep their single row.
		settings.set_GalleryMultyTypeAds(false);
		settings.set_outputListMultyTypeAds(false);
		ActivityMainOptions main = MainScreenTest.open().get();
		NativeAdsManager manager = new NativeAdsManager(main, "LIST", 1);
		manager.loadAds();
		List<UnifiedNativeAd> unified = Collections.singletonList(new UnifiedNativeAd("Unified headline", "Body", "Go"));
		CustomAdapterRecycle songs = (CustomAdapterRecycle) ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter();
		songs.addNativeAd(manager);
		songs.addNativeAd(unified, 0);
		assertEquals(0, songs.getItemCount());

		NavigationActivity picker = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		picker.mBucketAdaptervideo.addNativeAd(manager);
		picker.mBucketAdaptervideo.addNativeAd(unified, 0);
		assertEquals(1, picker.mBucketAdaptervideo.getItemCount());

		openBucket(picker, 0);
		picker.mGridAdapterVideo_ads.addNativeAdGrid(new ArrayList<CustomNativeAdsList>());
		// Neither an empty ad list nor one ad with a null pojo adds a row to a one-video grid.
		picker.mGridAdapterVideo_ads.addNativeAdGrid(new ArrayList<>(Collections.singletonList(new CustomNativeAdsList(unified.get(0), null))));
		assertEquals(1, picker.mGridAdapterVideo_ads.getItemCount());
	}

	@Test
	public void noNativeAdRowsWhenTheyAreOffOrPurchased() throws Exception {
		files("Video_Mp3", 3);
		// The screen's native-ads switch off leaves no ad rows.
		settings.set_ActivityAudioList_activity_native_ads_1(false);
		MainScreenTest.open();
		assertEquals(0, songAdRows().size());

		settings.set_ActivityAudioList_activity_native_ads_1(true);
		// Purchased also leaves no ad rows, and the interstitial, nulled beforehand, is not
		// created.
		settings.setPurchaseFlag(true);
		ActivityMainOptions.interstitial = null;
		MainScreenTest.open();
		assertEquals(0, songAdRows().size());
		assertEquals(null, ActivityMainOptions.interstitial);
	}
}
