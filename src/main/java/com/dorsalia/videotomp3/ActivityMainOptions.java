/*
 * Runs the launcher screen. It counts opens in AppSettings and, when the app is not purchased and
 * a network is connected, loads two interstitials and the shared native ads. It sends the user to
 * NavigationActivity to pick a video and, on an OK result, starts the AudioGeneratorMp3 service on
 * it. On each resume it refills PlayerConstants.SONGS_LIST from the media store, rebinds the list
 * and redraws the player bar. The static context field is set in onCreate and cleared in
 * onDestroy; the static handler, updateUI and changeButton use it to reach this screen and do
 * nothing while it is null.
 */
package com.dorsalia.videotomp3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorsalia.videotomp3.audioplayer.util.Controls;
import com.dorsalia.videotomp3.audioplayer.util.MediaItem;
import com.dorsalia.videotomp3.audioplayer.util.PlayerConstants;
import com.dorsalia.videotomp3.medialibraryvideo.NavigationActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: picks a video, starts its conversion, lists the created audio files and holds the
 * player bar.
 */
public class ActivityMainOptions extends Activity {
	/**
	 * Request codes: PICK_VIDEO and EXIT_APP are matched in onActivityResult, STORAGE_PERMISSION
	 * in onRequestPermissionsResult.
	 */
	private static final int PICK_VIDEO = 1, EXIT_APP = 2, STORAGE_PERMISSION = 3;

	/**
	 * Assigned only in onCreate, and only for an unpurchased app that is online; otherwise they
	 * keep their earlier value, which may be null.
	 */
	public static InterstitialAd interstitial, interstitialNew;
	public static boolean adShowflag = true, facebookAdsFlag = false;
	public static int isBucketload = 2;
	/**
	 * This screen while it exists.
	 */
	public static Context context;
	/**
	 * True between onPause and onResume.
	 */
	public static boolean pauseFlag = false;
	/**
	 * Read by startConversion, which adds (1), (2)... to the output name until it no longer
	 * matches an entry here; this class never fills it.
	 */
	public static ArrayList<String> audioMp3Name = new ArrayList<String>();
	/**
	 * Message 0 reloads the audio list.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		// The context check drops messages that arrive after onDestroy. The cast holds because
		// only onCreate assigns context a non-null value.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && context != null) {
				((ActivityMainOptions) context).loadAudioList();
			}
		}
	};
	/**
	 * Static so updateUI and changeButton can reach them; they hold the views of the latest
	 * onCreate.
	 */
	static TextView txtSongName;
	static Button btnPlayPause;

	public int flag_isshowallbuckets = 1;
	public List<Integer> videoBucketList = new ArrayList<>();
	public List<String> videouri = new ArrayList<>();
	public Cursor videoCursor;

