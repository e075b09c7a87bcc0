/*
 * Owns one MediaPlayer and publishes itself in the static instance, so Controls can call play,
 * pause and setNextSong directly; each start command plays the current song. Every state change
 * rebuilds the notification through startForeground, with a Play or Pause action chosen by
 * PlayerConstants.SONG_PAUSED. On create it registers NotificationBroadcast for media buttons; on
 * destroy it unregisters it, releases the player and clears instance.
 */
package com.dorsalia.videotomp3.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dorsalia.videotomp3.R;
import com.dorsalia.videotomp3.audioplayer.util.MediaItem;
import com.dorsalia.videotomp3.audioplayer.util.PlayerConstants;
import com.dorsalia.videotomp3.receiver.NotificationBroadcast;

/**
 * Plays PlayerConstants.SONGS_LIST[SONG_NUMBER] and keeps a foreground notification with the
 * player's actions, each a broadcast to NotificationBroadcast.
 */
public class SongService extends Service {
	/**
	 * The same id on every call, so each newNotification replaces the one shown.
	 */
	private static final int NOTIFICATION_ID = 1111;
	private static final String CHANNEL_ID = "VIDEO_TO_MP3_PLAYER";

	/**
	 * The running instance, null while the service is not running.
	 */
	public static SongService instance;
	/**
	 * True when idle; NotificationBroadcast clears them for 300 ms after a next or previous.
	 */
	public boolean flag_next = true, flag_prev = true;
	/**
	 * Created once in onCreate and reused for each song through reset.
	 */
	MediaPlayer mp;
	private AudioManager audioManager;
	private ComponentName mediaButtons;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so Controls calls play and pause on this service instead of starting a new
		// one.
		instance = this;
		mp = new MediaPlayer();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mediaButtons = new ComponentName(this, new NotificationBroadcast().ComponentName());
		audioManager.registerMediaButtonEventReceiver(mediaButtons);
		// Notification channels are required from Android 8 (O); low importance keeps the player
		// silent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start, including a restart by the system, plays SONGS_LIST[SONG_NUMBER].
		// START_STICKY asks the system to recreate the service after it is killed.
		setNextSong();
		return START_STICKY;
	}

	/**
	 * Plays the current song from its path.
	 */
	public void setNextSong() {
		// Precondition: SONG_NUMBER must index SONGS_LIST, because this get sits outside the try.
		MediaItem song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
		try {
			// reset returns the player to idle so a new source can be set, whatever state the last
			// song left it in.
			mp.reset();
			mp.setDataSource(song.getPath());
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		PlayerConstants.SONG_PAUSED = false;
		newNotification();
	}

	public void play() {
		mp.start();
		newNotification();
	}

	public void pause() {
		mp.pause();
		newNotification();
	}

	private void newNotification() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).toString())
				.setContentIntent(broadcast("openapp"))
				.addAction(android.R.drawable.ic_media_previous, "Previous", broadcast("previous"));
		if (PlayerConstants.SONG_PAUSED) {
			builder.addAction(android.R.drawable.ic_media_play, "Play", broadcast("play"));
		} else {
			builder.addAction(android.R.drawable.ic_media_pause, "Pause", broadcast("pause"));
		}
		builder.addAction(android.R.drawable.ic_media_next, "Next", broadcast("next"))
				.addAction(android.R.drawable.ic_menu_delete, "Delete", broadcast("delete"));
		// Calling startForeground again with the same id updates the shown notification and keeps
		// the service in the foreground.
		startForeground(NOTIFICATION_ID, builder.build());
	}

	private PendingIntent broadcast(String action) {
		// Actions become com.dorsalia.videotomp3.play, .pause and so on, sent explicitly to
		// NotificationBroadcast.
		Intent intent = new Intent("com.dorsalia.videotomp3." + action);
		intent.setComponent(new ComponentName(this, NotificationBroadcast.class));
		// Request code 0 and no flags for every action. The intents differ in action, so the
		// system keeps a separate PendingIntent for each button.
		return PendingIntent.getBroadcast(this, 0, intent, 0);
	}

	@Override
	public void onDestroy() {
		// The media-button receiver is unregistered and the player released before instance is
		// cleared and the notification removed.
		audioManager.unregisterMediaButtonEventReceiver(mediaButtons);
		mp.release();
		instance = null;
		stopForeground(true);
		super.onDestroy();
	}
}
