/*
 * Ties the settings screen to the dialog. The screen, built from R.xml.preferences, keeps the
 * signature and delivery report settings disabled until quick reply is checked. Values set through
 * its widgets reach a dialog opened afterwards, which then registers the delivery receiver and
 * appends the signature to a reply.
 */
package com.tordario.smartsmsnotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartSMSPreferencesTest {

	@Test
	public void theSettingsReachTheDialogThatSignsTheReplyAndAwaitsItsDeliveryReport() {
		SmartSMSPreferences settings = Robolectric.setupActivity(SmartSMSPreferences.class);
		CheckBoxPreference quickReply = (CheckBoxPreference) settings.findPreference(
				settings.getString(R.string.key_chk_quick_reply));
		EditTextPreference signature = (EditTextPreference) settings.findPreference(
				settings.getString(R.string.key_txt_reply_signature));
		CheckBoxPreference deliveryReport = (CheckBoxPreference) settings.findPreference(
				settings.getString(R.string.key_chk_delivery_report));
		assertNotNull(settings.findPreference(settings.getString(R.string.key_ringtone_sound)));
		assertFalse(signature.isEnabled() || deliveryReport.isEnabled());

		// Checking quick reply saves it to the default SharedPreferences and enables the two
		// settings that depend on it.
		quickReply.setChecked(true);
		assertTrue(signature.isEnabled() && deliveryReport.isEnabled());
		signature.setText("Bob");
		deliveryReport.setChecked(true);

		// The providers are needed only from here on, where the first SMS arrives.
		Phone.registerProviders();
		SmartSMSDialog dialog = Phone.open(Phone.arrive("5550101", "one")).get();
		assertTrue(SmartSMSDialogTest.deliveryReceiverRegistered());
		SmartSMSDialogTest.reply(dialog, "On my way");
		// The signature follows the typed text after a newline.
		assertEquals("On my way\nBob",
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}
}
