/*
 * Extracts the audio track of a video into a file on external storage, running as a foreground
 * IntentService. onHandleIntent opens the video with an FFmpeg grabber and seeks to the start
 * time. It then creates the notification and recorder and copies audio frames until the end time,
 * a cancel flag or a grab error. Progress passes through the static clipSpan and remainingSpan,
 * which a notification thread polls while MyResources.isVideoConversionProgress stays true.
 * releaseResource and the media scan callback clear the MyResources flags, and onDestroy reports
 * the outcome by toast.
 */
package com.dorsalia.videotomp3;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import java.io.File;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.FrameRecorder;

public class AudioGeneratorMp3 extends IntentService {
	/**
	 * Length of the selected clip in the extras' units, written by the worker and read by the
	 * notification thread.
	 */
	public static long clipSpan;

	/**
	 * Time still left to convert in the same units as clipSpan, updated after each grabbed frame.
	 */
	public static long remainingSpan;
	private FFmpegFrameGrabber imageGrabber;
	private FFmpegFrameRecorder recorder;
	private String inputVideoFile, outputAudioFile;

	long startTime, endTime;
	/**
	 * Highest percent already shown, so the progress bar never moves backward; the constructor
	 * resets it to 0.
	 */
	static int prevprog;
	private static final String CHANNEL_ID = "VIDEO_TO_MP3";
	boolean noAudio = false;
	boolean failed = false;
	PowerManager.WakeLock wakeLock;
	AudioGeneratorMp3 serviceOb = this;
	String fname;
  
	/**
	 * this constructor is required, and calls the super IntentService(String)
	 * constructor with the name for a worker thread
	 */
	public AudioGeneratorMp3() {
		super("AudioGenerator");
		prevprog = 0;
	}

