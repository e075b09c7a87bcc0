/*
 * Checks the main screen that the launcher opens: its list of created audio, starting a conversion
 * from a picked video, the exit confirmation on back, and how a refused storage permission is
 * recorded. open and row are also used by the other test classes to bring up the screen and read a
 * row's name. freshProcess grants storage permissions, so a test that needs them refused denies
 * them before opening.
 */
package com.dorsalia.videotomp3;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorsalia.videotomp3.medialibraryvideo.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
	}

	public static ActivityController<ActivityMainOptions> open() {
		// setup takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(ActivityMainOptions.class).setup();
	}

	public static TextView row(Activity main, int position) {
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
		// Measuring and laying out at 480 by 4000 pixels lets the RecyclerView bind view holders,
		// so the row at this position can be found.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.videoName);
	}

	@Test
	public void launcherOpensTheListOfCreatedAudioNewestFirst() throws Exception {
		TestSupport.clip("Video_Mp3/old.mp3", 1, false, true, 1_000_000_000_000L);
		TestSupport.clip("Video_Mp3/new.mp3", 2.5, false, true, 1_100_000_000_000L);
		// This file is the newest but lies outside Video_Mp3, so it is not listed. The list has
		// two rows, with new before old by modification time.
		TestSupport.clip("Music/elsewhere.mp3", 1, false, true, 1_200_000_000_000L);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(ActivityMainOptions.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0).activityInfo.name);
		AppSettings.getSettings(RuntimeEnvironment.getApplication()).set_ActivityAudioList_activity_native_ads_1(false);

		ActivityMainOptions main = open().get();

		assertEquals("new", row(main, 0).getText().toString());
		// The 2.5-second clip's duration shows as 00:02.
		assertEquals("00:02", ((TextView) ((android.view.View) row(main, 0).getParent().getParent()).findViewById(R.id.videoSize)).getText().toString());
		assertEquals("old", row(main, 1).getText().toString());
		assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
		assertEquals(2, ActivityMainOptions.audioMp3Name.size());
	}

	@Test
	public void pickedVideoStartsItsConversionWithTheServiceExtras() throws Exception {
		File video = TestSupport.clip("DCIM/Camera/holiday.mp4", 2, true, true, 1_000_000_000_000L);
		// An existing holiday.mp3 makes the service's file name holiday(1).mp3.
		TestSupport.clip("Video_Mp3/holiday.mp3", 1, false, true, 1_000_000_000_000L);
		ActivityMainOptions main = open().get();
		main.findViewById(R.id.btnPickVideo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(NavigationActivity.class.getName(), pick.intent.getComponent().getClassName());

		NavigationActivity.videoUri = video.getAbsolutePath();
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, null);

		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(AudioGeneratorMp3.class.getName(), service.getComponent().getClassName());
		assertEquals(video.getAbsolutePath(), service.getStringExtra("videoUri"));
		assertEquals("holiday(1).mp3", service.getStringExtra("fileName"));
		assertEquals(0, service.getLongExtra("minVal", -1));
		long maxVal = service.getLongExtra("maxVal", -1);
		// maxVal is the video's length in ms, about 2000 for this 2-second clip.
		assertTrue("duration " + maxVal, maxVal > 1800 && maxVal < 2300);
		assertTrue(MyResources.isVideoConversionProgress && MyResources.isMp3Creator);

		main.findViewById(R.id.btnCancelConversion).performClick();
		assertTrue(MyResources.isCancelProgress);
	}

	@Test
	public void pickerClosedWithoutAPickStartsNothing() {
		ActivityMainOptions main = open().get();
		main.findViewById(R.id.btnPickVideo).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A canceled picker result starts no service and raises no progress flag.
		assertEquals(null, shadowOf(main).getNextStartedService());
		assertFalse(MyResources.isVideoConversionProgress);
	}

	@Test
	public void backAsksToExitAndOnlyExitFinishes() {
		ActivityMainOptions main = open().get();
		main.onBackPressed();
		Intent exit = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ActivityExitApp.class.getName(), exit.getComponent().getClassName());

		ActivityExitApp cancelScreen = Robolectric.buildActivity(ActivityExitApp.class, exit).setup().get();
		cancelScreen.findViewById(R.id.btnCancel).performClick();
		assertTrue(cancelScreen.isFinishing());
		// Cancel finishes the exit screen, and its result leaves the main screen running.
		shadowOf(main).receiveResult(exit, shadowOf(cancelScreen).getResultCode(), null);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ActivityExitApp exitScreen = Robolectric.buildActivity(ActivityExitApp.class, exit).setup().get();
		// Back on the exit screen does nothing; only Exit returns a result that makes the main
		// screen finish.
		exitScreen.onBackPressed();
		assertFalse(exitScreen.isFinishing());
		exitScreen.findViewById(R.id.btnExit).performClick();
		shadowOf(main).receiveResult(exit, shadowOf(exitScreen).getResultCode(), null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void refusedStoragePermissionWithNeverAskAgainIsRecorded() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ActivityMainOptions main = open().get();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		// Answering request 3 with PERMISSION_DENIED sets isNeverAskAgain on the shared
		// permissions holder.
		main.onRequestPermissionsResult(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
		assertTrue(GetterSetterForPermissions.getInstance().isNeverAskAgain());
	}
}
