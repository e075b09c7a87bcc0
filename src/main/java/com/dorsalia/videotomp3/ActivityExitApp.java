/*
 * Shows an exit confirmation screen with Cancel and Exit buttons. Before the buttons are wired, it
 * shows the interstitial held by ActivityMainOptions, but only if the purchase flag is unset, a
 * network is connected and the ad has loaded. Cancel just closes the screen, while Exit closes it
 * with RESULT_OK so the caller can end the app.
 */
package com.dorsalia.videotomp3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActivityExitApp extends Activity {

	Button btnExit, btnCancel;
	private AppSettings setting;

	private LinearLayout nativeAdContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_ads_popup);
		setting = AppSettings.getSettings(ActivityExitApp.this);
		// The ad step is skipped for buyers or when offline, and the null check covers the case
		// where ActivityMainOptions never created the ad.
		if (!setting.getPurchaseFlag() && isOnline()) {
			
			if (ActivityMainOptions.interstitial != null) {
				if (ActivityMainOptions.interstitial.isLoaded()) {
					ActivityMainOptions.interstitial.show();
				}
			}
		}
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnExit = (Button) findViewById(R.id.btnExit);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The empty intent only carries RESULT_OK back to the starter.
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Back presses are swallowed, so the user must choose one of the two buttons.
	 */
	@Override
	public void onBackPressed() {

	}

	
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}

		return false;

	}


	public int convertDpToPixel(int sizeInDp) {
		float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3dp at density 1.5
		// gives 4.5 + 0.5 = 5.
		int dpAsPixels = (int) (sizeInDp * scale + 0.5f);
		return dpAsPixels;
	}

	@Override
	protected void onDestroy() {
		if (nativeAdContainer != null) {
			nativeAdContainer.removeAllViews();
		}
		super.onDestroy();
	}
}
