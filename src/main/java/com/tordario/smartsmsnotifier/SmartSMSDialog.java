/*
 * Shows incoming SMS messages one at a time in a dialog-style activity and lets the user dismiss,
 * delete or quickly reply to each, swiping sideways between them. Each received SMS bundle,
 * whether it arrives in onCreate or onNewIntent, is turned into a Messages entry in the shared
 * Global.msgList, and the static index selects which entry setData shows. Dismiss, delete and send
 * all mark the thread read in the SMS provider, remove the current entry and either show the next
 * one or finish the activity. Preferences read once in setupPreferences decide the reply
 * signature, the delivery-report receiver and the alert sound.
 */
package com.tordario.smartsmsnotifier;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordario.smartsmsnotifier.global.AdMobIntegration;
import com.tordario.smartsmsnotifier.global.Global;
import com.tordario.smartsmsnotifier.global.Log;
import com.tordario.smartsmsnotifier.global.MyFacebook;
import com.tordario.smartsmsnotifier.object.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SmartSMSDialog extends Activity {

	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	public static final int READ_THREAD = 1;
	
	  /**
	   * Swipe limits in pixels and pixels per second; onFling needs a horizontal move over 80 px,
	   * faster than 200 px/s, with at most 250 px of vertical drift.
	   */
	  private static final int SWIPE_MIN_DISTANCE = 80;
	    private static final int SWIPE_MAX_OFF_PATH = 250;
	    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	    private GestureDetector gestureDetector;
	    View.OnTouchListener gestureListener;

	/**
	 * Position of the shown message in Global.msgList; it is static, so it outlives this instance,
	 * and onCreate resets it to 0.
	 */
	static int index = 0;
	
	Button btnOk,btnReply,btnDelete,btnSend;

	TextView txtMsg,txtName,txtCountMsg;

	EditText txtComposeMsg;

	String senderNo;

	Dialog myDialog;

	Bundle bundle;

	LinearLayout llReply;

	private MediaPlayer mMediaPlayer;

	ImageView imgPeople;

	Bitmap bitmapImg = null;

	ScrollView scrollMsg;

	MyFacebook myFacebook;

	/**
	 * Filled by getMessageThreadId and read straight afterwards by addMessageList; they keep their
	 * previous values when no unread inbox row is found.
	 */
	long messageID, threadID;
	private static final String SMS_READ_COLUMN = "read";

	/**
	 * Selects only unread messages, so the newest unread inbox row is taken as the one just
	 * received.
	 */
	private static final String WHERE_CONDITION = SMS_READ_COLUMN + " = 0";

	private static final String SORT_ORDER = "date DESC";

	public static final Uri SMS_CONTENT_URI_INBOX = Uri.parse("content://sms/inbox");

	public static final Uri CONVERSATION_CONTENT_URI = Uri.parse("content://sms/conversations");  

	public static final Uri SMS_CONTENT_URI = Uri.parse("content://sms");
	String number,strMsg;

	/**
	 * True while the compose area is shown instead of the message text; the reply button toggles
	 * it and a successful send clears it.
	 */
	boolean reply = false;

	ArrayList<String> list;
	
	SharedPreferences sharedPreferences;
	String ringtonePath;
	
	/**
	 * true if user allowed to reply to the user after receiving msg
	 */
	boolean chkQuickReply = false;
	/**
	 * Quick reply signature
	 */
	String quickReplySignature;

	/**
	 * to check if user want to send delivery report or not....
	 */
	boolean chkDeliveryReport = false;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle newBundle = intent.getExtras();
		addMessageList(newBundle);
		
		txtCountMsg.setText(index+1+"/"+Global.msgList.size());
		
		if(Global.msgList.size()>0){
			txtCountMsg.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Turning quick reply off also forces the delivery report off. The receiver is registered only
	 * when the flag is true, and onDestroy unregisters it on the same flag, so the flag must not
	 * change between the two calls.
	 */
	private void setupPreferences(){
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		ringtonePath = sharedPreferences.getString(getString(R.string.key_ringtone_sound), "");
		
		chkQuickReply = sharedPreferences.getBoolean(getString(R.string.key_chk_quick_reply), false);
		if(chkQuickReply){
			quickReplySignature = sharedPreferences.getString(getString(R.string.key_txt_reply_signature), "");
			chkDeliveryReport = sharedPreferences.getBoolean(getString(R.string.key_chk_delivery_report), false);
		}else{
			quickReplySignature = "";
			chkDeliveryReport = false;	
		}
		
		if(chkDeliveryReport){
			registerReceiver(Global.smsDeliveryBroadcastReceiver, new IntentFilter(Global.SMS_DELIVERED));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(chkDeliveryReport){
			unregisterReceiver(Global.smsDeliveryBroadcastReceiver);
		}
		if(mMediaPlayer != null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_back);

		Global.myFacebook = new MyFacebook(this,Global.FACEBOOK_APPID,true);

		Bundle newBundle = getIntent().getExtras();
		
		Global.msgList.clear();
		index = 0;

		AdMobIntegration admob = new AdMobIntegration(this,(LinearLayout) findViewById(R.id.admobLayout));
		admob.loadAd();

		// Lower than gingerbread 
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR  ||Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_0_1 ||Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1 ){
			findViewById(R.id.imgFacebook).setVisibility(View.INVISIBLE);
		}
		myFacebook = new MyFacebook(this, APP_ID, true);

	
		setupPreferences();
		init();
		
		addMessageList(newBundle);
		setData(0); 
		
		gestureDetector = new GestureDetector(new MyGestureDetector());
	        gestureListener = new View.OnTouchListener() {
	            @Override
				public boolean onTouch(View v, MotionEvent event) {
	                return gestureDetector.onTouchEvent(event);
	            }
	        };
		// The message's ScrollView takes the touch, so a swipe over the message reaches the detector here.
		scrollMsg.setOnTouchListener(gestureListener);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismiss: when more messages remain, the current one is removed. The next message
				// then slides into the same index, or the view wraps to 0 when the last one was
				// removed. For example, with size 3 and index 2 the size drops to 2, 2 is not
				// below 2, and index 0 is shown.
				Messages msg = Global.msgList.get(index);
				setThreadRead(SmartSMSDialog.this, msg.threadId);

				if (Global.msgList.size() > 1) {
					Global.msgList.remove(index);
					if (index < Global.msgList.size()) {
						setData(index);
						txtCountMsg.setText(index + 1 + "/"
								+ Global.msgList.size());
					} else if (Global.msgList.size() > 0) {
						index = 0;
						setData(index);
						txtCountMsg.setText(index + 1 + "/"
								+ Global.msgList.size());
					} else {
						finish();
					}
				} else {
					finish();
				}
			}
		});

		// reply button
		btnReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Switches between reading the message and composing a reply; the button text
				// names the view a second press returns to.
				if(!reply){
					scrollMsg.setVisibility(View.GONE);
					llReply.setVisibility(View.VISIBLE);
					reply = true;
					btnReply.setText("Message");
				}else{
					scrollMsg.setVisibility(View.VISIBLE);
					llReply.setVisibility(View.GONE);
					reply = false;
					btnReply.setText("Reply");
				}
			}
		});

		// delete button
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The thread is marked read before the row is deleted, then the list is updated
				// with the same remove-and-wrap steps as the dismiss button.
				Messages msg = Global.msgList.get(index);
				setThreadRead(SmartSMSDialog.this, msg.threadId);
				deleteMessage(SmartSMSDialog.this, msg.messageId,
						msg.threadId, 0);

				if (Global.msgList.size() > 1) {

					Global.msgList.remove(index);

					if (index < Global.msgList.size()) {
						setData(index);
						txtCountMsg.setText(index + 1 + "/"
								+ Global.msgList.size());
					} else if (Global.msgList.size() > 0) {
						index = 0;
						setData(index);
						txtCountMsg.setText(index + 1 + "/"
								+ Global.msgList.size());
					} else {
						finish();
					}
				} else {
					finish();
				}
			}
		});

		// send button
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String message =txtComposeMsg.getText().toString();

				// An empty compose field only shows a toast and keeps the message in the list.
				if(message.length() > 0){

					Messages msg = Global.msgList.get(index);
					setThreadRead(SmartSMSDialog.this,msg.threadId);

					// send sms, with the signature on a new line when one is set
					sendSms(quickReplySignature.length() > 0 ? message + "\n" + quickReplySignature : message,msg.phoneNo);
					setThreadRead(SmartSMSDialog.this,msg.threadId);
					
					
					// After sending, the dialog moves on as dismiss does, and resets the compose
					// area, the reply flag and the button text so the next message opens in
					// reading mode.
					if(Global.msgList.size() > 1){
						Global.msgList.remove(index);
						if(index < Global.msgList.size()){
							setData(index);
							txtCountMsg.setText((index+1)+"/"+Global.msgList.size());
							scrollMsg.setVisibility(View.VISIBLE);
							llReply.setVisibility(View.GONE);
							reply = false;
							txtComposeMsg.setText("");
							btnReply.setText("Reply");
						}else if(Global.msgList.size() > 0){
							index = 0;
							setData(index);
							txtCountMsg.setText((index+1)+"/"+Global.msgList.size());
							scrollMsg.setVisibility(View.VISIBLE);
							llReply.setVisibility(View.GONE);
							reply = false;
							txtComposeMsg.setText("");
							btnReply.setText("Reply");
						}else{
							finish();
						}
					}else{
						finish();
					}

				}else{
					Toast.makeText(SmartSMSDialog.this,"message length is should be more than 0..!!",5000).show();
				}
			}
		});
	}

	/************************ smart sms user defined methods *****************/

	void addMessageList(Bundle _bundle){
		
		// Builds the entry from the SMS PDUs in the bundle, looks up the sender's contact photo,
		// and takes ids from the newest unread inbox row. An alert then plays for every added
		// message.
		Messages newMessage = new Messages();
		
		newMessage.message = getNewMessage(_bundle);
		newMessage.phoneNo = getMessageSenderNo(_bundle);
		newMessage.peopleImg = getPeopleImage(newMessage.phoneNo);
		getMessageThreadId(this);
		newMessage.messageId = messageID;
		newMessage.threadId = threadID;
		
		Global.msgList.add(newMessage);
		
		alertSound();
	}
	
	/************************* sound effects ***************************************/

	private void alertSound(){

		AudioManager mgr = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
		float originalVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

		float maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if(originalVolume != 0){
			float volume = originalVolume / maxVolume;
		}

		// Points the hardware volume keys at the music stream, which the alert player uses.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The previous message's player is released first; a new arrival plays its own alert.
		if(mMediaPlayer != null){
			mMediaPlayer.release();
		}
		// MediaPlayer.create returns null when the path cannot be played, and then no sound is
		// started.
		mMediaPlayer = MediaPlayer.create(this,Uri.parse(ringtonePath));
 
		if(mMediaPlayer != null){
			mMediaPlayer.setLooping(false);
			mMediaPlayer.start();
		}
	}
	
	/*************************** send sms ****************************************/

	private void sendSms(String message,String pno){
		
		// The delivery PendingIntent broadcasts Global.SMS_DELIVERED, which reaches the receiver
		// registered in setupPreferences when delivery reports are on; no sent-status intent is
		// passed.
		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent(Global.SMS_DELIVERED), 0);
		
		// send message to reply sender
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(pno, null,message, null, deliveredPI);
	} 
	
	/********************* Get id and all ************************/

	private void init() {

		txtMsg = (TextView) findViewById(R.id.txtMsg);
		txtName = (TextView) findViewById(R.id.senderName);
		txtComposeMsg = (EditText) findViewById(R.id.txtComposemsg);
		btnOk = (Button) findViewById(R.id.btnOk);
		imgPeople = (ImageView) findViewById(R.id.ImgSenderImage);
		btnReply = (Button) findViewById(R.id.btnReplay);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnSend  = (Button) findViewById(R.id.btnSend);
		llReply = (LinearLayout) findViewById(R.id.linearLayoutReplay);
		scrollMsg = (ScrollView) findViewById(R.id.scrollMsg);
		txtCountMsg = (TextView) findViewById(R.id.totalMsg);

	}

	/********************** set data to all field **************************/

	private void setData(int _index) {

			txtMsg.setText(Global.msgList.get(_index).message); // set msg to text view
			txtName.setText(getName(Global.msgList.get(_index).phoneNo)); // set name to text view

			// set people image 
			if (Global.msgList.get(_index).peopleImg != null) {
				imgPeople.setImageBitmap(Global.msgList.get(_index).peopleImg);
			} else {
				imgPeople.setImageResource(R.drawable.default_person_image);
			}
	}

	/*************** delete message *******************************/

	public void deleteMessage(Context context, long messageId, long threadId,int messageType) {
		// Ids of zero or below return at once without touching the provider.
		if (messageId > 0) {
			Log.v("id of message to delete is " + messageId);
		} else {
			return;
		}

		if (messageType == 0) {
			Uri deleteUri = Uri.withAppendedPath(SMS_CONTENT_URI, String.valueOf(messageId));
			int count = context.getContentResolver().delete(deleteUri, null,null);
			Log.v("Messages deleted: " + count);
			if(count == 1){
				setThreadRead(context, threadId);
				Toast.makeText(this,"message is deleted..!!",5000).show();
			}
		}
	}

	/*********************** set thread read ************************************/
	public static void setThreadRead(Context context, long threadId) {
		// Check that we have a valid threadId
		if (threadId > 0) {
			ContentValues values = new ContentValues(1);
			values.put(SMS_READ_COLUMN, 1);
			ContentResolver cr = context.getContentResolver();
			int result = 0;
			try {
				result = cr.update(
					ContentUris.withAppendedId(CONVERSATION_CONTENT_URI, threadId),
					values, null, null);
			}catch(Exception e){
				Log.v("error marking thread read");
			}
			Log.v("thread id " + threadId + " marked as read, result = " + result);
		}
	}

	/********************** Get message thread id ******************************/

	private void getMessageThreadId(Context context) {
		// Query of unread inbox rows, newest first; columns 0 and 1 of the first row are _id and
		// thread_id, matching the projection order.
		Cursor cursor = context.getContentResolver().query(SMS_CONTENT_URI_INBOX, new String[] {"_id","thread_id","address","person","date","body"},WHERE_CONDITION,null, SORT_ORDER);
		if(cursor!=null){
			try {
				int count = cursor.getCount();
					if(count > 0){
						cursor.moveToFirst();
						messageID = cursor.getLong(0);
						threadID = cursor.getLong(1);
				}
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}

		}
	}

	/******************* Load contact image **********************************/
	public Bitmap loadContactPhoto(ContentResolver cr, long id) {
		// The contact's _ID value

		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
		// Returns null when the contact has no photo, so callers fall back to the default image.
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
		if (input == null) {
			return null;
		}
		Bitmap photo = BitmapFactory.decodeStream(input);
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return photo;
	}

	/****************** get name from phone number *************************************/

	private String getName(String no) {

		// Hyphens are stripped before the PhoneLookup query, so "555-0100" is looked up as
		// "5550100". With no contact match, the stripped number itself is returned as the name;
		// with a match, the photo is also stored in bitmapImg.
		String phone = "";
		ContentResolver cr = getContentResolver();
		phone =  no.replaceAll("-","");
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phone));

		Cursor cs = cr.query(uri, null, null, null, null);

		cs.moveToFirst();
		if (cs.getCount() > 0) {
			String ID = cs.getString(cs
					.getColumnIndex(ContactsContract.Contacts._ID));

			bitmapImg = loadContactPhoto(cr, Long.parseLong(ID));

			phone = cs.getString(cs
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		}
		cs.close();
		return phone;
	}

	/******************** get message from bundle *******************************************/

	private String getNewMessage(Bundle _bundle){
		// Multi-part SMS arrive as several PDUs; each body is appended followed by a newline, so
		// two parts "Hi " and "there" become "Hi \nthere\n". A null bundle yields an empty string.
		strMsg = "";
		if (_bundle != null) {

			Object[] pdus = (Object[]) _bundle.get("pdus");

			SmsMessage[] msgs = new SmsMessage[pdus.length];

			for (int i = 0; i < msgs.length; i++) {
				msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				strMsg = strMsg + msgs[i].getMessageBody();
				strMsg = strMsg + "\n";
			}
		}
		return strMsg;
	}

	/******************** get phone no from bundle ***********************************************/

	private String getMessageSenderNo(Bundle _bundle){

		String no="";

		if (_bundle != null) {

			// get sms data
			Object[] pdus = (Object[]) _bundle.get("pdus");

			// create sms message array
			SmsMessage[] msgs = new SmsMessage[pdus.length];

			// get sms message; every part comes from the same sender
			for (int i = 0; i < msgs.length; i++) {
				msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				no = msgs[i].getOriginatingAddress();
			}

		}

		return no;
	}

	/****************************** get people image through no ***********************************************************/

	private Bitmap getPeopleImage(String  _no) {

		// Same hyphen-stripping lookup as getName, but only the contact photo is returned, or null
		// when no contact matches.
		Bitmap newImage = null;

		String phone = "";
		ContentResolver cr = getContentResolver();
		phone = _no.replaceAll("-", "");
		Uri uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phone));

		Cursor cs = cr.query(uri, null, null, null, null);

		cs.moveToFirst();
		if (cs.getCount() > 0) {
			String ID = cs.getString(cs
					.getColumnIndex(ContactsContract.Contacts._ID));

			newImage = loadContactPhoto(cr, Long.parseLong(ID));

		}
		cs.close();
		return newImage;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
		}
		return gestureDetector.onTouchEvent(event);
	}
	
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	        @Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	            try {
	                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	                    return false;
	                // right to left swipe
	                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                	if(index < Global.msgList.size()-1){
	                		index++;
	                		setData(index);
	                		txtCountMsg.setText(index+1+"/"+Global.msgList.size());
	                	}
	                }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                	if(index>0){
	                		index--;
	                		setData(index);
	                		txtCountMsg.setText(index+1+"/"+Global.msgList.size());
	                	}
	                }
	            } catch (Exception e) {
	               e.printStackTrace();
	            }
	            return false;
	        }

	    }

	@Override
	public void onBackPressed() {
		// The alert is stopped after the default back handling, so leaving the dialog does not let
		// the sound keep playing.
		super.onBackPressed();
		if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
		}
	}
	
	public void publishFeed(View view) {
		  // The last feed value is the text of the message currently shown.
		  String[] feedValues = {"Smart SMS Notifiter","Sample Apps Ltd","http://apps.example/images/smartsmsnotifier.png","https://market.android.com/details?id=com.tordario.smartsmsnotifier",txtMsg.getText().toString()};
		  Global.facebookWallPost(Global.FACEBOOK_FEED_PARAMETERS,feedValues);
	  }
	
}
