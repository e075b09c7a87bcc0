package com.dorsalia.videotomp3.audioplayer.util;

import android.content.Context;
import android.content.Intent;

import com.dorsalia.videotomp3.ActivityMainOptions;
import com.dorsalia.videotomp3.service.SongService;

/**
 * Play, pause, next and previous, from the player bar, the notification and the media keys.
 */
public class Controls {

	public static void playControl(Context context) {
		PlayerConstants.SONG_PAUSED = false;
		if (SongService.instance == null) {
			context.startService(new Intent(context, SongService.class));
		} else {
			SongService.instance.play();
		}
		refresh();
	}

	public static void pauseControl(Context context) {
		PlayerConstants.SONG_PAUSED = true;
		if (SongService.instance != null) {
			SongService.instance.pause();
		}
		refresh();
	}

	public static void nextControl(Context context) {
		changeSong(context, 1);
	}

	public static void previousControl(Context context) {
		changeSong(context, -1);
	}

	/**
	 * Moves SONG_NUMBER by step to the neighbouring song row, skipping ad rows and wrapping at
	 * the ends, and plays it.
	 */
	private static void changeSong(Context context, int step) {
		int size = PlayerConstants.SONGS_LIST.size();
		int number = PlayerConstants.SONG_NUMBER;
		for (int i = 0; i < size; i++) {
			number = (number + step + size) % size;
			if (!PlayerConstants.SONGS_LIST.get(number).getFlag()) {
				PlayerConstants.SONG_NUMBER = number;
				PlayerConstants.SONG_PAUSED = false;
				if (SongService.instance != null) {
					SongService.instance.setNextSong();
				}
				break;
			}
		}
		refresh();
	}

	private static void refresh() {
		ActivityMainOptions.updateUI();
		ActivityMainOptions.changeButton();
	}
}
