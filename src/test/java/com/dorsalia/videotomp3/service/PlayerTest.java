/*
 * Drives playback end to end under Robolectric: setUp creates three MP3 clips and opens the main
 * screen, and each test taps a list row to start SongService, then steers it through the bar's
 * button, the foreground notification's actions and media-button broadcasts. Robolectric never
 * runs a started service by itself, so tap builds SongService from the intent the app sent and
 * reports it as running; the action helper and the service asserts rely on that field. Results are
 * read from shared state: SongService.instance's player, PlayerConstants' list, pause flag and
 * song number, and the screen's views.
 */
package com.dorsalia.videotomp3.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.dorsalia.videotomp3.ActivityMainOptions;
import com.dorsalia.videotomp3.AppSettings;
import com.dorsalia.videotomp3.MainScreenTest;
import com.dorsalia.videotomp3.R;
import com.dorsalia.videotomp3.TestSupport;
import com.dorsalia.videotomp3.audioplayer.util.PlayerConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	ActivityMainOptions main;
	/**
	 * Set by tap only when the app started a service, and null until then, so action and any check
	 * on service need a tap first.
	 */
	ServiceController<SongService> service;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
		TestSupport.clip("Video_Mp3/first.mp3", 1, false, true, 1_000_000_000_000L);
		TestSupport.clip("Video_Mp3/second.mp3", 1, false, true, 1_100_000_000_000L);
		TestSupport.clip("Video_Mp3/third.mp3", 1, false, true, 1_200_000_000_000L);
		main = MainScreenTest.open().get();
	}

	/** Taps the row; the OS's part starts the service the app asked for and lists it as running. */
	void tap(int position) {
		MainScreenTest.row(main, position);
		((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
		// Robolectric records started services without running them. A null intent means this tap
		// started none, and service keeps its earlier value.
		Intent intent = shadowOf(main).getNextStartedService();
		if (intent != null) {
			assertEquals(SongService.class.getName(), intent.getComponent().getClassName());
			// Flags 0 and start id 1, so onStartCommand gets the app's intent as the OS would
			// deliver it.
			service = Robolectric.buildService(SongService.class, intent).create().startCommand(0, 1);
			ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
			running.service = new ComponentName(main, SongService.class);
			// Robolectric's ActivityManager lists no running services unless told to, so a check
			// on whether SongService runs would otherwise find it stopped.
			shadowOf(main.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
		}
	}

	String playing() {
		// Robolectric's player keeps the data source it was given. Tests compare its string with
		// DataSource.toDataSource of the expected path, because that is the form it is stored in.
		return shadowOf(SongService.instance.mp).getDataSource().toString();
	}

	/** The song rows' paths in list order, ad rows left out. */
	List<String> songs() {
		List<String> songs = new ArrayList<>();
		for (int i = 0; i < PlayerConstants.SONGS_LIST.size(); i++) {
			// A true flag marks an ad row, so skipping those lets list indexes count songs only.
			if (!PlayerConstants.SONGS_LIST.get(i).getFlag()) {
				songs.add(PlayerConstants.SONGS_LIST.get(i).getPath());
			}
		}
		return songs;
	}

	/** Taps a notification action, as the user does in the shade. */
	void action(String title) throws Exception {
		// Only the last foreground notification is searched. A title the service has since
		// replaced is not found, and the AssertionError below fires.
		for (Notification.Action action : shadowOf(service.get()).getLastForegroundNotification().actions) {
			if (action.title.toString().equals(title)) {
				action.actionIntent.send();
				// Sending only queues the PendingIntent; idling the main looper delivers it to the
				// app before the caller asserts.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no action " + title);
	}

	void mediaKey(int keyCode) {
		// setPackage keeps the broadcast to the app's own receivers. Only a key-down event is
		// sent, with no key-up.
		main.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(main.getPackageName())
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tappingARowPlaysItsFileAndAnotherRowSwitches() {
		// Reopening the screen after the change gives a list without ad rows, so positions 1 and 2
		// are song rows.
		AppSettings.getSettings(main).set_ActivityAudioList_activity_native_ads_1(false);
		main = MainScreenTest.open().get();
		tap(1);
		String second = PlayerConstants.SONGS_LIST.get(1).getPath();
		assertEquals(DataSource.toDataSource(second).toString(), playing());
		assertTrue(SongService.instance.mp.isPlaying());
		assertEquals("second", ((TextView) main.findViewById(R.id.txtSongName)).getText().toString());
		assertEquals("Pause", ((Button) main.findViewById(R.id.btnPlayPause)).getText().toString());
		assertEquals("second", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

		tap(2);
		assertEquals(DataSource.toDataSource(PlayerConstants.SONGS_LIST.get(2).getPath()).toString(), playing());
		assertEquals("first", ((TextView) main.findViewById(R.id.txtSongName)).getText().toString());
	}

	@Test
	public void barNotificationAndHeadsetKeyToggleTheSamePause() throws Exception {
		tap(0);
		// The bar's button, the notification's Play and the headset hook all flip the same
		// PlayerConstants.SONG_PAUSED, which each step checks together with the player.
		main.findViewById(R.id.btnPlayPause).performClick();
		assertTrue(PlayerConstants.SONG_PAUSED);
		assertFalse(SongService.instance.mp.isPlaying());
		assertEquals("Play", ((Button) main.findViewById(R.id.btnPlayPause)).getText().toString());

		action("Play");
		assertFalse(PlayerConstants.SONG_PAUSED);
		assertTrue(SongService.instance.mp.isPlaying());

		mediaKey(KeyEvent.KEYCODE_HEADSETHOOK);
		assertTrue(PlayerConstants.SONG_PAUSED);
		assertFalse(SongService.instance.mp.isPlaying());
		assertEquals("Play", ((Button) main.findViewById(R.id.btnPlayPause)).getText().toString());
	}

	@Test
	public void nextAndPreviousMoveOverSongRowsWrapAndIgnoreASecondPressWithin300ms() throws Exception {
		tap(0);
		List<String> songs = songs();
		assertEquals(3, songs.size());

		// Two Next presses with no time between them: the second falls inside the 300 ms window
		// and is dropped, so playback moves one song, from song 0 to song 1.
		action("Next");
		action("Next");
		assertEquals(DataSource.toDataSource(songs.get(1)).toString(), playing());
		// Advancing the main looper's clock by 300 ms puts the next press outside the window.
		// Without it, the press would be ignored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		action("Next");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// From song 2, Next wraps to song 0 and passes over any ad rows. The flag check confirms
		// that SONG_NUMBER landed on a song row.
		action("Next");
		assertEquals(DataSource.toDataSource(songs.get(0)).toString(), playing());
		assertFalse(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getFlag());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Previous from song 0 wraps to the last song, songs.get(2).
		mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		assertEquals(DataSource.toDataSource(songs.get(2)).toString(), playing());
		assertEquals(new File(songs.get(2)).getName().replace(".mp3", ""), ((TextView) main.findViewById(R.id.txtSongName)).getText().toString());
	}

	@Test
	public void deleteStopsThePlayerAndBringsUpTheMainScreenOpenappOpensIt() throws Exception {
		tap(0);
		// Kept before Delete so its content intent can still be sent after the service is
		// destroyed.
		Notification notification = shadowOf(service.get()).getLastForegroundNotification();
		action("Delete");
		// Robolectric only records the stop, so the test destroys the service itself below, and
		// that must clear SongService.instance.
		assertEquals(SongService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		Intent brought = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityMainOptions.class.getName(), brought.getComponent().getClassName());
		assertEquals(1, brought.getIntExtra("notificationFlag", 0));
		service.destroy();
		assertNull(SongService.instance);

		// The content intent must still open the main screen when no service is left.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ActivityMainOptions.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
