/*
 * Starts the activity that the package manager resolves for the launcher intent. Before that it
 * grants storage permissions and scans every plain file in the folder named by the videos property
 * into the media store. It then prints the visible texts of the window and draws the decor view
 * into a PNG under target.
 */
package com.dorsalia.videotomp3;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.bytedeco.ffmpeg.global.avutil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command, not a test: starts the launcher activity as a phone does, with the videos
 * of the folder named by -Dvideos scanned into the device stand-in's media store, prints what
 * the screen shows and saves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		List<String> videos = new ArrayList<>();
		// Without the property the working directory is read. listFiles gives null when the path
		// is not a readable directory, and the loop then sees no files.
		File[] files = new File(System.getProperty("videos", ".")).listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.isFile()) {
				videos.add(file.getAbsolutePath());
			}
		}
		// Keeps FFmpeg's log down to errors, so the printout is mostly the screen's contents.
		avutil.av_log_set_level(avutil.AV_LOG_ERROR);
		MediaScannerConnection.scanFile(app, videos.toArray(new String[0]), null, null);

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		// The launcher intent becomes the activity's starting intent, as on a phone.
		Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
				launcher).setup().get();

		System.out.println("== " + info.activityInfo.name + " (" + videos.size() + " files scanned from " + System.getProperty("videos") + ")");
		View root = activity.getWindow().getDecorView();
		print(root);
		// The decor view has a size only after setup has laid it out. NATIVE graphics mode makes
		// draw render real pixels into the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== saved target/main-screen.png");
	}

	private static void print(View view) {
		// An invisible view is skipped along with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Button is tested first because a Button is also a TextView. Buttons print in brackets,
		// other TextViews print only non-empty text, and ViewGroups are walked child by child.
		if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
