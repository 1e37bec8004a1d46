/*
 * Plays the phone's part for the tests and for the receive run. arrive stores an SMS in the inbox,
 * encodes its text as SMS-DELIVER PDUs, broadcasts SMS_RECEIVED and returns the intent that
 * SmsBroadcastReceiver started; open then builds a resumed SmartSMSDialog from that intent.
 * registerProviders must come first in each test, because arrive and storeContact write through
 * the content resolver to the sms and contacts authorities.
 */
package com.tordario.smartsmsnotifier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.tordario.smartsmsnotifier.stubs.ContactsProvider;
import com.tordario.smartsmsnotifier.stubs.SmsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's start: does the phone's part when an SMS arrives and opens what the app's receiver
 * starts. Run it with mvn test -Dtest=Phone -Dnumber=... -Dbody=... [-Dname=...]; the tests use
 * its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

	@Test
	public void receive() throws Exception {
		String number = System.getProperty("number", "5550100");
		String body = System.getProperty("body", "Hello from Smart SMS Notifier");
		String name = System.getProperty("name", "");
		registerProviders();
		if (!name.isEmpty()) {
			storeContact(name, number, null);
		}
		SmartSMSDialog dialog = open(arrive(number, body)).get();
		TextView counter = dialog.findViewById(R.id.totalMsg);
		System.out.println("sender:  " + text(dialog, R.id.senderName));
		System.out.println("message: " + text(dialog, R.id.txtMsg));
		System.out.println("counter: "
				+ (counter.getVisibility() == View.VISIBLE ? counter.getText() : "(hidden)"));

		View root = dialog.getWindow().getDecorView();
		// The decor view has a size only after setup has laid it out; a width or height of zero
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		// The native graphics mode set on the class lets draw put real pixels into the bitmap.
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/dialog.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved:   target/dialog.png");
	}

	/** Registers the stand-ins of Android's SMS and contacts providers. */
	static void registerProviders() {
		// setupContentProvider creates each provider, calls its onCreate and registers it for the
		// authority. Robolectric starts every test afresh, so this has to run in each test.
		Robolectric.setupContentProvider(SmsProvider.class, SmsProvider.AUTHORITY);
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY);
	}

	static void storeContact(String name, String number, byte[] photo) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("number", number);
		values.put("data15", photo);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(Uri.parse("content://com.android.contacts/contacts"), values);
	}

	/**
	 * Stores the SMS in the inbox and sends SMS_RECEIVED, as the phone does; returns the intent
	 * that the app's receiver started.
	 */
	static Intent arrive(String number, String body) {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric's clock stands still: a second passes, so the newest SMS is the inbox's first.
		SystemClock.sleep(1000);
		ContentValues values = new ContentValues();
		values.put("address", number);
		values.put("body", body);
		// The row is written before the broadcast, so it is already in the inbox when the
		// receiver's dialog starts.
		app.getContentResolver().insert(SmartSMSDialog.SMS_CONTENT_URI_INBOX, values);

		// One PDU per 70 UCS-2 characters, the most that one SMS holds.
		Object[] pdus = new Object[(body.length() + 69) / 70];
		for (int i = 0; i < pdus.length; i++) {
			pdus[i] = pdu(number, body.substring(i * 70, Math.min(body.length(), i * 70 + 70)));
		}
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
		// Robolectric's main looper is paused, so the broadcast reaches SmsBroadcastReceiver only
		// when the looper is idled; without this, the next line finds no started activity.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the intent off the queue of started activities and gives
		// null if the receiver started none.
		return shadowOf(app).getNextStartedActivity();
	}

	static ActivityController<SmartSMSDialog> open(Intent intent) {
		return Robolectric.buildActivity(SmartSMSDialog.class, intent).setup();
	}

	/** A GSM SMS-DELIVER PDU from the number, with the text in UCS-2. */
	static byte[] pdu(String number, String text) {
		String digits = number.replaceAll("[^0-9]", "");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no service centre address
		out.write(0x04); // SMS-DELIVER
		out.write(digits.length());
		// The type-of-address byte is chosen by whether the number has a leading plus.
		out.write(number.startsWith("+") ? 0x91 : 0x81);
		// Digits are packed two per byte, with the second digit in the high nibble, and an odd
		// last digit is padded with 0xF: 5550101 becomes 0x55, 0x05, 0x01, 0xF1.
		for (int i = 0; i < digits.length(); i += 2) {
			int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
			out.write(high << 4 | (digits.charAt(i) - '0'));
		}
		out.write(0x00); // protocol identifier
		out.write(0x08); // UCS-2
		out.writeBytes(new byte[] {0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00}); // 26-12-16 12:00:00
		byte[] userData = text.getBytes(StandardCharsets.UTF_16BE);
		// The user-data length is a single byte; 70 UCS-2 characters take 140 bytes, which fits.
		out.write(userData.length);
		out.writeBytes(userData);
		return out.toByteArray();
	}

	static String text(SmartSMSDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
