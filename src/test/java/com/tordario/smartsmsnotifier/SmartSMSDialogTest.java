package com.tordario.smartsmsnotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsReceivedTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Phone.registerProviders();
	}

	@Test
	public void anArrivingSmsOpensTheDialogWithContactPhotoAndRingtone() {
		Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(app.getString(R.string.key_ringtone_sound), ringtone.toString()).commit();
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
		Phone.storeContact("Alice", "555-0100", photo.toByteArray());

		SmartSMSDialog dialog = Phone.open(Phone.arrive("5550100", "Hello")).get();

		assertEquals("Hello\n", text(dialog, R.id.txtMsg));
		assertEquals("Alice", text(dialog, R.id.senderName));
		ImageView image = dialog.findViewById(R.id.ImgSenderImage);
		assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		MediaPlayer player = ReflectionHelpers.getField(dialog, "mMediaPlayer");
		assertTrue(player.isPlaying());
		assertFalse(player.isLooping());
	}

	@Test
	public void anUnknownSenderShowsTheNumberTheDefaultImageAndEachPartOnALine() {
		String body = "x".repeat(70) + "tail";

		SmartSMSDialog dialog = Phone.open(Phone.arrive("5550199", body)).get();

		assertEquals("x".repeat(70) + "\ntail\n", text(dialog, R.id.txtMsg));
		assertEquals("5550199", text(dialog, R.id.senderName));
		ImageView image = dialog.findViewById(R.id.ImgSenderImage);
		assertEquals(R.drawable.default_person_image, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	static String text(SmartSMSDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
