/*
 * Drives the long-press menu of the created-audio list through share, ringtone, rename and delete.
 * After each choice it checks the files on external storage, the media store rows and the player's
 * song list. setUp makes two one-second clips in Video_Mp3, the older one with the earlier
 * timestamp, so the list shows newer at position 0 and older at position 1. menu opens the options
 * dialog and picks an item, and answer then settles the follow-up dialog and waits for the list to
 * reload.
 */
package com.dorsalia.videotomp3;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorsalia.videotomp3.audioplayer.util.PlayerConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioListTest {
	ActivityMainOptions main;
	File older, newer;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshProcess();
		// With this setting off, MainScreenTest counts exactly one row per file, and the row
		// positions used here rely on that.
		AppSettings.getSettings(RuntimeEnvironment.getApplication()).set_ActivityAudioList_activity_native_ads_1(false);
		older = TestSupport.clip("Video_Mp3/older.mp3", 1, false, true, 1_000_000_000_000L);
		newer = TestSupport.clip("Video_Mp3/newer.mp3", 1, false, true, 1_100_000_000_000L);
		main = MainScreenTest.open().get();
	}

	/** Long-presses the row and picks the menu item. */
	void menu(int position, int item) {
		// row lays the list out first, so the view holder for this position is bound before the
		// long press.
		MainScreenTest.row(main, position);
		RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
		list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose Options", shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(item);
		// Idling the main looper runs what the item click posted, such as starting an activity or
		// showing the next dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the dialog that the menu opened, then lets the scan thread's list reload arrive. */
	void answer(String name, int button) throws InterruptedException {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// A null name leaves the dialog's view alone, for confirmations that are answered only by
		// a button.
		if (name != null) {
			((EditText) shadowOf(dialog).getView()).setText(name);
		}
		dialog.getButton(button).performClick();
		// Twenty rounds of 50 ms give the background reload up to a second, and each round
		// delivers whatever it posted to the main looper.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String contentUri(File file) {
		return CustomAdapterRecycle.getAudioContentUriFromFilePath(RuntimeEnvironment.getApplication(), file.getAbsolutePath());
	}

	static int rows(File file) {
		// The count is 1 while the media store has a row for this exact path and 0 once that row
		// is gone.
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Audio.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void longPressOpensTheMenuForThePressedRowsOwnFile() {
		// Item 3 on row 1 is share. It must start a chooser around an audio/mp3 ACTION_SEND whose
		// stream is the older file's URI, which shows the menu acts on the pressed row.
		menu(1, 3);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/mp3", share.getType());
		assertEquals(Uri.parse(contentUri(older)), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareOfAFileTheMediaStoreNoLongerHoldsOpensNoChooser() {
		// With the older file's media store row removed, picking share starts no activity.
		main.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[]{older.getAbsolutePath()});
		menu(1, 3);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	void settingsWriteGrant(int mode) {
		shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), mode);
	}

	@Test
	public void ringtoneNeedsTheSettingsGrantThenPointsAtTheFile() {
		// With WRITE_SETTINGS refused, item 0 sends the user to the manage-write-settings screen
		// with a toast and leaves RINGTONE unset.
		settingsWriteGrant(AppOpsManager.MODE_ERRORED);
		menu(0, 0);
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		assertEquals("Give Video To Mp3 permission for modify system setting for setting Ringtone", ShadowToast.getTextOfLatestToast());
		assertNull(Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));

		// Once allowed, the same item stores a media URI ending in the newer file's row id, and
		// marks that row as a ringtone and not as music.
		settingsWriteGrant(AppOpsManager.MODE_ALLOWED);
		menu(0, 0);
		String ringtone = Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE);
		assertTrue(ringtone, ringtone.endsWith("/audio/media/" + Uri.parse(contentUri(newer)).getLastPathSegment()));
		Cursor row = main.getContentResolver().query(Uri.parse(ringtone), new String[]{MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_MUSIC}, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(0));
		assertEquals(0, row.getInt(1));
		row.close();
		assertEquals("New Rigntone set!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void renameMovesTheFileAvoidingAnExistingNameAndReloadsTheList() throws Exception {
		menu(1, 4);
		// The name newer collides with newer.mp3, so the file becomes newer(1).mp3 and sorts first
		// in the reloaded two-song list. Its one media store row moves to the new path.
		answer("newer", AlertDialog.BUTTON_POSITIVE);

		File renamed = new File(older.getParent(), "newer(1).mp3");
		assertTrue(renamed.exists());
		assertFalse(older.exists());
		assertEquals(2, PlayerConstants.SONGS_LIST.size());
		assertEquals(renamed.getAbsolutePath(), PlayerConstants.SONGS_LIST.get(0).getPath());
		assertEquals(0, rows(older));
		assertEquals(1, rows(renamed));
	}

	@Test
	public void renameWithAnEmptyNameOrAnUnwritableTargetKeepsTheFile() throws Exception {
		menu(1, 4);
		// An empty name leaves the older file in place, still at list index 1.
		answer("", AlertDialog.BUTTON_POSITIVE);
		assertTrue(older.exists());
		assertEquals(older.getAbsolutePath(), PlayerConstants.SONGS_LIST.get(1).getPath());

		menu(1, 4);
		// A target inside a folder that does not exist cannot be written, so the file and its row
		// stay.
		answer("no such folder/older", AlertDialog.BUTTON_POSITIVE);
		assertTrue(older.exists());
		assertEquals(1, rows(older));
	}

	@Test
	public void deleteAfterOkRemovesTheFileAndItsRowCancelKeepsIt() throws Exception {
		menu(0, 5);
		// Cancel on the delete confirmation keeps the file.
		answer(null, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(newer.exists());

		menu(0, 5);
		answer(null, AlertDialog.BUTTON_POSITIVE);
		assertFalse(newer.exists());
		assertEquals(0, rows(newer));
		assertEquals(1, PlayerConstants.SONGS_LIST.size());
		assertEquals(older.getAbsolutePath(), PlayerConstants.SONGS_LIST.get(0).getPath());
	}
}
