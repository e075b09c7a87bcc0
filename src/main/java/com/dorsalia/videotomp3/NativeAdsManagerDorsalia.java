/*
 * Keeps one Audience Network manager and the latest Google unified native ad in static fields,
 * both replaced by reloadNativeAdsInList. It hands one of them out per screen according to
 * AppSettings flags and a preference value. The two pojo wrappers let list code tell the networks
 * apart with instanceof. The view-holder helpers inflate and fill an ad row for either network,
 * chosen by the int googleAd argument.
 */
package com.dorsalia.videotomp3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads one native ad of each network for the lists and builds their rows. googleAd 1 is an
 * Audience Network pojo, 0 a Google pojo.
 */
public class NativeAdsManagerDorsalia {

	/**
	 * Wraps an Audience Network ad so list code can test which network a row came from.
	 */
	public static class FacebookNativeAdsManagerPojo {
		public NativeAd nativeAd;

		public FacebookNativeAdsManagerPojo(NativeAd nativeAd) {
			this.nativeAd = nativeAd;
		}
	}

	public static class GoogleUnifiedNativeAdsManagerPojo {
		public UnifiedNativeAd unifiedNativeAd;

		public GoogleUnifiedNativeAdsManagerPojo(UnifiedNativeAd unifiedNativeAd) {
			this.unifiedNativeAd = unifiedNativeAd;
		}
	}

	/**
	 * Shared by every screen. googleAd stays null until the first Google load calls back.
	 */
	static NativeAdsManager facebookAds;
	static UnifiedNativeAd googleAd;

	/**
	 * The loaded ad for a screen ("SCREEN_1", "SCREEN_2"...): preference 1 asks for Google first,
	 * any other value for the Audience Network first; a network whose flag is off is skipped.
	 * Null when none is loaded or both are off.
	 */
	public static Object getNativeAdsForList(String screen, Context context) {
		AppSettings settings = AppSettings.getSettings(context);
		// Keys are the screen name plus a fixed suffix, for example
		// SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG.
		boolean facebook = settings.get_on_off_native_ads_prefrence(screen + "_NATIVE_ADS_FACEBOOK_FLAG")
				&& facebookAds != null && facebookAds.isLoaded();
		boolean google = settings.get_on_off_native_ads_prefrence(screen + "_NATIVE_ADS_GOOGLE_FLAG")
				&& googleAd != null;
		// Examples: both available with preference 2 gives the Audience Network ad; with
		// preference 1 it gives Google; when the Audience Network ad is not loaded, Google wins
		// whatever the preference.
		if (google && (settings.get_native_ads_prefrence(screen + "_NATIVE_ADS_PREFERENCE") == 1 || !facebook)) {
			return new GoogleUnifiedNativeAdsManagerPojo(googleAd);
		} else if (facebook) {
			// Each call takes the manager's next ad, while the Google branch returns the same
			// stored ad until a reload replaces it.
			return new FacebookNativeAdsManagerPojo(facebookAds.nextNativeAd());
		}
		return null;
	}

	public static void reloadNativeAdsInList(Context context) {
		// Asks for one ad. The manager is replaced before loading, so getNativeAdsForList sees
		// isLoaded false until the new load finishes.
		facebookAds = new NativeAdsManager(context, "VIDEO_TO_MP3_LIST", 1);
		facebookAds.loadAds();
		new AdLoader.Builder(context, "VIDEO_TO_MP3_LIST")
				.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
					@Override
					public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
						// Runs after the request completes; until then the previous ad, if any,
						// stays in use.
						googleAd = ad;
					}
				}).build().loadAd(new AdRequest.Builder().build());
	}

	public static RecyclerView.ViewHolder getViewHolderForRecycleView(int googleAd, Context context) {
		// 1 inflates ad_unit_new, any other value ad_unit_list_new; both become an AdHolder.
		View view = LayoutInflater.from(context).inflate(googleAd == 1 ? R.layout.ad_unit_new : R.layout.ad_unit_list_new, null);
		return new CustomAdapterRecycle.AdHolder(view);
	}

	public static void bindViewHolderForRecycleView(int googleAd, RecyclerView.ViewHolder holder, Object pojo) {
		View view = holder.itemView;
		TextView headline = (TextView) view.findViewById(R.id.ad_headline);
		TextView body = (TextView) view.findViewById(R.id.ad_body);
		TextView callToAction = (TextView) view.findViewById(R.id.ad_call_to_action);
		// googleAd must match the pojo's type, since each branch casts to its own wrapper.
		if (googleAd == 1) {
			NativeAd ad = ((FacebookNativeAdsManagerPojo) pojo).nativeAd;
			headline.setText(ad.getAdHeadline());
			body.setText(ad.getAdBodyText());
			callToAction.setText(ad.getAdCallToAction());
		} else {
			UnifiedNativeAd ad = ((GoogleUnifiedNativeAdsManagerPojo) pojo).unifiedNativeAd;
			headline.setText(ad.getHeadline());
			body.setText(ad.getBody());
			callToAction.setText(ad.getCallToAction());
		}
	}
}
