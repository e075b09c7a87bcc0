package com.dorsalia.videotomp3.audioplayer.util;

import java.util.ArrayList;

/**
 * Player state shared by the main screen, the service, the controls and the receiver.
 */
public class PlayerConstants {
	/**
	 * The list the main screen's adapter shows, ad rows included.
	 */
	public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<MediaItem>();
	/**
	 * Index of the current song in SONGS_LIST.
	 */
	public static int SONG_NUMBER = 0;
	public static boolean SONG_PAUSED = true;
}
