// Stand-in for Android's SMS provider (authority "sms"), which Robolectric lacks: an in-memory
// SQLite table of inbox messages with just what the app calls (inbox query, sms/<id> delete,
// conversations/<thread> update) and an insert that stores an arriving SMS, unread, in the
// thread of its address.
package com.tordario.smartsmsnotifier.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SmsProvider extends ContentProvider {

	public static final String AUTHORITY = "sms";

	private static final int INBOX = 1;
	private static final int MESSAGE = 2;
	private static final int CONVERSATION = 3;

	private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		matcher.addURI(AUTHORITY, "inbox", INBOX);
		matcher.addURI(AUTHORITY, "#", MESSAGE);
		matcher.addURI(AUTHORITY, "conversations/#", CONVERSATION);
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
				+ " address TEXT, person INTEGER, date INTEGER, body TEXT, read INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		match(uri, INBOX);
		// No type filter is applied here; Android's provider also answers queries on its other
		// boxes and on all messages.
		return db.query("sms", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		match(uri, INBOX);
		ContentValues row = new ContentValues(values);
		row.put("read", 0);
		row.put("thread_id", threadOf(values.getAsString("address")));
		if (!row.containsKey("date")) {
			row.put("date", System.currentTimeMillis());
		}
		return ContentUris.withAppendedId(uri, db.insert("sms", null, row));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		match(uri, MESSAGE);
		return db.delete("sms", "_id = ?", new String[] {uri.getLastPathSegment()});
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		match(uri, CONVERSATION);
		return db.update("sms", values, "thread_id = ?", new String[] {uri.getLastPathSegment()});
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private void match(Uri uri, int code) {
		if (matcher.match(uri) != code) {
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	/** The thread of earlier messages from the address, else a new one. */
	private long threadOf(String address) {
		// Threads follow the exact address string, so 555-0101 and 5550101 would get two threads,
		// whereas Android matches phone numbers loosely when it files threads.
		return DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT thread_id FROM sms"
				+ " WHERE address = ? LIMIT 1), (SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms))",
				new String[] {address});
	}
}
