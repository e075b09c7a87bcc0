/*
 * freshProcess resets static state of the app, Firebase and the player before each test. clip
 * writes a short MP4 with FFmpeg, and scan registers a path with the media store, so tests can
 * create the files the app will find. A clip's lastModified value decides its place in lists
 * sorted by time.
 */
package com.dorsalia.videotomp3;

import android.Manifest;
import android.app.Application;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.dorsalia.videotomp3.audioplayer.util.PlayerConstants;
import com.dorsalia.videotomp3.medialibraryvideo.BucketGridAdapterVideo;
import com.dorsalia.videotomp3.medialibraryvideo.NavigationActivity;
import com.dorsalia.videotomp3.service.SongService;
import com.google.firebase.database.FirebaseDatabase;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the app's process-wide state back as a new process has it (Robolectric keeps the app's
 * static fields between tests), and makes media files for the device stand-in.
 */
public class TestSupport {

	public static void freshProcess() throws Exception {
		avutil.av_log_set_level(avutil.AV_LOG_ERROR);
		// Nulling the AppSettings singleton by reflection makes the next getSettings build a new
		// one, so settings changed in one test do not carry into the next.
		Field settings = AppSettings.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, null);
		FirebaseDatabase database = FirebaseDatabase.getInstance();
		// Clearing the listener registrations and writing null at the root leaves Firebase with no
		// old listeners and no old data.
		Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
		registrations.setAccessible(true);
		((List<?>) registrations.get(database)).clear();
		database.getReference().setValue(null);
		MyResources.activity = true;
		MyResources.myFirebaseRef = null;
		MyResources.adList.clear();
		MyResources.isCancelProgress = MyResources.isVideoConversionProgress = MyResources.isMp3Creator = false;
		PlayerConstants.SONGS_LIST.clear();
		PlayerConstants.SONG_NUMBER = 0;
		PlayerConstants.SONG_PAUSED = true;
		ActivityMainOptions.interstitial = ActivityMainOptions.interstitialNew = null;
		ActivityMainOptions.context = null;
		ActivityMainOptions.pauseFlag = false;
		ActivityMainOptions.audioMp3Name = new ArrayList<String>();
		NativeAdsManagerDorsalia.facebookAds = null;
		NativeAdsManagerDorsalia.googleAd = null;
		SongService.instance = null;
		NavigationActivity.videoUri = null;
		BucketGridAdapterVideo.AD_INDEX = -2;
		GetterSetterForPermissions.getInstance().setNeverAskAgain(false);
		Application app = RuntimeEnvironment.getApplication();
		// Storage is granted by default; a test that needs it refused must deny it after this
		// call.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** A file under external storage, its folder made. */
	public static File external(String path) {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		// Only the parent folders are made; the file itself is not created.
		file.getParentFile().mkdirs();
		return file;
	}

	/**
	 * Writes an MP4 clip of the given length: 10 frames a second of 32x32 video when video is
	 * set, a 440 Hz mono tone when audio is set; then scans it as a device does.
	 */
	public static File clip(String path, double seconds, boolean video, boolean audio, long lastModified) throws Exception {
		File file = external(path);
		// A zero frame size or zero channel count is passed for a stream the clip should not have.
		FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(file, video ? 32 : 0, video ? 32 : 0, audio ? 1 : 0);
		recorder.setFormat("mp4");
		if (video) {
			recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
			recorder.setFrameRate(10);
		}
		if (audio) {
			recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
			recorder.setSampleRate(44100);
		}
		recorder.start();
		// Each round is a tenth of a second: one frame at 10 fps and 4410 samples at 44100 Hz, so
		// a 2.5-second clip takes 25 rounds.
		for (int i = 0; i < seconds * 10; i++) {
			if (video) {
				recorder.record(new Frame(32, 32, Frame.DEPTH_UBYTE, 3));
			}
			if (audio) {
				short[] samples = new short[4410];
				for (int s = 0; s < samples.length; s++) {
					// Counting samples from i * 4410 keeps the sine's phase continuous between
					// rounds. An amplitude of 8000 stays well inside the 16-bit range.
					samples[s] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (i * 4410 + s) / 44100.0));
				}
				recorder.recordSamples(44100, 1, ShortBuffer.wrap(samples));
			}
		}
		recorder.stop();
		recorder.release();
		// The timestamp is set after stop and release, so no later write by the recorder changes
		// it before the scan reads it.
		file.setLastModified(lastModified);
		scan(file);
		return file;
	}

	public static void scan(File file) {
		// Scanning a path whose file was deleted removes its row, as PickerTest relies on.
		MediaScannerConnection.scanFile(RuntimeEnvironment.getApplication(), new String[]{file.getAbsolutePath()}, null, null);
	}
}
