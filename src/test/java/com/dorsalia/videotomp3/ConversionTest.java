/*
 * Runs the video-to-audio conversion end to end. pick drives the main screen's pick button and
 * picker result to get the service intent. run starts AudioGeneratorMp3 with that intent and waits
 * until it stops itself, and progress reads the notification it posts. The cases cover a clipped
 * range, a silent video, a zero-length range and an output folder that cannot be made, checking
 * the file, the toast shown on destroy, and the shared flags and counters.
 */
package com.dorsalia.videotomp3;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dorsalia.videotomp3.medialibraryvideo.NavigationActivity;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
	}

	/** The service intent that the main screen makes for a picked video. */
	static Intent pick(ActivityMainOptions main, File video) {
		main.findViewById(R.id.btnPickVideo).performClick();
		// The main screen reads the chosen path from this static when the result arrives, so it
		// must be set before receiveResult.
		NavigationActivity.videoUri = video.getAbsolutePath();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		return shadowOf(main).getNextStartedService();
	}

	/** The OS's part: creates the IntentService, hands it the intent and waits for its worker. */
	static ServiceController<AudioGeneratorMp3> run(Intent intent) throws InterruptedException {
		// Flags 0 and start id 1 play the system's part. The loop then polls every 20 ms for up to
		// 60 seconds, and the assert fails the test if the service never stopped itself.
		ServiceController<AudioGeneratorMp3> service = Robolectric.buildService(AudioGeneratorMp3.class, intent).create().startCommand(0, 1);
		long end = System.currentTimeMillis() + 60_000;
		while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		return service;
	}

	static Notification progress() throws InterruptedException {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls notification 1 up to 100 times at 50 ms, about five seconds, and returns early
		// once its text is Audio Created. Otherwise it returns whatever notification 1 holds at
		// the end.
		for (int i = 0; i < 100; i++) {
			Notification notification = shadowOf(manager).getNotification(1);
			if (notification != null && "Audio Created".equals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
				return notification;
			}
			Thread.sleep(50);
		}
		return shadowOf(manager).getNotification(1);
	}

	@Test
	public void videoSoundBecomesAnAudioFileUnderVideoMp3AndIsListed() throws Exception {
		File video = TestSupport.clip("DCIM/Camera/party.mp4", 3, true, true, 1_000_000_000_000L);
		AppSettings settings = AppSettings.getSettings(RuntimeEnvironment.getApplication());
		settings.set_ActivityAudioList_activity_native_ads_1(false);
		ActivityMainOptions main = MainScreenTest.open().get();
		Intent intent = pick(main, video);
		// Keeps 1000..2000 ms of the 3-second clip, so the output should last about one second;
		// the assert below allows 800 to 1300 ms.
		intent.putExtra("minVal", 1000L).putExtra("maxVal", 2000L);

		ServiceController<AudioGeneratorMp3> service = run(intent);

		assertEquals(4531, shadowOf(service.get()).getLastForegroundNotificationId());
		File audio = new File(Environment.getExternalStorageDirectory(), "Video_Mp3/party.mp3");
		assertTrue(audio.length() > 0);
		FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(audio);
		grabber.start();
		assertEquals(1, grabber.getAudioChannels());
		long length = grabber.getLengthInTime() / 1000;
		grabber.release();
		assertTrue("length " + length + " ms for the range 1000..2000", length > 800 && length < 1300);
		assertTrue(ActivityMainOptions.audioMp3Name.contains("party.mp3"));
		// One conversion raises the counter and the in-app use count to 1 and clears all three
		// progress flags.
		assertEquals(1, settings.getCounter());
		assertEquals(1, settings.getAppUseInapp());
		assertFalse(MyResources.isVideoConversionProgress || MyResources.isCancelProgress || MyResources.isMp3Creator);

		Notification done = progress();
		assertEquals("Audio Created", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The last intent saved in the content PendingIntent opens the main screen with
		// notificationFlag 1.
		Intent open = shadowOf(done.contentIntent).getSavedIntents()[shadowOf(done.contentIntent).getSavedIntents().length - 1];
		assertEquals(ActivityMainOptions.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("notificationFlag", 0));

		// Destroying the service shows the MP3 Created! toast, and a newly opened main screen
		// lists the file as party at row 0.
		service.destroy();
		assertEquals("MP3 Created!", ShadowToast.getTextOfLatestToast());
		assertEquals("party", MainScreenTest.row(MainScreenTest.open().get(), 0).getText().toString());
	}

	@Test
	public void videoWithoutSoundGivesNoFileAndSaysSo() throws Exception {
		// Video stream only, no audio stream.
		File video = TestSupport.clip("DCIM/Camera/silent.mp4", 1, true, false, 1_000_000_000_000L);
		ActivityMainOptions main = MainScreenTest.open().get();

		ServiceController<AudioGeneratorMp3> service = run(pick(main, video));
		service.destroy();

		assertFalse(new File(Environment.getExternalStorageDirectory(), "Video_Mp3/silent.mp3").exists());
		assertEquals("It appears the selected video does not have any audio.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRangeOfZeroLengthStillEndsWithAudioCreated() throws Exception {
		File video = TestSupport.clip("DCIM/Camera/party.mp4", 1, true, true, 1_000_000_000_000L);
		Intent intent = pick(MainScreenTest.open().get(), video);
		// A range from 0 to 0 still ends with the Audio Created notification.
		intent.putExtra("minVal", 0L).putExtra("maxVal", 0L);
		run(intent);
		assertEquals("Audio Created", progress().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void aRecorderThatCannotWriteIsReportedAndLeftUnlisted() throws Exception {
		File video = TestSupport.clip("DCIM/Camera/party.mp4", 1, true, true, 1_000_000_000_000L);
		// A plain file named Video_Mp3 sits where the output folder would go, so nothing can be
		// written there. The app reports this and does not add party.mp3 to its list.
		new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "Video_Mp3")).close();
		ServiceController<AudioGeneratorMp3> service = run(pick(MainScreenTest.open().get(), video));
		service.destroy();
		assertFalse(ActivityMainOptions.audioMp3Name.contains("party.mp3"));
		assertEquals("MP3 could not be created.", ShadowToast.getTextOfLatestToast());
	}
}
