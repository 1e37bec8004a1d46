// Stand-in for Google's old AdMob SDK (com.google.ads), which no registry serves. An ad service
// is not rebuilt here: loadAd serves a blank banner of one plain colour, of the requested size,
// and tells the listener that it arrived.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {

	private final AdSize adSize;
	private AdListener adListener;

	/**
	 * The adUnitId is ignored here, while the real AdView uses it to request ads for that unit.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
		if (adListener != null) {
			adListener.onReceiveAd(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}
}