	private AppSettings setting;
	private RecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_options);
		// Must be set before the handler or the player-bar methods can act on this screen.
		context = this;
		setting = AppSettings.getSettings(this);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		txtSongName = (TextView) findViewById(R.id.txtSongName);
		btnPlayPause = (Button) findViewById(R.id.btnPlayPause);

		// Each onCreate adds one to both counters until the app counter passes 100000 and the init
		// counter passes 1000, so they stop growing; at 100000 one more open gives 100001 and then
		// no change. Their values go to MyResources.adsDisplayFlag together with the remote
		// (parse) values.
		if (setting.get_ActivityMainOptions_interstitial_counter_app() <= 100000) {
			setting.set_ActivityMainOptions_interstitial_counter_app(setting.get_ActivityMainOptions_interstitial_counter_app() + 1);
		}
		if (setting.get_ActivityMainOptions_init_interstitial_app() <= 1000) {
			setting.set_ActivityMainOptions_init_interstitial_app(setting.get_ActivityMainOptions_init_interstitial_app() + 1);
		}
		// When purchased or offline, no interstitial or native ad is requested; the purchased test
		// expects interstitial to stay null.
		if (!setting.getPurchaseFlag() && isOnline()) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("VIDEO_TO_MP3_INTERSTITIAL");
			interstitial.loadAd(new AdRequest.Builder().build());
			interstitialNew = new InterstitialAd(this);
			interstitialNew.setAdUnitId("VIDEO_TO_MP3_INTERSTITIAL_AUDIO");
			interstitialNew.loadAd(new AdRequest.Builder().build());
			NativeAdsManagerDorsalia.reloadNativeAdsInList(this);
			// 102 matches the act_Id of the remote entry that sets this screen's interstitial
			// settings in the tests.
			MyResources.adsDisplayFlag(setting.get_ActivityMainOptions_interstitial(), setting.get_ActivityMainOptions_interstitial_counter_app(), setting.get_ActivityMainOptions_interstitial_counter_parse(), setting.get_ActivityMainOptions_init_interstitial_app(), setting.get_ActivityMainOptions_init_interstitial_parse(), setting.get_ActivityMainOptions_interstitial_app_only_once(), this, 102);
		}

		findViewById(R.id.btnPickVideo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker leaves its choice in NavigationActivity.videoUri, which
				// onActivityResult reads.
				startActivityForResult(new Intent(ActivityMainOptions.this, NavigationActivity.class), PICK_VIDEO);
			}
		});
		findViewById(R.id.btnCancelConversion).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only sets the shared cancel flag, and only while a conversion is marked in
				// progress; otherwise the tap does nothing.
				if (MyResources.isVideoConversionProgress) {
					MyResources.isCancelProgress = true;
				}
			}
		});
		btnPlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SONG_PAUSED picks the action. Controls then calls updateUI and changeButton, so
				// the bar follows.
				if (PlayerConstants.SONG_PAUSED) {
					Controls.playControl(ActivityMainOptions.this);
				} else {
					Controls.pauseControl(ActivityMainOptions.this);
				}
			}
		});

		// Runtime permission checks exist only from Android 6 (M); older versions grant it at
		// install.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A denial for which no rationale may be shown means the user chose not to be asked again;
		// that is recorded in GetterSetterForPermissions. An empty grantResults, as from a
		// cancelled request, is ignored.
		if (requestCode == STORAGE_PERMISSION && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
				&& !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			GetterSetterForPermissions.getInstance().setNeverAskAgain(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// MyResources.activity works as a one-shot flag: the remote settings check in
		// setQueryFireTime runs on the first onStart after it is set, and then it is cleared.
		if (MyResources.activity) {
			MyResources.setQueryFireTime(this);
			MyResources.activity = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		pauseFlag = false;
		// Each return to the screen re-reads the media store, so files added meanwhile appear and
		// the bar matches the current song and pause state.
		loadAudioList();
		updateUI();
		changeButton();
	}

	@Override
	protected void onPause() {
		// pauseFlag is raised before the superclass call, so it is already true while the pause
		// proceeds.
		pauseFlag = true;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cleared first so the static handler and the bar methods stop touching this finished
		// screen.
		context = null;
		super.onDestroy();
	}

	/**
	 * Fills SONGS_LIST with the media store's audio under Video_Mp3, newest first, and adds the
	 * native ad rows.
	 */
	void loadAudioList() {
		// SONGS_LIST is shared with the player, so refilling it also changes what SONG_NUMBER
		// points at.
		PlayerConstants.SONGS_LIST.clear();
		// Selects rows whose path contains Video_Mp3 and whose size is above zero, newest added
		// first. The three columns are read by index 0, 1 and 2 in this order.
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
				MediaStore.Audio.Media.DATA + " like ? AND " + MediaStore.Audio.Media.SIZE + " > ?",
				new String[]{"%Video_Mp3%", "0"}, MediaStore.Audio.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the list empty.
		while (cursor != null && cursor.moveToNext()) {
			PlayerConstants.SONGS_LIST.add(new MediaItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
		}
		if (cursor != null) {
			cursor.close();
		}
		// A new adapter is built on each load and takes the freshly filled SONGS_LIST.
		CustomAdapterRecycle adapter = new CustomAdapterRecycle(this, 0, PlayerConstants.SONGS_LIST);
		recyclerView.setAdapter(adapter);
		adapter.AudioNameList();
		// The ads also need the screen's native-ads switch. The tests show the adapter placing ad
		// rows at AD_INDEX and about every 20 rows after it.
		if (!setting.getPurchaseFlag() && isOnline() && setting.get_ActivityAudioList_activity_native_ads_1()) {
			// Returns one of the two pojo types or null; null adds no ad row.
			Object ads = NativeAdsManagerDorsalia.getNativeAdsForList("SCREEN_2", this);
			if (ads instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
				adapter.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) ads, 0);
			} else if (ads instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
				adapter.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) ads, 0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancelled pick, does nothing. EXIT_APP with RESULT_OK closes
		// this screen.
		if (requestCode == PICK_VIDEO && resultCode == RESULT_OK) {
			startConversion(NavigationActivity.videoUri);
		} else if (requestCode == EXIT_APP && resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * Starts AudioGeneratorMp3 on the whole video, into the video's name with .mp3, made unique
	 * against audioMp3Name.
	 */
	private void startConversion(String videoPath) {
		// Drops the last extension only when the dot is not the first character: clip.v1.mp4 gives
		// clip.v1, while .hidden stays .hidden.
		String base = new File(videoPath).getName();
		if (base.lastIndexOf('.') > 0) {
			base = base.substring(0, base.lastIndexOf('.'));
		}
		String fileName = base + ".mp3";
		// Example: with clip.mp3 and clip(1).mp3 in audioMp3Name, the loop ends on clip(2).mp3.
		for (int i = 1; audioMp3Name.contains(fileName); i++) {
			fileName = base + "(" + i + ").mp3";
		}
		// Stays 0 when the media store has no row for this exact path; the value becomes the
		// conversion's maxVal.
		long duration = 0;
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Video.Media.DURATION}, MediaStore.Video.Media.DATA + "=?", new String[]{videoPath}, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				duration = cursor.getLong(0);
			}
			cursor.close();
		}
		// Both flags are set before the service starts, so the cancel button works from the first
		// moment.
		MyResources.isVideoConversionProgress = true;
		MyResources.isMp3Creator = true;
		Intent intent = new Intent(this, AudioGeneratorMp3.class);
		intent.putExtra("videoUri", videoPath);
		intent.putExtra("fileName", fileName);
		// minVal 0 and maxVal the full duration ask for the whole video.
		intent.putExtra("minVal", 0L);
		intent.putExtra("maxVal", duration);
		startService(intent);

		// Same capped counting as the open counters in onCreate, here for audio creations, passed
		// with id 106.
		if (setting.get_ActivityMainOptions_audio_creation_interstitial_counter_app() <= 100000) {
			setting.set_ActivityMainOptions_audio_creation_interstitial_counter_app(setting.get_ActivityMainOptions_audio_creation_interstitial_counter_app() + 1);
		}
		if (setting.get_ActivityMainOptions_audio_creation_init_interstitial_app() <= 1000) {
			setting.set_ActivityMainOptions_audio_creation_init_interstitial_app(setting.get_ActivityMainOptions_audio_creation_init_interstitial_app() + 1);
		}
		if (!setting.getPurchaseFlag() && isOnline()) {
			MyResources.adsDisplayFlagAudio(setting.get_ActivityMainOptions_audio_creation_interstitial(), setting.get_ActivityMainOptions_audio_creation_interstitial_counter_app(), setting.get_ActivityMainOptions_audio_creation_interstitial_counter_parse(), setting.get_ActivityMainOptions_audio_creation_init_interstitial_app(), setting.get_ActivityMainOptions_audio_creation_init_interstitial_parse(), setting.get_ActivityMainOptions_audio_creation_interstitial_app_only_once(), this, 106);
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen by itself. ActivityExitApp must return RESULT_OK, and
		// then onActivityResult calls finish.
		startActivityForResult(new Intent(this, ActivityExitApp.class), EXIT_APP);
	}

	/**
	 * Shows the current song's title in the player bar.
	 */
	public static void updateUI() {
		// Skips when the screen is gone or SONG_NUMBER is not below the list size, for example
		// after a reload shortened the list.
		if (context != null && PlayerConstants.SONG_NUMBER < PlayerConstants.SONGS_LIST.size()) {
			txtSongName.setText(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).toString());
		}
	}

	/**
	 * The play/pause button shows the action a tap does now.
	 */
	public static void changeButton() {
		if (context != null) {
			// Shows Play while paused and Pause while playing.
			btnPlayPause.setText(PlayerConstants.SONG_PAUSED ? "Play" : "Pause");
		}
	}

	/**
	 * False when there is no active network; a network that is still connecting also counts as
	 * offline.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}
}
