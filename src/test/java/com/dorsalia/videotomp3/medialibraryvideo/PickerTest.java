/*
 * Exercises the video picker opened from the main screen's pick button. It covers the grid of
 * folder tiles, the videos inside a tile with and without in-bucket ads, single and whole-folder
 * selection, the picked path handed back to the main screen, and back navigation. setUp puts two
 * clips in DCIM/Camera and a newer one in Movies. The gallery therefore shows Movies first and
 * Camera second, and inside Camera party comes before beach.
 */
package com.dorsalia.videotomp3.medialibraryvideo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.dorsalia.videotomp3.ActivityMainOptions;
import com.dorsalia.videotomp3.AppSettings;
import com.dorsalia.videotomp3.MainScreenTest;
import com.dorsalia.videotomp3.R;
import com.dorsalia.videotomp3.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
	ActivityMainOptions main;
	Intent pickIntent;
	File beach, party, trailer;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
		beach = TestSupport.clip("DCIM/Camera/beach.mp4", 1, true, true, 1_000_000_000_000L);
		party = TestSupport.clip("DCIM/Camera/party.mp4", 1, true, true, 1_100_000_000_000L);
		trailer = TestSupport.clip("Movies/trailer.mp4", 1, true, true, 1_200_000_000_000L);
	}

	/** Opens the picker from the main screen's pick button. */
	NavigationActivity picker() {
		main = MainScreenTest.open().get();
		main.findViewById(R.id.btnPickVideo).performClick();
		pickIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		// The picker is built with the main screen's own request intent, so its result can be fed
		// back through receiveResult.
		return Robolectric.buildActivity(NavigationActivity.class, pickIntent).setup().get();
	}

	static View item(NavigationActivity picker, int position) {
		// The fixed layout lets the RecyclerView bind view holders before one is looked up.
		picker.recyclerView.measure(0, 0);
		picker.recyclerView.layout(0, 0, 480, 4000);
		return picker.recyclerView.findViewHolderForAdapterPosition(position).itemView;
	}

	static String bucketName(NavigationActivity picker, int position) {
		return ((TextView) item(picker, position).findViewById(R.id.nameTextViewFromMediaChooserBucketRowView)).getText().toString();
	}

	public static void openBucket(NavigationActivity picker, int position) {
		((View) item(picker, position).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
	}

	@Test
	public void gridShowsOneTilePerFolderNewestFirst() {
		NavigationActivity picker = picker();
		assertEquals("Movies", bucketName(picker, 0));
		assertEquals("Camera", bucketName(picker, 1));
		int tiles = 0;
		for (BucketEntry entry : picker.mBucketAdaptervideo.mBucketEntryList) {
			// Entries with the flag set are not counted, leaving only the folder tiles.
			tiles += entry.getFlag() ? 0 : 1;
		}
		assertEquals(2, tiles);
	}

	@Test
	public void noVideosSaysSo() {
		for (File video : Arrays.asList(beach, party, trailer)) {
			// Deleting each file and then scanning its path drops its media store row, leaving the
			// picker nothing to show.
			video.delete();
			TestSupport.scan(video);
		}
		picker();
		assertEquals("No Media Files available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tileShowsItsVideosWithSizesAndAPickReturnsThePath() {
		NavigationActivity picker = picker();
		openBucket(picker, 1);
		assertEquals("Camera", picker.currentPath.getText().toString());
		assertTrue(picker.recyclerView.getAdapter() instanceof GridViewAdapterVideo_Ads);
		// With in-bucket ads on, the ads adapter lays videos out in two columns.
		assertEquals(2, ((GridLayoutManager) picker.recyclerView.getLayoutManager()).getSpanCount());
		String size = ((TextView) item(picker, 0).findViewById(R.id.size)).getText().toString();
		assertEquals(picker.mGridAdapterVideo_ads.formatBytes(party.length()), size);
		// 1536 / 1024 = 1.5, shown with two decimals and a KB unit.
		assertEquals("1.50 KB", picker.mGridAdapterVideo_ads.formatBytes(1536));

		// Tapping the first video's image finishes the picker with RESULT_OK and leaves party's
		// path in the static videoUri, which the main screen then passes to the service.
		item(picker, 0).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(party.getAbsolutePath(), NavigationActivity.videoUri);
		shadowOf(main).receiveResult(pickIntent, shadowOf(picker).getResultCode(), null);
		assertEquals(party.getAbsolutePath(), shadowOf(main).getNextStartedService().getStringExtra("videoUri"));
	}

	@Test
	public void withoutInBucketAdsTheGridHasThreeColumnsAndItsCheckBoxSelectsOne() {
		AppSettings.getSettings(RuntimeEnvironment.getApplication()).set_navigation_native_ads_Inside_Bucket(false);
		NavigationActivity picker = picker();
		openBucket(picker, 1);
		assertTrue(picker.recyclerView.getAdapter() instanceof GridViewAdapterVideo);
		// Without in-bucket ads, the plain adapter uses three columns.
		assertEquals(3, ((GridLayoutManager) picker.recyclerView.getLayoutManager()).getSpanCount());
		assertEquals("1.50 KB", picker.mGridAdapterVideo.formatBytes(1536));

		// Row 1 is beach, so checking it puts only beach's path in videouri.
		CheckedTextView check = (CheckedTextView) item(picker, 1).findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
		check.performClick();
		assertTrue(check.isChecked());
		assertEquals(Arrays.asList(beach.getAbsolutePath()), picker.videouri);
	}

	@Test
	public void bucketCheckBoxSelectsAndClearsAllItsVideos() {
		NavigationActivity picker = picker();
		CheckedTextView check = (CheckedTextView) item(picker, 1).findViewById(R.id.checkBoxbucket);
		check.performClick();
		assertTrue(check.isChecked());
		// Checking a folder tile adds its videos newest first and the folder once; a second click
		// removes both.
		assertEquals(Arrays.asList(party.getAbsolutePath(), beach.getAbsolutePath()), picker.videouri);
		assertEquals(1, picker.videoBucketList.size());

		check.performClick();
		assertEquals(0, picker.videouri.size());
		assertEquals(0, picker.videoBucketList.size());
	}

	@Test
	public void backFromABucketShowsTheBucketsAgainThenClosesWithNoResult() {
		NavigationActivity picker = picker();
		openBucket(picker, 0);
		// The back button returns from a folder to the Gallery tiles.
		picker.btnBack.performClick();
		assertEquals("Gallery", picker.currentPath.getText().toString());
		assertTrue(picker.recyclerView.getAdapter() instanceof BucketGridAdapterVideo);
		assertEquals("Movies", bucketName(picker, 0));

		openBucket(picker, 0);
		picker.onBackPressed();
		assertEquals("Gallery", picker.currentPath.getText().toString());
		// Once at the gallery, back closes the picker with RESULT_CANCELED.
		picker.onBackPressed();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}
}
