/*
 * Checks the dialog's Facebook posting and session keeping, the ad area, and Global's date and
 * email helpers. Each Facebook test opens a dialog from an arriving SMS, so setUp registers the
 * SMS and contacts providers first. The Facebook SDK classes used here complete their calls at
 * once, so every result can be asserted right after the click or call.
 */
package com.tordario.smartsmsnotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.tordario.smartsmsnotifier.global.AdMobIntegration;
import com.tordario.smartsmsnotifier.global.Global;
import com.tordario.smartsmsnotifier.global.MyFacebook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ShareAdAndGlobalTest {

	private static final String LOGIN = "Facebook Login Successfully.";
	private static final String POSTED = "Facebook Status Updated Successfully.";

	@Before
	public void setUp() {
		Phone.registerProviders();
	}

	@Test
	public void theFacebookImageLogsInOnceKeepsTheSessionAndPostsTheMessage() {
		SmartSMSDialog dialog = Phone.open(Phone.arrive("5550101", "one")).get();

		// The first click finds no saved session, so both the login toast and the post toast
		// appear.
		dialog.findViewById(R.id.imgFacebook).performClick();
		assertTrue(ShadowToast.showedToast(LOGIN));
		assertTrue(ShadowToast.showedToast(POSTED));
		// getPreferences names its file after the activity class, so the next SmartSMSDialog reads
		// the same session.
		SharedPreferences session = dialog.getPreferences(Context.MODE_PRIVATE);
		assertTrue(session.getLong("access_expires", 0) > System.currentTimeMillis());
		// The SDK's dialog logs its parameter Bundle under the tag Facebook. The first entry is
		// this test's post, and each key appears there as name=value.
		String feed = ShadowLog.getLogsForTag("Facebook").get(0).msg;
		for (String parameter : Global.FACEBOOK_FEED_PARAMETERS) {
			assertTrue(feed, feed.contains(parameter + "="));
		}
		// The message text ends in a newline, because the dialog puts each SMS part on its own
		// line.
		assertTrue(feed, feed.contains("description=one\n"));

		// Clears the earlier toasts, so the login check below concerns only the second dialog.
		ShadowToast.reset();
		SmartSMSDialog next = Phone.open(Phone.arrive("5550102", "two")).get();
		next.findViewById(R.id.imgFacebook).performClick();
		// The token saved by the first login has not expired yet, so no second login happens.
		assertFalse(ShadowToast.showedToast(LOGIN));
		assertTrue(ShadowToast.showedToast(POSTED));

		Global.myFacebook.logout(new MyFacebook.ILogoutRequestCallBack() {
			@Override
			public void onComplete(String response, Object state) {
			}
		});
		assertNull(session.getString("access_token", null));
		assertFalse(Global.myFacebook.isFacebookSessionValid());
	}

	@Test
	public void feedValuesOfAnotherLengthThanTheParametersPostNothing() {
		Phone.open(Phone.arrive("5550101", "one"));

		// Only one value is given for all the feed parameter names: the login still runs, but
		// nothing is posted.
		Global.facebookWallPost(Global.FACEBOOK_FEED_PARAMETERS, new String[] {"only a name"});
		assertTrue(ShadowToast.showedToast(LOGIN));
		assertFalse(ShadowToast.showedToast(POSTED));
	}

	@Test
	public void withoutSessionManagementNothingIsStoredAndNoSessionIsValid() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		MyFacebook facebook = new MyFacebook(activity, Global.FACEBOOK_APPID);
		boolean[] loggedIn = {false};

		facebook.authorize(Global.FACEBOOK_PERMISSIONS, new MyFacebook.IAuthCallBack() {
			@Override
			public void onComplete(Bundle values) {
				loggedIn[0] = true;
			}
		});
		assertTrue(loggedIn[0]);
		assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getAll().isEmpty());
		assertFalse(facebook.isFacebookSessionValid());
	}

	@Test
	public void theBannerIsShownWithItsAnimationAndTheAreaHiddenWhenNoAdComes() {
		// Only create runs, so the checks see the banner and its animation as onCreate leaves
		// them.
		SmartSMSDialog dialog = Robolectric.buildActivity(SmartSMSDialog.class,
				Phone.arrive("5550101", "one")).create().get();
		LinearLayout area = dialog.findViewById(R.id.admobLayout);

		assertTrue(area.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, area.getVisibility());
		assertTrue(area.getAnimation() instanceof TranslateAnimation);
		// A separate AdMobIntegration on the same area reports a no-fill failure with a null ad;
		// the area must then be hidden.
		new AdMobIntegration(dialog, area).onFailedToReceiveAd(null, AdRequest.ErrorCode.NO_FILL);
		assertEquals(View.GONE, area.getVisibility());
	}

	@Test
	public void getDateAndTimeFormatsSecondsWithoutOverflow() {
		TimeZone zone = TimeZone.getDefault();
		// The expected strings are in UTC. The default zone is restored in finally, so later tests
		// keep their own zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			// The argument counts seconds, so 90 gives one minute thirty. 2000000000 times 1000 is
			// past Integer.MAX_VALUE, so the second string comes out right only if the
			// milliseconds are computed in long.
			assertEquals("01-01-70 00:01:30", Global.getDateAndTime(90));
			assertEquals("18-05-33 03:33:20", Global.getDateAndTime(2000000000L));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void sendEmailOffersAChooserWithAddressSubjectAndBody() {
		Activity activity = Robolectric.setupActivity(Activity.class);

		Global.sendEmail(activity, new String[] {"a@example.com"}, "Subject", "Body");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(List.of("a@example.com"), List.of(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertEquals("Subject", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", email.getStringExtra(Intent.EXTRA_TEXT));
	}
}