	// Will be called asynchronously by Android
	@Override
	protected void onHandleIntent(Intent intent) {

		@SuppressWarnings("deprecation")
		PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// The wake lock keeps the device awake through the conversion and is released in
		// releaseResource.
		this.wakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"VideoToMp3");

		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}

		inputVideoFile = intent.getStringExtra("videoUri");
		serviceOb = this;
		fname = intent.getStringExtra("fileName");
		// The extras are multiplied by 1000 into the microsecond units that the grabber's
		// timestamps use, and a missing extra becomes 0.
		startTime = intent.getLongExtra("minVal", 0) * 1000;

		endTime = intent.getLongExtra("maxVal", 0) * 1000;

		imageGrabber = new FFmpegFrameGrabber(inputVideoFile);
		try {
			imageGrabber.start();
			// The grabber seeks only for a positive start, so a start of 0 reads from the
			// beginning.
			if (startTime != 0) {
				if (startTime > 0) {
					imageGrabber.setTimestamp(startTime);
				}

			}

		} catch (FrameGrabber.Exception e) {
			e.printStackTrace();
			failed = true;
		}

		// Converts back to the extras' units, e.g. minVal 2000 and maxVal 12000 give 10000.
		clipSpan = (int) (((endTime - startTime) / 1000));
		try {

			Thread.sleep(40);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// A video with no audio channels skips recording and only sets noAudio, which onDestroy
		// reports.
		if (imageGrabber.getAudioChannels() > 0) {

			createNotification();

			prepareRecorder();
			Runtime.getRuntime().gc();
			Runtime.getRuntime().gc();
			Frame myFrame = null;

			// Runs until a cancel request, the end of the stream, an exception, or a timestamp at
			// or past endTime. If maxVal is absent, endTime is 0 and the loop stops after the
			// first frame.
			while (!MyResources.isCancelProgress) {
				try {
					myFrame = imageGrabber.grabFrame();
					if (myFrame == null) {
						break;
					}

					// only audio frames are recorded
					if (myFrame.image == null) {
						recorder.record(myFrame);
					}
					remainingSpan = (endTime - imageGrabber.getTimestamp()) / 1000;

					if (imageGrabber.getTimestamp() >= endTime)
						break;

				} catch (FrameGrabber.Exception | FrameRecorder.Exception e) {
					e.printStackTrace();
					break;
				}

			}

		}

		else {

			noAudio = true;
		}

		// Resources are released before the scan so that the recorder has closed the output file
		// first.
		releaseResource();

		scanMediaCard();
		remainingSpan = 0;
		clipSpan = 0;

		// Both stored counters go up once per run, whether the run succeeded, failed or found no
		// audio.
		int count = AppSettings.getSettings(serviceOb).getCounter();
		AppSettings.getSettings(AudioGeneratorMp3.this).setCounter(count + 1);

		int count2 = AppSettings.getSettings(serviceOb).getAppUseInapp();
		AppSettings.getSettings(AudioGeneratorMp3.this).setAppUseInapp(
				count2 + 1);
	}
	 

	/**
	 * Picks a Video_Mp3 folder for the output. Below KitKat it prefers SECONDARY_STORAGE, but
	 * falls back to the primary external storage when that volume has less than 150 MB free or the
	 * folder cannot be made. On KitKat and later it always uses primary external storage.
	 */
	private void prepareRecorder() {
		File dir;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			if (System.getenv("SECONDARY_STORAGE") != null) {
				String sdcard0Path = (System.getenv("SECONDARY_STORAGE") + "/Video_Mp3");
				dir = new File(sdcard0Path);

				File file = new File(System.getenv("SECONDARY_STORAGE"));
				if (file.getFreeSpace() < 150000000) { // less than 150 MB
					String sdcard1Path = (Environment
							.getExternalStorageDirectory()
							.getAbsolutePath()+ "/Video_Mp3");
					dir = new File(sdcard1Path);

					if (!dir.exists()) {
						dir.mkdirs();
					}
				} else {

					if (!dir.exists()) {
						if (!(dir.mkdirs())) {

							String sdcard1Path = (Environment
									.getExternalStorageDirectory()
									.getAbsolutePath() + "/Video_Mp3");
							dir = new File(sdcard1Path);

							if (!dir.exists()) {
								dir.mkdirs();
							}

						}
					}

				}

			} else {
				String sdcard0Path = (Environment
						.getExternalStorageDirectory()
						.getAbsolutePath()+ "/Video_Mp3");
				dir = new File(sdcard0Path);

				if (!dir.exists()) {

					dir.mkdirs();
				}

			}

		} else {

			String sdcard0Path = (Environment
					.getExternalStorageDirectory()
					.getAbsolutePath() + "/Video_Mp3");
			dir = new File(sdcard0Path);

			if (!dir.exists()) {

				dir.mkdirs();
			}

		}

		outputAudioFile = dir.getAbsolutePath() + "/" + fname;
		try {
			// The recorder takes its channel count from the grabber, and the recorder's start call
			// must succeed before the file name is added to the list.
			recorder = new FFmpegFrameRecorder(outputAudioFile,
					imageGrabber.getAudioChannels());
			recorder.setVideoCodec(avcodec.AV_CODEC_ID_RAWVIDEO);
			recorder.setFormat("mp4");

			recorder.start();
			// The name is recorded only once the recorder has started.
			ActivityMainOptions.audioMp3Name.add(fname);

		} catch (FrameRecorder.Exception e1) {
			e1.printStackTrace();
			failed = true;
		}

	}

	public static final String NOTIFICATION_CHANNEL_ID2 = "22002";

	/**
	 * Seeding remainingSpan with clipSpan makes the bar start at 0 percent. The polling thread
	 * relies on isVideoConversionProgress being true when it starts, and if it is false, the
	 * thread posts the finished notification at once.
	 */
	public void createNotification() {
		remainingSpan = clipSpan;
		final NotificationManager mNotifyMgr = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_MIN;

			NotificationChannel notificationChannel2 = new NotificationChannel(
					NOTIFICATION_CHANNEL_ID2, "Video Creation Service",
					importance);
			notificationChannel2.enableLights(true);
			notificationChannel2.setLightColor(Color.RED);
			mNotifyMgr.createNotificationChannel(notificationChannel2);
		}
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this, NOTIFICATION_CHANNEL_ID2)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Audio Converter")
				.setContentText("Converting Audio...");
		mNotifyMgr.notify(1, mBuilder.build());

		new Thread(new Runnable() {
			@Override
			public void run() {

				int incr = 0;

				while (MyResources.isVideoConversionProgress) {

					String dots = "";
					incr++;
					// The count cycles through 0 to 3 dots, e.g. incr 6 gives 6 % 4 = 2 dots.
					for (int i = incr % 4; i > 0; i--)
						dots = dots + ".";

					// Percent done. 5000 remaining of 10000 gives 100 - 50 = 50. The bar only
					// moves forward. A span of 0 counts as 1.
					int per = (int) (100 - ((remainingSpan * 100) / Math.max(1, clipSpan)));
					if (per > prevprog) {
						mBuilder.setProgress(100, per, false);
						prevprog = per;
					}
					// Near the end, once at most 1 unit remains, the text switches to a wait
					// message.
					if (remainingSpan > 1)
						mBuilder.setContentText("Converting Audio" + dots);
					else
						mBuilder.setContentText("Please Wait" + dots);

					mNotifyMgr.notify(1, mBuilder.build());
					try {
						Thread.sleep(200);
					}

					catch (InterruptedException e) {
					}
				}
				// Setting the progress to 0 of 0 removes the bar, and the notification under ID 1
				// is replaced with a tappable one that opens ActivityMainOptions over its parent
				// stack.
				mBuilder.setContentText("Audio Created").setProgress(0, 0,
						false);
				mBuilder.setAutoCancel(true);

				Intent resultIntent = new Intent(AudioGeneratorMp3.this,
						ActivityMainOptions.class);

				resultIntent.putExtra("notificationFlag", 1);
				TaskStackBuilder stackBuilder = TaskStackBuilder
						.create(AudioGeneratorMp3.this);
				stackBuilder.addParentStack(ActivityMainOptions.class);
				stackBuilder.addNextIntent(resultIntent);
				PendingIntent resultPendingIntent = stackBuilder
						.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
				
				mBuilder.setContentIntent(resultPendingIntent);

				mNotifyMgr.notify(1, mBuilder.build());

			}
		}).start();

	}

	/**
	 * Registers the new file with the media scanner, and its callback clears the same MyResources
	 * flags again once the scan completes.
	 */
	private void scanMediaCard() {
		MediaScannerConnection
				.scanFile(getApplicationContext(),
						new String[] { outputAudioFile },
						null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {

								MyResources.isVideoConversionProgress = false;
								MyResources.isCancelProgress = false;
								MyResources.isMp3Creator = false;

							}
						});
	}

	/**
	 * The recorder is stopped before the grabber, and a recorder failure marks the run as failed
	 * while a grabber failure does not.
	 */
	private void releaseResource() {

		try {
			if (recorder != null) {
				recorder.stop();
				recorder.release();
				recorder = null;
			}
		} catch (FrameRecorder.Exception e) {
			e.printStackTrace();
			failed = true;
		}
		try {
			if (imageGrabber != null) {
				imageGrabber.stop();
				imageGrabber.release();
				imageGrabber = null;
			}
		} catch (FrameGrabber.Exception e) {
			e.printStackTrace();
		}
		if (wakeLock.isHeld())
			wakeLock.release();

		MyResources.isVideoConversionProgress = false;
		MyResources.isCancelProgress = false;
		MyResources.isMp3Creator = false;
	}

	/**
	 * Moves the service to the foreground with an ongoing notification, ID 4531, before the base
	 * class queues the intent. This ID differs from the progress notification's ID 1, so the two
	 * do not replace each other.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent notificationIntent = new Intent(this, ActivityMainOptions.class);
		notificationIntent.putExtra("notificationFlag", 1);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this, createChannel(this));
		builder.setAutoCancel(false);
		builder.setTicker("this is ticker text");
		builder.setContentTitle("AudioCreater");
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentIntent(pendingIntent);
		builder.setOngoing(true);
		startForeground(4531, builder.build());

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Creates the high-importance channel on Android O and later, and returns the same channel ID
	 * on every version.
	 */
	private static String createChannel(IntentService context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			if (notificationManager != null) {
				NotificationChannel notificationChannel = new NotificationChannel(
						CHANNEL_ID, "OUTPUT CREATION", NotificationManager.IMPORTANCE_HIGH);

				notificationChannel.setDescription("OUTPUT CREATION");
				notificationChannel
						.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

				notificationManager.createNotificationChannel(notificationChannel);
			}
		}
		return CHANNEL_ID;
	}

	@Override
	public void onDestroy() {
		// "MP3 Created!" also shows after a cancel, whenever audio channels were found.
		if (failed)
			Toast.makeText(this, "MP3 could not be created.", Toast.LENGTH_LONG).show();
		else if (noAudio == true)
			Toast.makeText(this, "It appears the selected video does not have any audio.", Toast.LENGTH_LONG).show();
		else
			Toast.makeText(this, "MP3 Created!", Toast.LENGTH_SHORT).show();

		super.onDestroy();
	}

}
