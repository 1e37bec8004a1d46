/*
 * Drives SmartSMSDialog as a user would, through Phone's helpers. Each test registers the SMS and
 * contacts providers and lets SMS arrive, which writes an inbox row and then broadcasts. It then
 * opens the dialog, or passes further SMS to it with newIntent, and clicks, swipes or touches.
 * Results are read from the views, from inbox queries, from the shadows of SmsManager,
 * MediaPlayer, toasts and the application's receivers, and from the dialog's private player by
 * reflection.
 */
package com.tordario.smartsmsnotifier;

import static com.tordario.smartsmsnotifier.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tordario.smartsmsnotifier.global.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartSMSDialogTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by open and by alertWithRingtone, so a test can send further SMS to the same dialog with
	 * newIntent or end the dialog through the lifecycle.
	 */
	private ActivityController<SmartSMSDialog> controller;

	@Before
	public void setUp() {
		Phone.registerProviders();
	}

	/** SMS "one", "two", ... from 5550101, 5550102, ...: the first opens the dialog, the rest queue. */
	private SmartSMSDialog open(String... bodies) {
		controller = Phone.open(Phone.arrive("5550101", bodies[0]));
		for (int i = 1; i < bodies.length; i++) {
			// Further SMS reach the open dialog through newIntent. The numbers are 555010 followed
			// by i + 1, so they follow the pattern only up to nine bodies: ten would give
			// 55501010.
			controller.newIntent(Phone.arrive("555010" + (i + 1), bodies[i]));
		}
		return controller.get();
	}

	private MediaPlayer alertWithRingtone() {
		Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
		// The shadow player needs media info for the ringtone's data source or it rejects that
		// source; 60000 is the duration in ms and 0 is the preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(app.getString(R.string.key_ringtone_sound), ringtone.toString()).commit();
		// The dialog's player is private, so it is read by reflection; open also sets controller
		// here.
		return ReflectionHelpers.getField(open("one"), "mMediaPlayer");
	}

	private int inbox(String selection, String... args) {
		// A null selection counts every inbox row.
		try (Cursor c = app.getContentResolver().query(SmartSMSDialog.SMS_CONTENT_URI_INBOX, null,
				selection, args, null)) {
			return c.getCount();
		}
	}

	private static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up run along y = 50 over 100 ms; from 300 to 50 is a 250 px leftward
		// swipe at about 2500 px/s.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Opens the reply panel, types the text and sends it. */
	static void reply(SmartSMSDialog dialog, String text) {
		click(dialog, R.id.btnReplay);
		((EditText) dialog.findViewById(R.id.txtComposemsg)).setText(text);
		click(dialog, R.id.btnSend);
	}

	static boolean deliveryReceiverRegistered() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver instanceof DeliveryReportBroadcastReceiver);
	}

	@Test
	public void anArrivingSmsOpensTheDialogWithContactPhotoAndRingtone() {
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
		// The number is stored with a dash; the contacts provider strips separators, so 555-0101
		// matches the sender 5550101.
		Phone.storeContact("Alice", "555-0101", photo.toByteArray());

		MediaPlayer player = alertWithRingtone();
		SmartSMSDialog dialog = controller.get();

		assertEquals("one\n", text(dialog, R.id.txtMsg));
		assertEquals("Alice", text(dialog, R.id.senderName));
		ImageView image = dialog.findViewById(R.id.ImgSenderImage);
		// A width of 3 tells the contact's 3 x 2 photo apart from the default image.
		assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertTrue(player.isPlaying());
		assertFalse(player.isLooping());
	}

	@Test
	public void anUnknownSenderShowsTheNumberTheDefaultImageAndEachPartOnALine() {
		// 70 x's plus tail make 74 characters, so two PDUs arrive and each part ends up on its own
		// line.
		SmartSMSDialog dialog = open("x".repeat(70) + "tail");

		assertEquals("x".repeat(70) + "\ntail\n", text(dialog, R.id.txtMsg));
		assertEquals("5550101", text(dialog, R.id.senderName));
		ImageView image = dialog.findViewById(R.id.ImgSenderImage);
		assertEquals(R.drawable.default_person_image, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aFurtherSmsIsQueuedBehindTheOneOnScreen() {
		SmartSMSDialog dialog = open("one", "two");

		assertEquals("one\n", text(dialog, R.id.txtMsg));
		// The counter reads position/total, so the first of two SMS shows 1/2.
		assertEquals("1/2", text(dialog, R.id.totalMsg));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.totalMsg).getVisibility());
	}

	@Test
	public void aSwipeOverTheMessageMovesToTheNextOrPreviousWithoutWrapping() {
		SmartSMSDialog dialog = open("one", "two");
		View message = dialog.findViewById(R.id.scrollMsg);

		fling(message, 300, 50);
		assertEquals("two\n", text(dialog, R.id.txtMsg));
		assertEquals("2/2", text(dialog, R.id.totalMsg));
		// At the last message, a further left swipe stays put; at the first message, a right swipe
		// stays put too, so there is no wrap.
		fling(message, 300, 50);
		assertEquals("2/2", text(dialog, R.id.totalMsg));
		fling(message, 50, 300);
		assertEquals("one\n", text(dialog, R.id.txtMsg));
		fling(message, 50, 300);
		assertEquals("1/2", text(dialog, R.id.totalMsg));
	}

	@Test
	public void okMarksTheConversationReadAndShowsTheNextThenCloses() {
		SmartSMSDialog dialog = open("one", "two");

		click(dialog, R.id.btnOk);
		// 5550101 and 5550102 get different threads, so marking the first conversation read leaves
		// two unread.
		assertEquals(0, inbox("read = 0 AND body = ?", "one"));
		assertEquals(1, inbox("read = 0 AND body = ?", "two"));
		assertEquals("two\n", text(dialog, R.id.txtMsg));
		// The read message leaves the queue, so two is now the only one: 1/1.
		assertEquals("1/1", text(dialog, R.id.totalMsg));
		click(dialog, R.id.btnOk);
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void okOnTheLastMessageWrapsToTheFirst() {
		SmartSMSDialog dialog = open("one", "two");
		// A left swipe selects the second message before OK removes it.
		fling(dialog.findViewById(R.id.scrollMsg), 300, 50);

		click(dialog, R.id.btnOk);
		// Once the last message is removed, the shown index goes back to the first.
		assertEquals("one\n", text(dialog, R.id.txtMsg));
		assertEquals("1/1", text(dialog, R.id.totalMsg));
	}

	@Test
	public void deleteRemovesTheMessageFromTheInboxAndShowsTheNextThenCloses() {
		SmartSMSDialog dialog = open("one", "two");

		click(dialog, R.id.btnDelete);
		assertEquals(0, inbox("body = ?", "one"));
		assertEquals("message is deleted..!!", ShadowToast.getTextOfLatestToast());
		assertEquals("two\n", text(dialog, R.id.txtMsg));
		click(dialog, R.id.btnDelete);
		// A null selection counts all rows, so the inbox must be empty after both deletes.
		assertEquals(0, inbox(null));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void withoutAnInboxRowNothingIsDeletedMarkedReadOrToasted() {
		SmartSMSDialog dialog = open("one");
		long thread = Global.msgList.get(0).threadId;

		// Ids 0 and 999 match no row, since the only row has id 1. Thread 0 matches none either,
		// since threads start at 1. The one SMS therefore stays unread and no toast is shown.
		dialog.deleteMessage(dialog, 0, thread, 0);
		dialog.deleteMessage(dialog, 999, thread, 0);
		SmartSMSDialog.setThreadRead(dialog, 0);

		assertEquals(1, inbox("read = 0"));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void replyOpensThePanelAndSendSendsTheTextWithTheDeliveryIntent() {
		// Clearing first makes the null check below concern only this test's sends.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		SmartSMSDialog dialog = open("one", "two");

		click(dialog, R.id.btnReplay);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.linearLayoutReplay).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.scrollMsg).getVisibility());
		click(dialog, R.id.btnSend);
		// An empty compose field is refused with a toast, and nothing is sent.
		assertEquals("message length is should be more than 0..!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		((EditText) dialog.findViewById(R.id.txtComposemsg)).setText("On my way");
		click(dialog, R.id.btnSend);
		TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5550101", sent.getDestinationAddress());
		// No signature was set, so the text goes out exactly as typed.
		assertEquals("On my way", sent.getText());
		// The delivery PendingIntent's saved intent carries the SMS_DELIVERED action that
		// DeliveryReportBroadcastReceiver handles.
		assertEquals("SMS_DELIVERED", shadowOf(sent.getDeliveryIntent()).getSavedIntent().getAction());
		// Sending the reply marks the replied conversation read, moves on to the next SMS and
		// closes the panel.
		assertEquals(0, inbox("read = 0 AND body = ?", "one"));
		assertEquals("two\n", text(dialog, R.id.txtMsg));
		assertEquals(View.GONE, dialog.findViewById(R.id.linearLayoutReplay).getVisibility());
	}

	@Test
	public void theDeliveryReportTellsWhetherTheReplyArrivedUntilTheDialogCloses() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.key_chk_quick_reply), true)
				.putBoolean(app.getString(R.string.key_chk_delivery_report), true).commit();
		reply(open("one"), "ok");

		// send with RESULT_OK hands that code to the receiver's getResultCode; idling the main
		// looper delivers the broadcast before the toast is checked.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDeliveryIntent()
				.send(app, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SMS delivered", ShadowToast.getTextOfLatestToast());
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDeliveryIntent()
				.send(app, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SMS not delivered", ShadowToast.getTextOfLatestToast());
		// Destroying the dialog must unregister the receiver.
		controller.destroy();
		assertFalse(deliveryReceiverRegistered());
	}

	@Test
	public void theDeliveryReceiverIsRegisteredOnlyWithQuickReplyOn() {
		// Delivery report is on, but quick reply is left off.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.key_chk_delivery_report), true).commit();
		open("one");

		assertFalse(deliveryReceiverRegistered());
	}

	@Test
	public void aFurtherSmsReleasesTheOldAlertAndClosingReleasesTheLast() {
		MediaPlayer first = alertWithRingtone();
		controller.newIntent(Phone.arrive("5550102", "two"));
		MediaPlayer second = ReflectionHelpers.getField(controller.get(), "mMediaPlayer");

		// END is the state after release: the next SMS frees the first player before starting a
		// new one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(second.isPlaying());
		// The full teardown releases the player that is still held.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void aTouchStopsTheAlertSound() {
		MediaPlayer player = alertWithRingtone();

		controller.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(player.isPlaying());
	}

	@Test
	public void backStopsTheAlertSoundAndClosesTheDialog() {
		MediaPlayer player = alertWithRingtone();

		controller.get().onBackPressed();
		assertFalse(player.isPlaying());
		assertTrue(controller.get().isFinishing());
	}
}
