package com.tordario.smartsmsnotifier.global;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.tordario.smartsmsnotifier.R;

/**
 * Places a banner in the given layout and reacts to its load result by hiding or showing that
 * layout.
 */
public class AdMobIntegration implements AdListener {

	// AdMob publisher id
	public static final String AD_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";

	Activity activity;
	LinearLayout layout;
	AdView adView;

	public AdMobIntegration(Activity activity, LinearLayout layout) {

		this.activity = activity;
		this.layout = layout;
		// Create an ad.
		adView = new AdView(this.activity, AdSize.BANNER, AD_PUBLISHER_ID);
	}

	/**
	 * Call once per instance: the same AdView is added to the layout on each call, and a view that
	 * already has a parent cannot be added again.
	 */
	public void loadAd() {

		// Add the ad to an existing linear layout.
		layout.addView(adView);

		// Initiate a generic request.
		AdRequest adRequest = new AdRequest();
		adRequest.setTesting(false);

		// Add listener
		adView.setAdListener(this);

		// Load the ad with the ad request.
		adView.loadAd(adRequest);

	}

	// Admob interface method
	public void onDismissScreen(Ad ad) {
	};

	// Admob interface method
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode err) {
		// Hides the whole container so no empty banner space is left.
		layout.setVisibility(View.GONE);
	}

	// Admob interface method
	public void onLeaveApplication(Ad ad) {
	};

	// Admob interface method
	public void onPresentScreen(Ad ad) {
	};

	// Admob interface method
	public void onReceiveAd(Ad ad) {
		layout.setVisibility(View.VISIBLE);

		animateAd();
	};

	public void animateAd() {
		Animation anim = AnimationUtils.loadAnimation(this.activity, R.anim.animate_left_bounce);
		layout.startAnimation(anim);
	}

}
