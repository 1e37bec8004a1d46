// Stand-in for the old Facebook Android SDK (com.facebook.android), which no registry serves. A
// sign-in service is not rebuilt here: authorize issues a token that expires in an hour, and a
// dialog completes at once, logging what it posted.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000;

	private final String appId;
	private String accessToken;
	private long accessExpires;
	private int posts;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}

	/** A session is valid while it has a token whose expiry has not passed. */
	public boolean isSessionValid() {
		// An expiry of 0 makes the session invalid here, while the SDK reads 0 as a token that
		// never expires.
		return accessToken != null && System.currentTimeMillis() < accessExpires;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = appId + "-token-" + System.nanoTime();
		accessExpires = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(TOKEN_LIFETIME_MS / 1000));
		listener.onComplete(values);
	}

	/** The stand-in's sign-in starts no activity, so there is no result to finish. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void dialog(Context context, String action, DialogListener listener) {
		dialog(context, action, new Bundle(), listener);
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Bundle values = new Bundle();
		values.putString("post_id", appId + "_" + ++posts);
		Log.i("Facebook", action + " posted as " + values.getString("post_id") + ": " + parameters);
		listener.onComplete(values);
	}
}
