// Stand-in for Android's contacts provider (authority "com.android.contacts"), which Robolectric
// lacks: an in-memory SQLite table of contacts with just what the app calls (phone_lookup/<number>
// giving _id and display_name, contacts/<id>/photo giving the photo bytes in data15) and an
// insert of a contact with its number and photo.
package com.tordario.smartsmsnotifier.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public class ContactsProvider extends ContentProvider {

	public static final String AUTHORITY = "com.android.contacts";

	private static final int CONTACTS = 1;
	private static final int PHONE_LOOKUP = 2;
	private static final int PHOTO = 3;

	private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		matcher.addURI(AUTHORITY, "contacts", CONTACTS);
		matcher.addURI(AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
		matcher.addURI(AUTHORITY, "contacts/#/photo", PHOTO);
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " display_name TEXT, number TEXT, data15 BLOB)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		switch (matcher.match(uri)) {
		case PHONE_LOOKUP:
			// Only an exact match after separators are stripped is found, while Android's
			// phone_lookup also matches numbers written in other forms.
			return db.query("contacts", new String[] {"_id", "display_name"}, "number = ?",
					new String[] {PhoneNumberUtils.stripSeparators(uri.getLastPathSegment())},
					null, null, null);
		case PHOTO:
			return db.query("contacts", new String[] {"data15"}, "_id = ?",
					new String[] {uri.getPathSegments().get(1)}, null, null, null);
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Android's provider does not accept inserts on contacts itself; here a single insert
		// holds the name, number and photo of a whole contact.
		if (matcher.match(uri) != CONTACTS) {
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		ContentValues row = new ContentValues(values);
		row.put("number", PhoneNumberUtils.stripSeparators(values.getAsString("number")));
		return ContentUris.withAppendedId(uri, db.insert("contacts", null, row));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
